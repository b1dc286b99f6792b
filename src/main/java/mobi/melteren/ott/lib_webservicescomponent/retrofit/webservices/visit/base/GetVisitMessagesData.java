package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base;

import com.google.gson.annotations.SerializedName;

/**
 * Visit data of one channel message; the message id is the key it came under.
 */
public class GetVisitMessagesData {
    private transient String mMessageId;
    @SerializedName("VisitCount")
    private long mVisitCount;
    @SerializedName("LikeCount")
    private int mLikeCount;

    public void setmMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    public int getmLikeCount() {
        return mLikeCount;
    }
}
