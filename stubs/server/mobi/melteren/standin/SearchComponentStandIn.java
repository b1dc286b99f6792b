package mobi.melteren.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat server's search service (the "search" address the app's search IQs go
 * to), which prosody does not have: an XMPP component (XEP-0114) attached to prosody that answers
 * the in-conversation searches (search:p2p|group|channel:conv) from the messages kept by the web
 * service stand-in, as a base64 JSON body {found_msg, messages:[{id}]}, and the search in all
 * conversations (search:all:conv) with the hits {id, sentTime, type, convId, from, body}. Other IQs
 * get an error.
 */
public final class SearchComponentStandIn implements Runnable {
    private static final Pattern IQ = Pattern.compile("<iq\\b[^>]*>.*?</iq>", Pattern.DOTALL);
    private static final Pattern ALL = Pattern.compile("<query[^>]*xmlns=['\"]search:all:conv['\"][^>]*>\\s*<conv>([^<]*)</conv>", Pattern.DOTALL);
    private static final Pattern CONV = Pattern.compile("<query[^>]*xmlns=['\"]search:(p2p|group|channel):conv['\"][^>]*>\\s*<conv[^>]*id=['\"]([^'\"]*)['\"][^>]*>([^<]*)</conv>", Pattern.DOTALL);

    private final MessengerWebserviceStandIn store;
    private final Socket socket;

    /** Connects to prosody's component port as the component "search" with the shared secret. */
    public SearchComponentStandIn(MessengerWebserviceStandIn store, String host, int port, String secret) throws Exception {
        this.store = store;
        socket = new Socket(host, port);
        write("<stream:stream xmlns='jabber:component:accept' xmlns:stream='http://etherx.jabber.org/streams' to='search'>");
        Matcher id = Pattern.compile("\\bid=['\"]([^'\"]+)['\"]").matcher(readUntil(">"));
        if (!id.find()) {
            throw new IOException("no stream id");
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((id.group(1) + secret).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        write("<handshake>" + hex + "</handshake>");
        if (!readUntil(">").contains("handshake")) {
            throw new IOException("handshake refused");
        }
        Thread thread = new Thread(this, "search-component");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        StringBuilder buffer = new StringBuilder();
        byte[] chunk = new byte[4096];
        try {
            InputStream in = socket.getInputStream();
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.append(new String(chunk, 0, n, StandardCharsets.UTF_8));
                Matcher iq = IQ.matcher(buffer);
                while (iq.find()) {
                    answer(iq.group());
                    buffer.delete(0, iq.end());
                    iq = IQ.matcher(buffer);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void answer(String iq) throws IOException {
        String id = attribute(iq, "id");
        String from = attribute(iq, "from");
        Matcher all = ALL.matcher(iq);
        if (all.find()) {
            List<JsonObject> hits = store.searchAllMessages(from.substring(0, from.indexOf('@')), all.group(1).trim());
            JsonObject result = new JsonObject();
            result.addProperty("found_msg", hits.size());
            JsonArray messages = new JsonArray();
            hits.forEach(messages::add);
            result.add("messages", messages);
            String body = Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8));
            write("<iq type='result' from='search' to='" + from + "' id='" + id + "'><query xmlns='search:all:conv'><body>" + body + "</body></query></iq>");
            return;
        }
        Matcher conv = CONV.matcher(iq);
        if (!conv.find()) {
            write("<iq type='error' from='search' to='" + from + "' id='" + id + "'><error type='cancel'><feature-not-implemented xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            return;
        }
        String user = from.substring(0, from.indexOf('@'));
        List<String> ids = store.searchMessages(user, conv.group(2), conv.group(3).trim());
        JsonObject result = new JsonObject();
        result.addProperty("found_msg", ids.size());
        JsonArray messages = new JsonArray();
        for (String messageId : ids) {
            JsonObject message = new JsonObject();
            message.addProperty("id", messageId);
            messages.add(message);
        }
        result.add("messages", messages);
        String body = Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8));
        write("<iq type='result' from='search' to='" + from + "' id='" + id + "'><query xmlns='search:" + conv.group(1)
                + ":conv'><body>" + body + "</body></query></iq>");
    }

    private static String attribute(String xml, String name) {
        Matcher m = Pattern.compile("^<iq\\b[^>]*\\b" + name + "=['\"]([^'\"]*)['\"]").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private synchronized void write(String xml) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private String readUntil(String end) throws IOException {
        StringBuilder text = new StringBuilder();
        InputStream in = socket.getInputStream();
        while (true) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed: " + text);
            }
            text.append((char) c);
            String s = text.toString().trim();
            if (s.endsWith(end) && !s.startsWith("<?xml") || s.endsWith(end) && s.lastIndexOf('<') > 0 && !s.substring(s.lastIndexOf('<')).startsWith("<?")) {
                return s;
            }
        }
    }
}
