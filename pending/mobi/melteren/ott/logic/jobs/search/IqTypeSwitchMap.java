package mobi.melteren.ott.logic.jobs.search;

/**
 * Lookup table mapping IqChatType ordinals to switch case numbers.
 */
public final class IqTypeSwitchMap {
    /**
     * Indexed by IqChatType ordinal; constants not set below stay 0, which matches no case label
     * and falls to default.
     */
    public static final int[] $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType = new int[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.IqChatType.values().length];

    static {
        // Case numbers start at 1 so that 0 keeps meaning unmapped.
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.IqChatType.CHANNEL.ordinal()] = 1;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.IqChatType.SINGLE.ordinal()] = 2;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.IqChatType.GROUP.ordinal()] = 3;
        $SwitchMap$mobi$mmdt$ott$lib_chatcomponent$Smack$iq$base$IqChatType[mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.IqChatType.BOT.ordinal()] = 4;
    }
}
