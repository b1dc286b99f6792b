/*
 * Immutable pair of a message ID and its visit count, filled in by GetMessageVisitResponse from
 * the entries of its visit-count map.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base;

public class MessagesVisitsCount {
    private String mMessageID;
    private long mVisitCount;
    public MessagesVisitsCount(String mMessageID, long mVisitCount) {
        this.mMessageID = mMessageID;
        this.mVisitCount = mVisitCount;
    }

    public long getmVisitCount() {
        return mVisitCount;
    }

    public String getmMessageID() {
        return mMessageID;
    }


}
