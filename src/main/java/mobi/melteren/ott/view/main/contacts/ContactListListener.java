package mobi.melteren.ott.view.main.contacts;

import mobi.melteren.ott.provider.chat.ChatItem;

/**
 * Told by a contact row when its contact, its invite button or a long press is chosen.
 */
public interface ContactListListener {
    void onInviteClick(ChatItem contact);

    void onContactClick(ChatItem contact);

    void onContactLongClick(ChatItem contact);
}
