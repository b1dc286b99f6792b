/*
 * Holds one location report for the store-location call: coordinates, a LocationType, a timestamp
 * and a precision, plus the session token kept by RegisteredRequest. Each field carries a Gson
 * SerializedName giving its JSON key. Plain getters and setters let a caller adjust values before
 * sending.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class StoreLocationRequest extends RegisteredRequest {
    /**
     * Coordinates are kept as strings and sent as JSON strings under Longitude and Latitude, so no
     * numeric rounding happens in this class.
     */
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("Type")
    private LocationType type;
    @Expose
    @SerializedName("Timestamp")
    private String timeStamp;
    @Expose
    @SerializedName("Precision")
    private String precision;

    /**
     * Argument order here is longitude before latitude and type before timestamp, and
     * StoreLocationTask reorders its own arguments to match.
     */
    public StoreLocationRequest(String sessionToken, String longitude, String latitude, LocationType type, String timeStamp, String precision) {
        super(sessionToken);
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.timeStamp = timeStamp;
        this.precision = precision;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public LocationType getType() {
        return type;
    }

    public void setType(LocationType type) {
        this.type = type;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }
}
