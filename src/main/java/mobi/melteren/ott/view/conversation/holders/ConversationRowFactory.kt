/*
 * Turns a conversation item into an integer row code and turns that code back into a view holder
 * for the chat list. getViewType reads the item's event type, direction and participant type and
 * picks a code. createViewHolder takes such a code, looks up a layout for it through
 * ChatLayoutResolver and builds the matching holder, passing along the chat activity cast to
 * whichever callback interfaces that holder takes. The methods share no state, only the code
 * table: a code that getViewType returns but createViewHolder has no case for falls to
 * UnknownChatBubbleView. createRowKey packs the same three type fields plus the content into a
 * ChatItemModel.
 */
package mobi.melteren.ott.view.conversation.holders

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.view.components.list.BaseViewHolder
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks as VoiceCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks as VoteCallbacks
import mobi.melteren.ott.view.conversation.event2.ChatItemModel
import mobi.melteren.ott.view.conversation.bubble.unknown.OutgoingBubbleView
import mobi.melteren.ott.view.conversation.bubble.unknown.UnknownChatBubbleView
import mobi.melteren.ott.view.conversation.event.message.QuotedMessageHolder as IncomingFileHolder
import mobi.melteren.ott.view.conversation.event.message.PreviewMessageHolder as IncomingGifHolder
import mobi.melteren.ott.view.conversation.event.message.ImageMessageHolder as IncomingImageHolder
import mobi.melteren.ott.view.conversation.event.message.MapMessageHolder as IncomingLocationHolder
import mobi.melteren.ott.view.conversation.event.message.AudioMessageHolder as IncomingStickerHolder
import mobi.melteren.ott.view.conversation.event.message.StatusMessageHolder as IncomingTextHolder
import mobi.melteren.ott.view.conversation.event.message.VideoMessageHolder as IncomingVideoHolder
import mobi.melteren.ott.view.conversation.event.message.PollMessageHolder as IncomingVoiceHolder
import mobi.melteren.ott.view.conversation.event.message.BoxMessageHolder as IncomingVoteHolder
import mobi.melteren.ott.view.conversation.holder.bubble.TextBubbleViewHolder as OutgoingFileHolder
import mobi.melteren.ott.view.conversation.holder.bubble.CompressingErrorViewHolder as OutgoingGifHolder
import mobi.melteren.ott.view.conversation.holder.bubble.ImageBubbleViewHolder as OutgoingImageHolder
import mobi.melteren.ott.view.conversation.holder.bubble.ShadowImageBubbleViewHolder as OutgoingLocationHolder
import mobi.melteren.ott.view.conversation.holder.bubble.SimpleBubbleViewHolder as OutgoingStickerHolder
import mobi.melteren.ott.view.conversation.holder.bubble.ContactBubbleViewHolder as OutgoingTextHolder
import mobi.melteren.ott.view.conversation.holder.bubble.VideoBubbleViewHolder as OutgoingVideoHolder
import mobi.melteren.ott.view.conversation.holder.bubble.ExtraBubbleViewHolder as OutgoingVoiceHolder
import mobi.melteren.ott.view.conversation.holder.bubble.BoxBubbleViewHolder as OutgoingVoteHolder
import mobi.melteren.ott.view.conversation.bubble.CallLogHolder
import mobi.melteren.ott.view.conversation.bubble.EventHolder
import mobi.melteren.ott.view.conversation.bubble.TextMessageHolder

object ConversationRowFactory {

