package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A landing page a link opens.
 */
public class LookUpLandingBrowseResponse extends BaseLookup {
    private String mID;

    public LookUpLandingBrowseResponse(String iD) {
        this.mID = iD;
    }
}
