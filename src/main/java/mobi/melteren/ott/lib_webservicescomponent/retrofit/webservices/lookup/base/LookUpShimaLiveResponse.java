package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A live TV channel a link points at.
 */
public class LookUpShimaLiveResponse extends BaseLookup {
    private String mID;
    private String mTitle;
    private String mStreamURL;

    public LookUpShimaLiveResponse(String iD, String title, String streamURL) {
        this.mID = iD;
        this.mTitle = title;
        this.mStreamURL = streamURL;
    }
}
