package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment gateways of both payment SDKs (a billing service that can't be had
 * here): a plain HTTP server on loopback that answers every payment unpaid. Only a test's own call
 * to setPaid(true) makes it answer paid. It keeps the last request body of each path.
 *
 * Fennolin (base ".../fennolin/"): POST history, pay, bill. Parsian MPL (base ".../parsian"): POST
 * Token, and a payment to any other path.
 */
public final class PaymentGatewayStandIn {

    private final HttpServer server;
    private final Map<String, String> lastRequests = new ConcurrentHashMap<>();
    private volatile boolean paid;

    private PaymentGatewayStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static PaymentGatewayStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final PaymentGatewayStandIn gateway = new PaymentGatewayStandIn(server);
        server.createContext("/", exchange -> gateway.handle(exchange));
        server.start();
        return gateway;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String lastRequest(String path) {
        return lastRequests.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        lastRequests.put(path, body);
        String answer;
        try {
            answer = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
        } catch (JSONException e) {
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        JSONObject response = new JSONObject();
        if (path.startsWith("/fennolin/")) {
            response.put("userId", request.optString("userId"));
            if (path.endsWith("/history")) {
                response.put("resCode", "0");
                response.put("flgPayvand", 0);
                response.put("manaPayCardsList", new org.json.JSONArray());
            } else if (paid) {
                response.put("resCode", "0");
                response.put("message", "paid");
                response.put("referenceNumber", String.valueOf(System.currentTimeMillis()));
            } else {
                response.put("resCode", "51");
                response.put("message", "unpaid");
            }
        } else if (path.endsWith("/Token")) {
            response.put("Status", 0);
            response.put("Token", request.optString("Token"));
        } else if (paid) {
            response.put("Status", 0);
            response.put("Message", "paid");
        } else {
            response.put("Status", 51);
            response.put("Message", "unpaid");
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
