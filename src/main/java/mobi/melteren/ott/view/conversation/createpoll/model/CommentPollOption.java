/*
 * Holds the poll comment entry's text and error code as list item type 1003, always with view type
 * 0.
 */
package mobi.melteren.ott.view.conversation.createpoll.model;

public final class CommentPollOption extends PollOption2 {
    public int errorCode;
    public String text;

    public CommentPollOption(String str, long time, int errorCode) {
        super(1003, 0, time);
        this.text = str;
        this.errorCode = errorCode;
    }
}
