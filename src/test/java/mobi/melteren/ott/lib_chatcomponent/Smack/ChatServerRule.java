package mobi.melteren.ott.lib_chatcomponent.Smack;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.rules.ExternalResource;

/**
 * The chat server of the tests: prosody on this machine (settings chat.host, chat.port, chat.domain),
 * started with tools/prosody.sh when it is not already listening, and stopped when the JVM ends if
 * this rule started it.
 */
public final class ChatServerRule extends ExternalResource {
    public static final String HOST = System.getProperty("chat.host", "127.0.0.1");
    public static final int PORT = Integer.getInteger("chat.port", 15222);
    public static final String DOMAIN = System.getProperty("chat.domain", "localhost");
    public static final String[][] USERS = {{"alice", "alice-secret"}, {"bob", "bob-secret"}};
    private static boolean started;

    @Override
    protected void before() throws Exception {
        synchronized (ChatServerRule.class) {
            if (started || listening()) {
                return;
            }
            StringBuilder users = new StringBuilder();
            for (String[] user : USERS) {
                users.append(user[0]).append(':').append(user[1]).append(' ');
            }
            ProcessBuilder start = new ProcessBuilder("bash", "tools/prosody.sh", "start").inheritIO();
            start.environment().put("CHAT_HOST", HOST);
            start.environment().put("CHAT_PORT", String.valueOf(PORT));
            start.environment().put("CHAT_DOMAIN", DOMAIN);
            start.environment().put("CHAT_USERS", users.toString().trim());
            if (start.start().waitFor() != 0) {
                throw new IllegalStateException("prosody did not start");
            }
            started = true;
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    new ProcessBuilder("bash", "tools/prosody.sh", "stop").directory(new File(".")).start().waitFor();
                } catch (IOException | InterruptedException ignored) {
                }
            }));
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
