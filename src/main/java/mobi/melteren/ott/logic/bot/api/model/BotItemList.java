/*
 * Wraps a list of bot identities; one package-private constructor adopts the given list, the other
 * adds a single identity to the fresh list.
 */
package mobi.melteren.ott.logic.bot.api.model;

import java.util.ArrayList;

public final class BotItemList {
    public ArrayList<BotIdentity> items = new ArrayList<BotIdentity>();
    BotItemList(ArrayList<BotIdentity> botItemList) {
        items = botItemList;
    }
    BotItemList(BotIdentity botIdentity) {
        items.add(botIdentity);
    }
}
