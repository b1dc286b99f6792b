/*
 * Models the reply to a channel search: Gson fills an array of SearchChannelModel from the JSON
 * key Channels, and BaseResponse keeps the status code and description.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.search_channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base.SearchChannelModel;

public class SearchChannelResponse extends BaseResponse {

    @Expose
    @SerializedName("Channels")
    private SearchChannelModel[] mSearchChannelModel;

    public SearchChannelResponse(int statusCode, String statusDescription, SearchChannelModel[] searchChannelModel) {
        super(statusCode, statusDescription);
        mSearchChannelModel = searchChannelModel;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to its slots change this response.
     */
    public SearchChannelModel[] getSearchChannelModel() {
        return mSearchChannelModel;
    }

    public void setSearchChannelModel(SearchChannelModel[] searchChannelModel) {
        this.mSearchChannelModel = searchChannelModel;
    }
}
