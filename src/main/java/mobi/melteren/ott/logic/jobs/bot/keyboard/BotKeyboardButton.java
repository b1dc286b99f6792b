package mobi.melteren.ott.logic.jobs.bot.keyboard;

/**
 * One button of a bot keyboard: the text shown and the command sent when it is pressed.
 */
public final class BotKeyboardButton {
    public final String title;
    public final String command;

    public BotKeyboardButton(String title, String command) {
        this.title = title;
        this.command = command;
    }
}
