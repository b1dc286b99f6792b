/*
 * Maps an int to the OperatorType at that position in OperatorType.values(); negative or too-large
 * values throw IllegalArgumentException instead.
 */
package mobi.melteren.ott.provider.enums.vas;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.OperatorType;

public final class OperatorTypeConverter {
    public static OperatorType toOperatorType(int value) {
        try {
            return OperatorType.values()[value];
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not recognize operatorType");
        }
    }
}
