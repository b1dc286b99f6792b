package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one VOD entry; a field absent from the JSON stays null, or false for the boolean.
 */
public final class VodItem implements Serializable {
    /**
     * unique identifier of vod
     */
    @SerializedName(value = "id")
    public String id;

    /**
     * title of vod
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * url of the poster file
     */
    @SerializedName(value = "poster")
    public String poster;

    /**
     * description of vod
     */
    @SerializedName(value = "description")
    public String description;

    /**
     * type of vod
     */
    @SerializedName(value = "type")
    public String type;

    /**
     * whether the item is private
     */
    @SerializedName(value = "isPrivate")
    public boolean isPrivate;

    /**
     * Information about purchasing an item
     */
    @SerializedName(value = "purchaseInfo")
    public PurchaseInfo purchaseInfo;

    /**
     * Non-static inner class: Gson can still fill it from JSON, but the nested instances also hold
     * a reference to their enclosing object, so that object must be serializable too.
     */
    public final class PurchaseInfo implements Serializable {

        @SerializedName(value = "priceItem")
        public PriceItem priceItem;

        public final class PriceItem implements Serializable {

            @SerializedName(value = "price")
            public Price price;

            /**
             * The price amount is kept as a String exactly as sent, so no numeric parsing or
             * rounding happens here.
             */
            public final class Price implements Serializable {

                /**
                 * The JSON key "value" maps to the field named amount; renaming the field does not
                 * change the wire format.
                 */
                @SerializedName(value = "value")
                public String amount;

                /**
                 * The JSON key "symbol" maps to currencySymbol.
                 */
                @SerializedName(value = "symbol")
                public String currencySymbol;
            }

        }
    }
}
