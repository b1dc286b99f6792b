package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * A landing page category a link opens.
 */
public class LookupLandingCategoryBrowseResponse extends BaseLookup {
    private String mID;

    public LookupLandingCategoryBrowseResponse(String iD) {
        this.mID = iD;
    }
}
