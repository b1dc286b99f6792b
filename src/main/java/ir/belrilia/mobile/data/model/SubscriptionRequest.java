/*
 * Carries a single subscription id string under the JSON key "subscriptionId".
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionRequest implements Serializable {
    /**
     * subscription id of item
     */
    @SerializedName(value = "subscriptionId")
    public String subscriptionId;
}
