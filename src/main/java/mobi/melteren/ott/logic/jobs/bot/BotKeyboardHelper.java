/*
 * Parses a bot keyboard layout from JSON and posts it on the EventBus for the given chat and bot.
 * The input must be a JSON array of rows, each row an array of objects with string fields text and
 * command; rows and buttons keep their JSON order.
 */
package mobi.melteren.ott.logic.jobs.bot;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboard;
import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboardButton;
import mobi.melteren.ott.logic.jobs.bot.event.BotKeyboardEvent;
import mobi.melteren.ott.logic.jobs.bot.keyboard.BotKeyboardRow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BotKeyboardHelper {

    public static void postKeyboard(String chatId, String botId, String data) throws JSONException {
        ArrayList<BotKeyboardRow> rows = new ArrayList<>();
        // Malformed input, a row that is not an array, or a button missing text or command throws
        // JSONException before anything is posted, so a partial keyboard is never sent.
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<BotKeyboardButton> fields = new ArrayList<>();
            JSONArray butsArray = jsonArray.getJSONArray(i);
            for (int j = 0; j < butsArray.length(); j++) {
                JSONObject filedjsonObject = butsArray.getJSONObject(j);
                String title = filedjsonObject.getString("text");
                String command = filedjsonObject.getString("command");
                fields.add(new BotKeyboardButton(title, command));
            }
            rows.add(new BotKeyboardRow(fields));
        }
        BotKeyboard botKeyboard = new BotKeyboard(rows);
        EventBus.getDefault().post(new BotKeyboardEvent(botId, botKeyboard, chatId));
    }
}
