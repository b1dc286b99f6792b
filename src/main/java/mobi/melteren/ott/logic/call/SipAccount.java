/*
 * Immutable description of one SIP account, holding the server, port, user, display name,
 * transport code and realm. Its expires value is fixed at 3600 and registration is always enabled.
 */
package mobi.melteren.ott.logic.call;

@SuppressWarnings("unused")
public final class SipAccount {
    public static final class Transport {
        public static final int TCP = 1;
        public static final int UDP = 2;
        public static final int TLS = 3;

        private static final int[] VALUES = new int[]{TCP, UDP, TLS};

        /**
         * Returns a copy of the three transport codes (TCP 1, UDP 2, TLS 3), so callers cannot
         * change the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected Transport() {
        }
    }

    public final String serverHost;
    public final int serverPort;
    public final String userName;
    public final String displayName;
    public final int transport;
    private final int expires;
    private final boolean registerEnabled;
    private final String realm;

    public SipAccount(String serverHost, int serverPort, String userName, String displayName, int transport, String realm) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.userName = userName;
        this.displayName = displayName;
        this.transport = transport;
        this.expires = 3600;
        this.registerEnabled = true;
        this.realm = realm;
    }
}
