/*
 * Holds one charge purchase record with its payment fields, product details, owner phone number
 * and flags; pending and consumed start false.
 */
package mobi.melteren.ott.provider.charge;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.ChargeType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.OperatorType;

public final class ChargeEntity {
    /**
     * Wraps a freshly created entity so callers can fill it through the holder.
     */
    public static final class ChargeHolder {
        public ChargeEntity entity = new ChargeEntity();
    }

    public String chargeId;

    public String amount;

    public boolean isTarabord;

    public String cartNumber;

    public String refId;

    public boolean transactionStatus;

    public String transactionId;

    public String transactionTime;

    public boolean isFavorite;

    public String code;

    public String reference;

    public String title;

    public OperatorType operator;

    public ChargeType chargeType;

    public boolean available;

    public String description;

    public String createdAt;

    public String updatedAt;

    public String phoneNumber;

    public boolean pending = false;

    public boolean consumed = false;

    /**
     * The boxed argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setConsumed(Boolean Consumed) {
        this.consumed = Consumed;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }


}
