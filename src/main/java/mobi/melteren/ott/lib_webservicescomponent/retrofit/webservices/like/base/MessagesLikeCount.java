/*
 * Pairs a message id with its like count, both fixed at construction.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.base;

public class MessagesLikeCount {
    private int mLikeCount;
    private String mMessageId;

    /**
     * Takes the message id first, the reverse of the field declaration order.
     */
    public MessagesLikeCount(String mMessageId, int mLikeCount) {
        this.mLikeCount = mLikeCount;
        this.mMessageId = mMessageId;
    }

    /**
     * Returns the like count itself, whatever the getter name says.
     */
    public int getmLikeStatus() {
        return mLikeCount;
    }

    public String getmMessageId() {
        return mMessageId;
    }
}
