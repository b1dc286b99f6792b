/*
 * Callback reporting a toggled boolean setting, identified by an integer id.
 */
package mobi.melteren.ott.view.settings.mainsettings;

public interface BooleanSettingListener {
    void onBooleanSettingChanged(int id, boolean checked);
}
