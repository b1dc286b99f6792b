package mobi.melteren.ott.view.vas.payservices.charge.model;

import androidx.databinding.BaseObservable;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.charge.ChargeEntity;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * A charge row as the charge table gives it and the charge bindings show it.
 */
public final class ChargeItem extends BaseObservable {
    public ChargeEntity charge;

    /** The operator's name. */
    public String getTitle() {
        if (charge == null || charge.operator == null)
            return null;
        switch (charge.operator) {
            case MTN:
                return ResourceUtils.getString(R.string.operator_mtn);
            case RIGHTEL:
                return ResourceUtils.getString(R.string.operator_rightel);
            default:
                return ResourceUtils.getString(R.string.operator_mci);
        }
    }

    /** The operator's icon. */
    public int getOperatorIcon() {
        if (charge == null || charge.operator == null)
            return 0;
        switch (charge.operator) {
            case MTN:
                return R.drawable.ic_operator_mtn;
            case RIGHTEL:
                return R.drawable.ic_operator_rightel;
            default:
                return R.drawable.ic_operator_mci;
        }
    }
}
