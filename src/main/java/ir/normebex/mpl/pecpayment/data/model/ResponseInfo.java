package ir.normebex.mpl.pecpayment.data.model;

/**
 * One key/value line of the gateway's final response, as the response list shows it.
 */
public class ResponseInfo {
    private final String key;
    private final String value;

    public ResponseInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
