package mobi.melteren.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the call (SIP) server, which can't be had here. It takes the SIP requests the app's
 * SIP core sends it over UDP (INVITE when a call starts, ACK when it is answered, BYE when it ends,
 * each with its Call-ID, From and To) and, when a call ends, sends its call record over the chat
 * server to both parties, as an XMPP component (XEP-0114, "call" in tools/prosody.sh): a chat
 * message from the other party's address on the component, MAJOR_TYPE SIMPLE_CHAT, MINOR_TYPE
 * CALL, with CALLER, CALLEE, SEND_TIME_IN_GMT, DURATION (seconds) when answered, else ERROR_TYPE
 * NO_ANSWER; its text is the state and, when answered, the talk time ("answered,00:42").
 */
public final class CallServerStandIn implements Runnable {
    private static final Pattern USER = Pattern.compile("sip:([^@>]+)@");

    private final Socket component;
    private final DatagramSocket sip;
    private final String domain;
    /** Each call by its Call-ID: caller, callee, answered time (ms, 0 while ringing). */
    private final Map<String, Object[]> calls = new HashMap<>();

    /** Listens for SIP on the port and connects to the chat server's component port as "call". */
    public CallServerStandIn(int sipPort, String chatHost, int componentPort, String secret, String domain) throws Exception {
        this.domain = domain;
        component = new Socket(chatHost, componentPort);
        write("<stream:stream xmlns='jabber:component:accept' xmlns:stream='http://etherx.jabber.org/streams' to='call'>");
        Matcher id = Pattern.compile("\\bid=['\"]([^'\"]+)['\"]").matcher(readUntil("<stream:stream"));
        if (!id.find()) {
            throw new IOException("no stream id");
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest((id.group(1) + secret).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        write("<handshake>" + hex + "</handshake>");
        if (!readUntil("handshake").contains("<handshake")) {
            throw new IOException("handshake refused");
        }
        sip = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), sipPort));
        Thread thread = new Thread(this, "call-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        sip.close();
        component.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                sip.receive(packet);
                handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void handle(String request) throws IOException {
        String method = request.substring(0, request.indexOf(' '));
        String callId = header(request, "Call-ID");
        long now = System.currentTimeMillis();
        if (method.equals("INVITE")) {
            calls.put(callId, new Object[]{user(header(request, "From")), user(header(request, "To")), 0L});
        } else if (method.equals("ACK") && calls.containsKey(callId)) {
            calls.get(callId)[2] = now;
        } else if (method.equals("BYE") && calls.containsKey(callId)) {
            Object[] call = calls.remove(callId);
            String caller = (String) call[0];
            String callee = (String) call[1];
            long answered = (Long) call[2];
            long seconds = answered == 0 ? -1 : (now - answered) / 1000;
            record(caller, callee, caller, callee, seconds, now);
            record(callee, caller, caller, callee, seconds, now);
        }
    }

    /** The record of the call to one party, from the other one's address on the component. */
    private void record(String to, String peer, String caller, String callee, long seconds, long time) throws IOException {
        StringBuilder properties = new StringBuilder();
        property(properties, "MAJOR_TYPE", "SIMPLE_CHAT");
        property(properties, "MINOR_TYPE", "CALL");
        property(properties, "CALLER", caller);
        property(properties, "CALLEE", callee);
        property(properties, "SEND_TIME_IN_GMT", String.valueOf(time));
        property(properties, seconds < 0 ? "ERROR_TYPE" : "DURATION", seconds < 0 ? "NO_ANSWER" : String.valueOf(seconds));
        String text = seconds < 0 ? "missed" : String.format("answered,%02d:%02d", seconds / 60, seconds % 60);
        write("<message type='chat' id='call-" + time + "-" + to + "' from='" + peer + "@call' to='" + to + "@" + domain
                + "'><body>" + text + "</body><properties xmlns='http://www.jivesoftware.com/xmlns/xmpp/properties'>"
                + properties + "</properties></message>");
    }

    private static void property(StringBuilder properties, String name, String value) {
        properties.append("<property><name>").append(name).append("</name><value type='string'>").append(value).append("</value></property>");
    }

    private static String header(String request, String name) {
        Matcher m = Pattern.compile("(?m)^" + name + ":\\s*(.*?)\\r?$").matcher(request);
        return m.find() ? m.group(1) : "";
    }

    private static String user(String address) {
        Matcher m = USER.matcher(address);
        return m.find() ? m.group(1) : address;
    }

    private synchronized void write(String xml) throws IOException {
        OutputStream out = component.getOutputStream();
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Reads the stream up to the end of the tag that holds the text. */
    private String readUntil(String text) throws IOException {
        StringBuilder read = new StringBuilder();
        InputStream in = component.getInputStream();
        while (true) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed: " + read);
            }
            read.append((char) c);
            if (c == '>' && read.indexOf(text) >= 0) {
                return read.toString();
            }
        }
    }
}
