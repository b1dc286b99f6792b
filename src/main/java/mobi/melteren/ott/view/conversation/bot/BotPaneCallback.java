/*
 * Receives the bot pane's new height and each selected action with its value.
 */
package mobi.melteren.ott.view.conversation.bot;

public interface BotPaneCallback {

    void onHeightChanged(int height);

    void onActionSelected(String action, String value);
}
