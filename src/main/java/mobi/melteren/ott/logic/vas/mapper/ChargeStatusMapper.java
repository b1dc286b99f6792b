package mobi.melteren.ott.logic.vas.mapper;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.ChargeType;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Titles of a charge's fields as the charge status screen shows them.
 */
public final class ChargeStatusMapper {

    /** The title of a charge type, given by its ordinal. */
    public static String getChargeTypeTitle(int chargeType) {
        if (chargeType == ChargeType.AMAZING.ordinal())
            return ResourceUtils.getString(R.string.charge_type_amazing);
        return ResourceUtils.getString(R.string.charge_type_normal);
    }
}
