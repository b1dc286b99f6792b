/*
 * Mutable record for one landing page row, read and written column by column in
 * LandingPageRowDaoImpl; boxed Integer and Long fields carry SQL NULL as null, and the nested
 * holder starts with an empty row.
 */
package mobi.melteren.ott.provider.landingpage2;

public final class LandingPageRow {

    public long rowId;
    public String rowTitle;
    public int rowType;
    public int parentLandingPageId;
    public int displayOrder;
    public boolean categoryHasMoreItems;
    public Integer interval;
    public String categoryImage;
    public Integer visibleItemsCounts;
    public String moreLookupKey;
    public Long updatedAt;

    public static final class LandingPageRowHolder {
        public LandingPageRow row = new LandingPageRow();
    }
}
