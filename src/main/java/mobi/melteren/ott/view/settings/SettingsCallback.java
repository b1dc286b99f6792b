/*
 * Callback through which a settings list hands an int title resource id to its host.
 */
package mobi.melteren.ott.view.settings;

public interface SettingsCallback {
    void onTitleResChanged(int titleRes);
}
