package mobi.melteren.ott.logic.jobs.bot.event;

import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboard;

/**
 * Posted when a bot sent a keyboard for a chat.
 */
public final class BotKeyboardEvent {
    public final String botId;
    public final BotKeyboard keyboard;
    public final String chatId;

    public BotKeyboardEvent(String botId, BotKeyboard keyboard, String chatId) {
        this.botId = botId;
        this.keyboard = keyboard;
        this.chatId = chatId;
    }
}
