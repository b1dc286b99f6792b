package org.cyrenia.core.base.model.app;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The saved favorite channel ids
 */
public class FavoriteSavedListObject implements Serializable {
    /**
     * Starts empty rather than null, so callers can add without a check.
     */
    public ArrayList<String> channelIds = new ArrayList<>();
}
