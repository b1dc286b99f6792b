/*
 * Callback reporting a changed string setting by integer id, together with a default title.
 */
package mobi.melteren.ott.view.settings.mainsettings;

public interface StringSettingListener {
    void onStringSettingChanged(int id, String defaultTitle);
}
