package mobi.melteren.ott.view.settings.mainsettings.changebackground;

/**
 * The chat background setting. Only its kinds of background are held here; a background is stored
 * as its ordinal.
 */
public class ChangeBackgroundConversationActivity {

    public enum BackgroundType {
        default_background
    }
}
