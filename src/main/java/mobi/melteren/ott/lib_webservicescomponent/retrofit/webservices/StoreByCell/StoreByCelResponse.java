package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The position of a cell tower.
 */
public class StoreByCelResponse extends BaseResponse {
    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    public StoreByCelResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
