package ir.normebex.mpl.pecpayment.api.listener;

import ir.normebex.mpl.pecpayment.data.model.CardItem;
import ir.normebex.mpl.pecpayment.data.model.PaymentResult;

import java.util.ArrayList;

public interface CardListener {
    void onCardsReceived(PaymentResult result, String text, int status, ArrayList<CardItem> cardItems, boolean error, int errorCode);

    void onCardsError(int errorCode);
}
