package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

/**
 * Map place categories a link opens.
 */
public class LookUpMapBrowseCategory extends BaseLookup {
    private String mTitle;
    private int[] mCategories;

    public LookUpMapBrowseCategory(String title, int[] categories) {
        this.mTitle = title;
        this.mCategories = categories;
    }
}
