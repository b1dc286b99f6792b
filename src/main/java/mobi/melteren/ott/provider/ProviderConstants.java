/*
 * Holds one private static tag string, visible only inside this class.
 */
package mobi.melteren.ott.provider;

public class ProviderConstants {
    private static final String TAG = "b";
}
