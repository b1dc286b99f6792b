package mobi.melteren.ott.view.conversation.forward;

/**
 * Kind of content forwarded out of or shared into a chat; typeText is its MIME type.
 */
public enum ForwardType {
    TEXT("text/plain"), IMAGE("image/*"), VIDEO("video/*"), AUDIO("audio/*"), FILE("*/*");

    public final String typeText;

    ForwardType(String typeText) {
        this.typeText = typeText;
    }
}
