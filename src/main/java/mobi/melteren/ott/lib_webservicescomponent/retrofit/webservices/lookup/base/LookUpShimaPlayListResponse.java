package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * The TV play list a link points at.
 */
public class LookUpShimaPlayListResponse extends BaseLookup {
    public LookUpShimaPlayListResponse() {
    }
}
