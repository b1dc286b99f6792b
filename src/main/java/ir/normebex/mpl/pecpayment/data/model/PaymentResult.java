package ir.normebex.mpl.pecpayment.data.model;

import org.json.JSONObject;

/**
 * The gateway's answer to a payment: its status (0 is paid), message and the whole response.
 */
public class PaymentResult {
    private final int status;
    private final String message;
    private final JSONObject data;

    public PaymentResult(JSONObject data) {
        this.data = data;
        this.status = data.optInt("Status", -1);
        this.message = data.optString("Message", null);
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
