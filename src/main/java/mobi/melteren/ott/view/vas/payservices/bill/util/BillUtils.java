package mobi.melteren.ott.view.vas.payservices.bill.util;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The company a bill is paid to, read from its bill id: the digit before the last one names the
 * service (1 water, 2 electricity, 3 gas, 4 fixed phone, 5 mobile phone, 6 municipality, 8 tax,
 * 9 traffic fine).
 */
public final class BillUtils {

    private static int companyCode(String billId) {
        if (billId == null || billId.length() < 2)
            return -1;
        return Character.digit(billId.charAt(billId.length() - 2), 10);
    }

    public static int getCompanyIcon(String billId) {
        switch (companyCode(billId)) {
            case 1: return R.drawable.ic_bill_water;
            case 2: return R.drawable.ic_bill_electricity;
            case 3: return R.drawable.ic_bill_gas;
            case 4: return R.drawable.ic_bill_phone;
            case 5: return R.drawable.ic_bill_mobile;
            case 6: return R.drawable.ic_bill_municipality;
            case 8: return R.drawable.ic_bill_tax;
            case 9: return R.drawable.ic_bill_fine;
            default: return R.drawable.ic_bill_other;
        }
    }

    public static String getCompanyName(String billId) {
        switch (companyCode(billId)) {
            case 1: return ResourceUtils.getString(R.string.bill_water);
            case 2: return ResourceUtils.getString(R.string.bill_electricity);
            case 3: return ResourceUtils.getString(R.string.bill_gas);
            case 4: return ResourceUtils.getString(R.string.bill_phone);
            case 5: return ResourceUtils.getString(R.string.bill_mobile);
            case 6: return ResourceUtils.getString(R.string.bill_municipality);
            case 8: return ResourceUtils.getString(R.string.bill_tax);
            case 9: return ResourceUtils.getString(R.string.bill_fine);
            default: return ResourceUtils.getString(R.string.bill_other);
        }
    }
}
