package mobi.melteren.ott.view.newdesign.mainpage.tabmodel;

/**
 * The pages of the conversation tabs, in the order the pagers build them.
 */
public enum ConversationTabType {
    MERGE, SINGLE, GROUP, CHANNEL, CONTACT, EXPLORE
}
