package ir.normebex.mpl.pecpayment.api;

/**
 * The gateway's addresses, under PaymentApiClient.baseUrl (a setting; by default the payment
 * gateway stand-in on loopback).
 */
class ApiEndpoints {

    static final String DEFAULT_BASE_URL = "http://127.0.0.1:18471/parsian";

    final String tokenUrl;

    ApiEndpoints() {
        String base = PaymentApiClient.baseUrl != null ? PaymentApiClient.baseUrl : DEFAULT_BASE_URL;
        tokenUrl = base + "/Token";
    }
}
