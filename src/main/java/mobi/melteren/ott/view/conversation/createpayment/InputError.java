package mobi.melteren.ott.view.conversation.createpayment;

/**
 * What an input of a create form lacks, as its row shows it: nothing, or it is empty.
 */
public final class InputError {
    public static final int NO_ERROR = 1;
    public static final int EMPTY_ERROR = 2;
}
