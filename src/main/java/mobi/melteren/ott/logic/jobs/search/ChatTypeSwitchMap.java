/*
 * Holds a static array, indexed by ChatType ordinal, that turns SINGLE, GROUP and CHANNEL into
 * switch case numbers 1, 2 and 3; any constant not set stays 0 and matches no case.
 */
package mobi.melteren.ott.logic.jobs.search;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Lookup table mapping ChatType ordinals to switch case numbers.
 */
public final class ChatTypeSwitchMap {
    public static final int[] $SwitchMap$mobi$mmdt$ott$provider$enums$ChatType = new int[ChatType.values().length];

    static {
        $SwitchMap$mobi$mmdt$ott$provider$enums$ChatType[ChatType.SINGLE.ordinal()] = 1;
        $SwitchMap$mobi$mmdt$ott$provider$enums$ChatType[ChatType.GROUP.ordinal()] = 2;
        $SwitchMap$mobi$mmdt$ott$provider$enums$ChatType[ChatType.CHANNEL.ordinal()] = 3;
    }
}
