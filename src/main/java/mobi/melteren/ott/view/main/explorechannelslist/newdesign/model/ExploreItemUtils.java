/*
 * Helper that decides whether a landing-page row at a given position is something other than a
 * slider.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model;

import mobi.melteren.ott.provider.enums.LandingItemType;
import mobi.melteren.ott.provider.landingpage2.LandingPageRow;

public final class ExploreItemUtils {

    public static boolean isNotSliderChannel(int position, LandingPageRow row) {
        // Position 0 or a null row returns false before rowType is read. At position 2, a SLIDER
        // row gives false and any other row type gives true.
        if (position == 0 || row == null)
            return false;

        return row.rowType != LandingItemType.SLIDER;
    }
}
