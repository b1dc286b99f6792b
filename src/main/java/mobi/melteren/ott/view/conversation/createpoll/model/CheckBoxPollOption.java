/*
 * Holds one checkbox poll option's editable text and error code, registered as list item type
 * 1002.
 */
package mobi.melteren.ott.view.conversation.createpoll.model;

public final class CheckBoxPollOption extends PollOption2 {
    public String text;
    public int errorCode;

    public CheckBoxPollOption(String str, long time, int viewType, int errorCode) {
        super(1002, viewType, time);
        this.text = str;
        this.errorCode = errorCode;
    }
}
