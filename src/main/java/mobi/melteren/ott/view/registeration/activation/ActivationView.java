package mobi.melteren.ott.view.registeration.activation;

/**
 * The activation screen as the SMS receiver sees it.
 */
public interface ActivationView {
    void onSmsReceived(String sms);
}
