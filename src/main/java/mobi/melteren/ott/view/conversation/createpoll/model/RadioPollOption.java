/*
 * Holds one radio poll option's editable text and error code, registered as list item type 1001.
 */
package mobi.melteren.ott.view.conversation.createpoll.model;

public final class RadioPollOption extends PollOption2 {
    public int errorCode;
    public String text;

    public RadioPollOption(String str, long time, int viewType, int errorCode) {
        super(1001, viewType, time);
        this.text = str;
        this.errorCode = errorCode;
    }
}
