package mobi.melteren.ott.logic.jobs.search;

/**
 * Lookup table mapping ConversationType2 ordinals to switch case numbers.
 */
public final class IqTypeSwitchMap {
    /**
     * Indexed by ConversationType2 ordinal; constants not set below stay 0, which matches no case label
     * and falls to default.
     */
    public static final int[] $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType = new int[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2.values().length];

    static {
        // Case numbers start at 1 so that 0 keeps meaning unmapped.
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2.CHANNEL.ordinal()] = 1;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2.SINGLE.ordinal()] = 2;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2.GROUP.ordinal()] = 3;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2.BOT.ordinal()] = 4;
    }
}
