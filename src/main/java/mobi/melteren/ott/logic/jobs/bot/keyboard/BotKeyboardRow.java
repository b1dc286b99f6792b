package mobi.melteren.ott.logic.jobs.bot.keyboard;

import java.util.ArrayList;

/**
 * One row of a bot keyboard, its buttons left to right.
 */
public final class BotKeyboardRow {
    public final ArrayList<BotKeyboardButton> buttons;

    public BotKeyboardRow(ArrayList<BotKeyboardButton> buttons) {
        this.buttons = buttons;
    }
}
