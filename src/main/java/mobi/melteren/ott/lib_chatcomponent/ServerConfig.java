/*
 * Holds the settings for connecting to a chat server: credentials, resource, host, port, domain,
 * service name, timeout, security mode and connection type, all set by one constructor. Nested
 * classes give int codes for room types and connection types.
 */
package mobi.melteren.ott.lib_chatcomponent;

public final class ServerConfig {

    public String host;
    public String username;
    public int port;
    public String password;
    public String serviceName;
    public String domain;
    public int securityMode;
    public String resource;
    /**
     * No check limits connectionType or securityMode to the codes defined below; any int is stored
     * as given.
     */
    public int connectionType;
    private long timeout;

    /**
     * The parameter order differs from the field order, so check argument positions when calling.
     */
    public ServerConfig(String username,String password,String resource,String host,int port,int connectionType,String domain,String serviceName,long timeout,int securityMode) {
        this.host = host;
        this.username = username;
        this.port = port;
        this.password = password;
        this.resource = resource;
        this.domain = domain;
        this.serviceName=serviceName;
        this.timeout=timeout;
        this.connectionType=connectionType;
        this.securityMode=securityMode;
    }

    public final static class RoomType {
        protected RoomType() {
        }
        public static final int MUCSub = 1;
        public static final int MUC = 2;
    }

    public final static class ConnectionType{

        protected ConnectionType(){}
        public static final int TCP=1;
        public static final int UDP=2;
        public static final int TLS=3;
        public static final int START_TLS=4;

    }
}
