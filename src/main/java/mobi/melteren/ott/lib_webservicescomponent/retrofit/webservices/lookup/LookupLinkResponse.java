package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.BaseLookup;

/**
 * What a looked-up link points at: its type, its data, and the typed object made from them.
 */
public class LookupLinkResponse extends BaseResponse {
    @SerializedName("Type")
    private String type;

    @SerializedName("MetaData")
    private HashMap<String, Object> metaData;

    private transient BaseLookup lookupObject;

    public LookupLinkResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public BaseLookup getLookupObject() {
        return lookupObject;
    }

    public void setLookupObject(BaseLookup lookupObject) {
        this.lookupObject = lookupObject;
    }

    public String getType() {
        return type;
    }

    public HashMap<String, Object> getMetaData() {
        return metaData;
    }
}