    /**
     * Maps a conversation item to the row type code consumed by [createViewHolder].
     */
    @JvmStatic
    fun getViewType(conversationVO: ConversationItem): Int {
        // Every check below uses ==, so a null event type matches no branch and ends at the
        // fallback 9992.
        val viewType: EventType? = conversationVO.getEventType()
        val directionViewType: DirectionType? = conversationVO.getDirection()
        val chatTypeViewType: ChatType? = conversationVO.getParticipantType()
        // All six flags compare the same value, so at most one is true. A null participant type
        // leaves all of them false.
        var isChat = chatTypeViewType == ChatType.SINGLE
        val isBot = chatTypeViewType == ChatType.BOT
        val isGroup = chatTypeViewType == ChatType.GROUP
        val isChannel = chatTypeViewType == ChatType.CHANNEL
        val isChannelReply = chatTypeViewType == ChatType.CHANNEL_REPLY
        val isChannelDirect = chatTypeViewType == ChatType.CHANNEL_DIRECT


        // Each event branch sets these flags to say which chat types share the plain single-chat
        // code. When a flag includes group, groups get that plain code instead of a group code of
        // their own.
        var isSimpleInComingType: Boolean
        var isSimpleOutGoingType: Boolean

        // Text codes are 12, 13, 14, 16 and 18 for incoming rows. Outgoing rows get 1111, 1115,
        // 15, 17 and 19. Each incoming chat type has its own code here.
        if (viewType == EventType.TEXT) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            // Only DirectionType.IN takes the incoming side. Any other direction, null included,
            // goes to the else branch and gets an outgoing code.
            if (directionViewType == DirectionType.IN) {

                if (isSimpleInComingType) return 12
                if (isGroup) return 13
                if (isChannel) return 14
                if (isChannelReply) return 18
                // If no flag matched, for example when the participant type is null, control
                // leaves the whole if chain and the method returns 9992.
                if (isChannelDirect) return 16
            } else {
                // Example: an outgoing text in a SINGLE chat returns 1111, which createViewHolder
                // turns into OutgoingTextHolder with false.
                if (isSimpleOutGoingType) return 1111

                if (isGroup) return 1115
                if (isChannel) return 15
                if (isChannelReply) return 19
                if (isChannelDirect) return 17
            }
        } else if (viewType == EventType.IMAGE) {
            isSimpleInComingType = isChat || isBot
            // Group is folded into the plain outgoing code here. An outgoing group image returns
            // 2111, and there is no outgoing group image code.
            isSimpleOutGoingType = isChat || isBot || isGroup
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 22
                if (isGroup) return 23
                // Channel and channel reply share code 24 for incoming images, while channel
                // direct gets 26.
                if (isChannel || isChannelReply) return 24
                if (isChannelDirect) return 26
            } else {
                if (isSimpleOutGoingType) return 2111

                if (isChannel || isChannelReply) return 25
                if (isChannelDirect) return 27
            }
        } else if (viewType == EventType.LOCATION) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 122
                if (isGroup) return 123
                if (isChannel) return 124
                if (isChannelReply) return 128
                if (isChannelDirect) return 126
            } else {
                if (isSimpleOutGoingType) return 12111
                if (isGroup) return 12115

                if (isChannel) return 125
                if (isChannelReply) return 129
                if (isChannelDirect) return 127
            }
        } else if (viewType == EventType.GIF || (viewType == EventType.VIDEO && conversationVO.getPriority() == 0)) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot || isGroup
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 102
                if (isGroup) return 103
                if (isChannel || isChannelReply) return 104
                if (isChannelDirect) return 106
            } else {
                if (isSimpleOutGoingType) return 10111

                if (isChannel || isChannelReply) return 105
                if (isChannelDirect) return 107
            }
        } else if (viewType == EventType.VIDEO) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot || isGroup
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 32
                if (isGroup) return 33
                if (isChannel) return 34
                if (isChannelReply) return 38
                if (isChannelDirect) return 36
            } else {
                if (isSimpleOutGoingType) return 3111

                if (isChannel || isChannelReply) return 35
                if (isChannelDirect) return 37
            }
        } else if (viewType == EventType.PUSH_TO_TALK) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 52

                if (isGroup) return 53
                if (isChannel) return 54
                if (isChannelReply) return 58
                if (isChannelDirect) return 56
            } else {
                if (isSimpleOutGoingType) return 5111
                if (isGroup) return 5115
                if (isChannel) return 55
                if (isChannelReply) return 59
                if (isChannelDirect) return 57
            }
        } else if (viewType == EventType.FILE || viewType == EventType.AUDIO) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 42

                if (isGroup) return 43
                if (isChannel) return 44
                if (isChannelReply) return 48
                if (isChannelDirect) return 46
            } else {
                if (isSimpleOutGoingType) return 4111
                if (isGroup) return 4115
                if (isChannel) return 45
                if (isChannelReply) return 49
                if (isChannelDirect) return 47
            }
        } else if (viewType == EventType.STICKER) {
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 62

                if (isGroup) return 63
                if (isChannel) return 64
                if (isChannelReply) return 68
                if (isChannelDirect) return 66
            } else {
                if (isSimpleOutGoingType) return 6111
                if (isGroup) return 6115
                if (isChannel) return 65
                if (isChannelReply) return 69
                if (isChannelDirect) return 67
            }
        } else if (viewType == EventType.REPORT) {
            return 8
        } else if (viewType == EventType.HEAD_MESSAGE) {
            return 7
        } else if (viewType == EventType.VOTE) {
            // Vote codes do not follow the tens pattern: 132, 133, 135 and 137 cover single, bot
            // and group chats, and 92 to 95 cover the rest.
            isSimpleInComingType = isChat || isBot
            isSimpleOutGoingType = isChat || isBot
            if (directionViewType == DirectionType.IN) {
                if (isSimpleInComingType) return 132
                if (isGroup) return 133
                // This branch never falls through. Any incoming vote that is not single, bot,
                // group or channel reply gets 92, including channel, channel direct and a null
                // participant type.
                if (isChannelReply) return 94
                return 92
            } else {
                if (isSimpleOutGoingType) return 135
                if (isGroup) return 137

                if (isChannelReply) return 95
                // Likewise, every outgoing vote outside single, bot and group, null participant
                // type included, returns 93 or 95.
                return 93
            }
        } else if (viewType == EventType.MISSED_CALL || viewType == EventType.CALL) {
            return 6
        }
        // Reached for any event type not handled above, and for a handled type whose participant
        // type matched no check. createViewHolder has no case for 9992, so such rows get
        // UnknownChatBubbleView.
        return 9992
    }

    /**
     * Returns true only for IMAGE, GIF, VIDEO and FILE. AUDIO shares FILE's row codes in
     * getViewType but returns false here, and so do STICKER and every other type.
     */
    @JvmStatic
    fun isMediaType(viewType: EventType): Boolean {
        when (viewType) {
            EventType.IMAGE, EventType.GIF, EventType.VIDEO, EventType.FILE -> return true
            else -> return false
        }
    }

    /**
     * Returns true only for EventType.TEXT. Head messages, reports and all other events return
     * false.
     */
    @JvmStatic
    fun isTextType(viewType: EventType): Boolean {
        when (viewType) {
            EventType.TEXT -> return true
            else -> return false
        }
    }

    /**
     * rowType is expected to be a code from getViewType. Each case casts baseChatView with `as`,
     * which throws ClassCastException if the activity lacks the interface that case needs. For
     * example, channel codes need ReplyCallbacks and push-to-talk codes need VoiceCallbacks.
     */
    @JvmStatic
    fun createViewHolder(
        activity: Activity, baseChatView: ChatActivityBase,
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        rowType: Int,
    ): BaseViewHolder<*> {
        // The layout is resolved once, before the switch, for every code. Codes 6, 7 and 8 do not
        // pass it on, because those holders take no layout argument.
        val resourceRowType: Int = ChatLayoutResolver.getItemLayout(rowType)
        when (rowType) {
            // Every call row, code 6 from MISSED_CALL or CALL, uses CallLogHolder with no chat
            // callbacks.
            6 -> return CallLogHolder(activity, layoutInflater, parent)

            7 -> return TextMessageHolder(activity, layoutInflater, parent)

            // Report rows need ChatCallbacks, so the cast applies even to this fixed-code row.
            8 -> return EventHolder(activity, layoutInflater, parent, baseChatView as ChatCallbacks)

            // Cases follow one pattern. Single, bot and group codes pass false and a null reply
            // callback. Channel, channel direct and channel reply codes pass true and baseChatView
            // as ReplyCallbacks.
            12, 13 -> return IncomingTextHolder(
                activity, resourceRowType, layoutInflater,
                parent, false, baseChatView as ChatCallbacks, null
            )

            // Example: an incoming channel text (code 14) builds IncomingTextHolder with true and
            // the ReplyCallbacks cast.
            14, 16, 18 -> return IncomingTextHolder(
                activity, resourceRowType, layoutInflater,
                parent, true, baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // Outgoing channel-type texts pass true and only ChatCallbacks. Outgoing holders take
            // no reply callback, except the vote holders further down.
            15, 17, 19 -> return OutgoingTextHolder(
                activity, resourceRowType, layoutInflater, parent,
                true, baseChatView as ChatCallbacks
            )

            // 22 is the single or bot incoming image and 23 the group one. Both get the same
            // holder, differing only in the resolved layout.
            22, 23 -> return IncomingImageHolder(
                activity, resourceRowType, layoutInflater,
                parent, false, baseChatView as ChatCallbacks, null
            )

            // Code 24 covers both channel and channel reply, since getViewType gives them the same
            // code for images.
            24, 26 -> return IncomingImageHolder(
                activity, resourceRowType, layoutInflater,
                parent, true, baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // Outgoing channel and channel reply images both arrive as 25, and channel direct as
            // 27.
            25, 27 -> return OutgoingImageHolder(
                activity, resourceRowType, layoutInflater,
                parent, true, baseChatView as ChatCallbacks
            )

            32, 33 -> return IncomingVideoHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks, null
            )

            34, 36, 38 -> return IncomingVideoHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // Outgoing channel and channel reply videos both arrive as 35. Outgoing single, bot
            // and group videos all come in as 3111, handled below.
            35, 37 -> return OutgoingVideoHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks
            )

            // Covers both FILE and AUDIO rows, since getViewType maps them to the same codes.
            42, 43 -> return IncomingFileHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks, null
            )

            44, 46, 48 -> return IncomingFileHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            45, 47, 49 -> return OutgoingFileHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks
            )

            // Push-to-talk holders take an extra argument, baseChatView cast to VoiceCallbacks,
            // after the reply callback slot.
            52, 53 -> return IncomingVoiceHolder(
                activity, resourceRowType,
                layoutInflater, parent, false,
                baseChatView as ChatCallbacks, null, baseChatView as VoiceCallbacks
            )

            54, 56, 58 -> return IncomingVoiceHolder(
                activity, resourceRowType,
                layoutInflater, parent, true,
                baseChatView as ChatCallbacks,
                baseChatView as ReplyCallbacks, baseChatView as VoiceCallbacks
            )

            // The outgoing voice holder gets VoiceCallbacks too, but no reply callback.
            55, 57, 59 -> return OutgoingVoiceHolder(
                activity, resourceRowType,
                layoutInflater, parent, true,
                baseChatView as ChatCallbacks, baseChatView as VoiceCallbacks
            )

            62, 63 -> return IncomingStickerHolder(
                activity, resourceRowType,
                layoutInflater, parent, false,
                baseChatView as ChatCallbacks, null
            )

            64, 66, 68 -> return IncomingStickerHolder(
                activity, resourceRowType,
                layoutInflater, parent, true,
                baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            65, 67, 69 -> return OutgoingStickerHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks
            )

            // 92 and 94 both pass true and ReplyCallbacks. 92 also receives channel direct votes
            // and votes with a null participant type, because that is getViewType's default for
            // incoming votes.
            92, 94 -> return IncomingVoteHolder(
                activity, resourceRowType, layoutInflater,
                parent, true, baseChatView as VoteCallbacks,
                baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // Unlike the other outgoing holders, outgoing vote holders also receive
            // ReplyCallbacks, after VoteCallbacks and ChatCallbacks.
            93, 95 -> return OutgoingVoteHolder(
                activity, resourceRowType, layoutInflater,
                parent, true, baseChatView as VoteCallbacks,
                baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // GIF codes also cover videos with priority 0, so both reach this holder.
            102, 103 -> return IncomingGifHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks, null
            )

            104, 106 -> return IncomingGifHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            // Outgoing channel and channel reply GIFs share 105, and channel direct uses 107.
            105, 107 -> return OutgoingGifHolder(
                activity, resourceRowType,
                layoutInflater, parent, true, baseChatView as ChatCallbacks
            )

            122, 123 -> return IncomingLocationHolder(
                activity, resourceRowType,
                layoutInflater, parent, false,
                baseChatView as ChatCallbacks, null
            )

            124, 126, 128 -> return IncomingLocationHolder(
                activity, resourceRowType,
                layoutInflater, parent, true,
                baseChatView as ChatCallbacks, baseChatView as ReplyCallbacks
            )

            125, 127, 129 -> return OutgoingLocationHolder(
                activity,
                resourceRowType, layoutInflater, parent, true, baseChatView as ChatCallbacks
            )

            // Single, bot and group votes reuse IncomingVoteHolder with false and a null reply
            // callback, where 92 and 94 pass true.
            132, 133 -> return IncomingVoteHolder(
                activity, resourceRowType, layoutInflater,
                parent, false, baseChatView as VoteCallbacks,
                baseChatView as ChatCallbacks, null
            )

            // Outgoing votes for single and bot (135) and group (137) pass false and null here,
            // where the channel-type codes 93 and 95 pass true.
            135, 137 -> return OutgoingVoteHolder(
                activity, resourceRowType, layoutInflater,
                parent, false, baseChatView as VoteCallbacks,
                baseChatView as ChatCallbacks, null
            )

            // Outgoing texts in single or bot chats (1111) and in groups (1115) share one holder,
            // with only the resolved layout differing.
            1111, 1115 -> return OutgoingTextHolder(
                activity, resourceRowType, layoutInflater, parent,
                false, baseChatView as ChatCallbacks
            )

            // 2111 covers outgoing images in single, bot and group chats, because the IMAGE branch
            // folds group into the plain code.
            2111 -> return OutgoingImageHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            // 3111 likewise covers outgoing single, bot and group videos with priority other than
            // 0.
            3111 -> return OutgoingVideoHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            // Covers outgoing FILE and AUDIO rows alike.
            4111, 4115 -> return OutgoingFileHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            // Outgoing push-to-talk rows for single and bot (5111) and group (5115) also get
            // VoiceCallbacks.
            5111, 5115 -> return OutgoingVoiceHolder(
                activity, resourceRowType,
                layoutInflater, parent, false,
                baseChatView as ChatCallbacks, baseChatView as VoiceCallbacks
            )

            6111, 6115 -> return OutgoingStickerHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            9993 -> return OutgoingBubbleView(
                activity, resourceRowType, layoutInflater,
                parent, baseChatView as ChatCallbacks
            )

            // Covers outgoing single, bot and group GIFs and priority-0 videos.
            10111 -> return OutgoingGifHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            // Outgoing location rows for single and bot (12111) and group (12115). Any code not
            // listed, such as 9992, falls to the else branch after this and gets
            // UnknownChatBubbleView, which still needs baseChatView to be ChatCallbacks.
            12111, 12115 -> return OutgoingLocationHolder(
                activity, resourceRowType,
                layoutInflater, parent, false, baseChatView as ChatCallbacks
            )

            else -> return UnknownChatBubbleView(
                activity, resourceRowType, layoutInflater,
                parent, baseChatView as ChatCallbacks
            )
        }
    }

    /**
     * Copies the event type, direction, participant type and content into a ChatItemModel in that
     * order. No mapping or checks are applied, so the model holds exactly what the four getters
     * return, unlike getViewType, which folds these fields into a single code.
     */
    @JvmStatic
    fun createRowKey(viewModel: ConversationItem): ChatItemModel {
        val eventType = viewModel.getEventType()
        val directionType = viewModel.getDirection()
        val groupType = viewModel.getParticipantType()
        val event = viewModel.getContent()

        return ChatItemModel(
            eventType,
            directionType,
            groupType,
            event
        )
    }

}
