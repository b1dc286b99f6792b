package ir.fennolin.psp.fanapinapppayment.utils;

/**
 * Told when the progress dialog shown by DialogUtils.showProgress is cancelled or dismissed.
 */
public interface LoadListener {
    void onCancel();

    void onDismiss();
}
