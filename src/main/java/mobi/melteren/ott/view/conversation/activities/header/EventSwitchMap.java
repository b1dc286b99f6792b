/*
 * Holds fourteen lookup tables over six enums, all filled once in the static initializer when the
 * class is first used. A caller indexes a table with value.ordinal() and switches on the 1-based
 * number it gets back. Any constant that was not assigned reads 0 and so matches no numbered case.
 * Numbering differs between tables even over the same enum, so each table must stay paired with
 * the switch it was built for.
 */
package mobi.melteren.ott.view.conversation.activities.header;

import mobi.melteren.ott.provider.enums.ChannelType;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

// Ordinal lookup tables used by switch statements over these enums.
final public class EventSwitchMap {
    public static final int[] chatTypeOrdinals;
    public static final int[] eventTypeOrdinals;
    public static final int[] eventTypeOrdinals2;
    public static final int[] eventTypeOrdinals3;
    public static final int[] eventTypeOrdinals4;
    public static final int[] eventTypeOrdinals5;
    public static final int[] downloadStateOrdinals;
    public static final int[] chatTypeOrdinals2;
    public static final int[] eventTypeOrdinals6;
    public static final int[] eventTypeOrdinals7;
    public static final int[] eventStateOrdinals;
    public static final int[] eventStateOrdinals2;
    public static final int[] channelTypeOrdinals;
    public static final int[] dialogStateOrdinals;

