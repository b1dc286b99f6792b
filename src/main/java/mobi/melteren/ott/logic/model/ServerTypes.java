package mobi.melteren.ott.logic.model;

/**
 * Codes of the stored chat server list.
 */
public final class ServerTypes {

    protected ServerTypes() {
    }

    /** Transport of a chat server entry; 0 matches none. */
    public static final class ConnectionType {
        public static final int TCP = 1;
        public static final int UDP = 2;
        public static final int TLS = 3;
        public static final int START_TLS = 4;

        protected ConnectionType() {
        }
    }
}
