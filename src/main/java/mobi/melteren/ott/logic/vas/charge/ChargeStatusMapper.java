package mobi.melteren.ott.logic.vas.charge;

/**
 * Which phone numbers the charge services work with.
 */
public final class ChargeStatusMapper {

    private ChargeStatusMapper() {
    }

    /**
     * A national mobile number: 9 and nine more digits, with or without the leading zero.
     */
    public static boolean isSupportedNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("0?9[0-9]{9}");
    }
}