    static {
        // This covers the same enum as ChatTypeSwitchMap.chatTypeOrdinals but is numbered
        // differently: BOT is 4 here and 2 there, and CHANNEL gets 3 while BULK reads 0.
        chatTypeOrdinals = new int[ChatType.values().length];
        chatTypeOrdinals[ChatType.SINGLE.ordinal()] = 1;
        chatTypeOrdinals[ChatType.GROUP.ordinal()] = 2;
        chatTypeOrdinals[ChatType.CHANNEL.ordinal()] = 3;
        chatTypeOrdinals[ChatType.BOT.ordinal()] = 4;

        // It has the same entries as chatTypeOrdinals but is a separate array, so writing to one
        // leaves the other unchanged.
        chatTypeOrdinals2 = new int[ChatType.values().length];
        chatTypeOrdinals2[ChatType.SINGLE.ordinal()] = 1;
        chatTypeOrdinals2[ChatType.GROUP.ordinal()] = 2;
        chatTypeOrdinals2[ChatType.CHANNEL.ordinal()] = 3;
        chatTypeOrdinals2[ChatType.BOT.ordinal()] = 4;

        // Ten event types are numbered 1 to 10, with REPORT at 10. Any EventType constant not
        // listed reads 0.
        eventTypeOrdinals = new int[EventType.values().length];
        eventTypeOrdinals[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals[EventType.IMAGE.ordinal()] = 2;
        eventTypeOrdinals[EventType.GIF.ordinal()] = 3;
        eventTypeOrdinals[EventType.VIDEO.ordinal()] = 4;
        eventTypeOrdinals[EventType.LOCATION.ordinal()] = 5;
        eventTypeOrdinals[EventType.FILE.ordinal()] = 6;
        eventTypeOrdinals[EventType.PUSH_TO_TALK.ordinal()] = 7;
        eventTypeOrdinals[EventType.STICKER.ordinal()] = 8;
        eventTypeOrdinals[EventType.VOTE.ordinal()] = 9;
        eventTypeOrdinals[EventType.REPORT.ordinal()] = 10;

        // Only VIDEO, IMAGE, GIF and FILE are numbered, starting with VIDEO at 1. TEXT, LOCATION
        // and every other type read 0 here.
        eventTypeOrdinals2 = new int[EventType.values().length];
        eventTypeOrdinals2[EventType.VIDEO.ordinal()] = 1;
        eventTypeOrdinals2[EventType.IMAGE.ordinal()] = 2;
        eventTypeOrdinals2[EventType.GIF.ordinal()] = 3;
        eventTypeOrdinals2[EventType.FILE.ordinal()] = 4;

        // VIDEO comes before IMAGE in this table. REPORT is absent, so it reads 0 here even though
        // it is 10 in eventTypeOrdinals.
        eventTypeOrdinals3 = new int[EventType.values().length];
        eventTypeOrdinals3[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals3[EventType.VIDEO.ordinal()] = 2;
        eventTypeOrdinals3[EventType.IMAGE.ordinal()] = 3;
        eventTypeOrdinals3[EventType.GIF.ordinal()] = 4;
        eventTypeOrdinals3[EventType.LOCATION.ordinal()] = 5;
        eventTypeOrdinals3[EventType.FILE.ordinal()] = 6;
        eventTypeOrdinals3[EventType.PUSH_TO_TALK.ordinal()] = 7;
        eventTypeOrdinals3[EventType.STICKER.ordinal()] = 8;
        eventTypeOrdinals3[EventType.VOTE.ordinal()] = 9;

        // This agrees with eventTypeOrdinals5 for the first eight types, but REPORT is 9 and VOTE
        // is 10, the reverse of that table. Using the wrong table would send VOTE into REPORT's
        // case.
        eventTypeOrdinals4 = new int[EventType.values().length];
        eventTypeOrdinals4[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals4[EventType.VIDEO.ordinal()] = 2;
        eventTypeOrdinals4[EventType.IMAGE.ordinal()] = 3;
        eventTypeOrdinals4[EventType.GIF.ordinal()] = 4;
        eventTypeOrdinals4[EventType.LOCATION.ordinal()] = 5;
        eventTypeOrdinals4[EventType.FILE.ordinal()] = 6;
        eventTypeOrdinals4[EventType.PUSH_TO_TALK.ordinal()] = 7;
        eventTypeOrdinals4[EventType.STICKER.ordinal()] = 8;
        eventTypeOrdinals4[EventType.REPORT.ordinal()] = 9;
        eventTypeOrdinals4[EventType.VOTE.ordinal()] = 10;

        eventTypeOrdinals5 = new int[EventType.values().length];
        eventTypeOrdinals5[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals5[EventType.VIDEO.ordinal()] = 2;
        eventTypeOrdinals5[EventType.IMAGE.ordinal()] = 3;
        eventTypeOrdinals5[EventType.GIF.ordinal()] = 4;
        eventTypeOrdinals5[EventType.LOCATION.ordinal()] = 5;
        eventTypeOrdinals5[EventType.FILE.ordinal()] = 6;
        eventTypeOrdinals5[EventType.PUSH_TO_TALK.ordinal()] = 7;
        eventTypeOrdinals5[EventType.STICKER.ordinal()] = 8;
        eventTypeOrdinals5[EventType.VOTE.ordinal()] = 9;
        eventTypeOrdinals5[EventType.REPORT.ordinal()] = 10;

        // There is a single entry: FINISHED is 1 and every other DownloadState reads 0.
        downloadStateOrdinals = new int[DownloadState.values().length];
        downloadStateOrdinals[DownloadState.FINISHED.ordinal()] = 1;

        // LOCATION sits at 2 here, ahead of the video, image, GIF and file entries. VOTE, STICKER
        // and the other types read 0.
        eventTypeOrdinals6 = new int[EventType.values().length];
        eventTypeOrdinals6[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals6[EventType.LOCATION.ordinal()] = 2;
        eventTypeOrdinals6[EventType.VIDEO.ordinal()] = 3;
        eventTypeOrdinals6[EventType.IMAGE.ordinal()] = 4;
        eventTypeOrdinals6[EventType.GIF.ordinal()] = 5;
        eventTypeOrdinals6[EventType.FILE.ordinal()] = 6;


        // There are five entries, with IMAGE before VIDEO. LOCATION is not listed and reads 0.
        eventTypeOrdinals7 = new int[EventType.values().length];
        eventTypeOrdinals7[EventType.TEXT.ordinal()] = 1;
        eventTypeOrdinals7[EventType.IMAGE.ordinal()] = 2;
        eventTypeOrdinals7[EventType.VIDEO.ordinal()] = 3;
        eventTypeOrdinals7[EventType.GIF.ordinal()] = 4;
        eventTypeOrdinals7[EventType.FILE.ordinal()] = 5;

        // ERROR is 1, SENDING is 2, and every other EventState reads 0. eventStateOrdinals2 below
        // holds the same entries in its own array.
        eventStateOrdinals = new int[EventState.values().length];
        eventStateOrdinals[EventState.ERROR.ordinal()] = 1;
        eventStateOrdinals[EventState.SENDING.ordinal()] = 2;

        eventStateOrdinals2 = new int[EventState.values().length];
        eventStateOrdinals2[EventState.ERROR.ordinal()] = 1;
        eventStateOrdinals2[EventState.SENDING.ordinal()] = 2;

        // Only PAYMENT and OFFICIAL_PAYMENT are numbered; every other ChannelType reads 0.
        channelTypeOrdinals = new int[ChannelType.values().length];
        channelTypeOrdinals[ChannelType.PAYMENT.ordinal()] = 1;
        channelTypeOrdinals[ChannelType.OFFICIAL_PAYMENT.ordinal()] = 2;

        // Three states are numbered 1 to 3 in the order ACCEPTED, PENDING, REJECTED, and any other
        // DialogState reads 0.
        dialogStateOrdinals = new int[DialogState.values().length];
        dialogStateOrdinals[DialogState.ACCEPTED.ordinal()] = 1;
        dialogStateOrdinals[DialogState.PENDING.ordinal()] = 2;
        dialogStateOrdinals[DialogState.REJECTED.ordinal()] = 3;
    }
}
