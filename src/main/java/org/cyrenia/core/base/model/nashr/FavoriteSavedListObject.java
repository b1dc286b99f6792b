/*
 * Holds a list of channel id strings that starts empty rather than null.
 */
package org.cyrenia.core.base.model.nashr;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteSavedListObject implements Serializable {
    public ArrayList<String> channelIds =new ArrayList<>();
}
