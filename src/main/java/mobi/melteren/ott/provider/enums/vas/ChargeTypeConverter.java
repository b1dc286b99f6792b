/*
 * Maps an int to the ChargeType at that position in ChargeType.values(); negative or too-large
 * values throw IllegalArgumentException instead.
 */
package mobi.melteren.ott.provider.enums.vas;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.ChargeType;

public final class ChargeTypeConverter {
    public static ChargeType toChargeType(int value) {
        try {
            return ChargeType.values()[value];
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not recognize chargeType");
        }
    }
}
