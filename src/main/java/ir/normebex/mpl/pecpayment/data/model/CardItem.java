package ir.normebex.mpl.pecpayment.data.model;

/**
 * A saved card of the user, as PaymentApiClient keeps them and card listeners receive them.
 */
public class CardItem {
}
