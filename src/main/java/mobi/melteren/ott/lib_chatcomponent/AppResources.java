/*
 * Holds one fixed integer constant, grouped under a nested raw-resources class.
 */
package mobi.melteren.ott.lib_chatcomponent;

public final class AppResources {

    public final static class RawResources {
        public static final int ssl_keystore_prod = 2131689502;
    }
}
