/*
 * Filters a list of conversation ids against the stored conversations for one user.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;

final class ConversationFilter {
    // Keeps existing conversations that are not single chats, or that belong to the given user.
    static String[] filterVisibleIds(String str, String[] strArr) {
        List arrayList = new ArrayList();
        for (String str2 : strArr) {
            ConversationRepository.getInstance();
            ConversationItem conversation = ConversationRepository.dao.getByKey(str2);
            // An id with no stored conversation is dropped. A single chat passes when str is the
            // current user's id or equals the chat's party, so filtering for the current user
            // keeps all of their single chats.
            if (conversation != null && (conversation.conversation.groupType != ChatType.SINGLE || AppPrefSetting.getInstance().getUserId().equals(str) || conversation.conversation.party.equals(str))) {
                arrayList.add(str2);
            }
        }
        // The result keeps the input order and may be empty.
        String[] strArr2 = new String[arrayList.size()];
        arrayList.toArray(strArr2);
        return strArr2;
    }
}
