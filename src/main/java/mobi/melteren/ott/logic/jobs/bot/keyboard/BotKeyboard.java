package mobi.melteren.ott.logic.jobs.bot.keyboard;

import java.util.ArrayList;

/**
 * A keyboard a bot sent, its rows top to bottom.
 */
public final class BotKeyboard {
    public final ArrayList<BotKeyboardRow> rows;

    public BotKeyboard(ArrayList<BotKeyboardRow> rows) {
        this.rows = rows;
    }
}
