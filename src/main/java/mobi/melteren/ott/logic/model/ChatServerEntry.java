package mobi.melteren.ott.logic.model;

/**
 * One chat server of the stored server list, with the account to log in with.
 */
public final class ChatServerEntry {

    /** Kind of group rooms on the server; 0 matches none. */
    public static final class RoomType {
        public static final int MUCSub = 1;
        public static final int MUC = 2;

        protected RoomType() {
        }
    }

    public String username;
    public String password;
    public String resource;
    public String host;
    public int port;
    /** One of ServerTypes.ConnectionType. */
    public int connectionType;
    public String domain;
    public String service;
    public long keepAlive;
    /** One of RoomType. */
    public int roomType;
}
