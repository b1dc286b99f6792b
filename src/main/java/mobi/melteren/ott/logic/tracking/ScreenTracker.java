package mobi.melteren.ott.logic.tracking;

import mobi.melteren.componentsutils.model.Logger;

/**
 * Notes in the log which screen the user opens.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void track(String screenName) {
        Logger.log("screen: " + screenName);
    }
}
