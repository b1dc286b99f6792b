package ir.fennolin.psp.fanapinapppayment.model;

/**
 * Generic two-way callback: onSuccess receives the result, onError an exception and message.
 */
public interface IResultCallback<T> {
    public void onSuccess(T result);

    public void onError(Exception exx, String error);
}
