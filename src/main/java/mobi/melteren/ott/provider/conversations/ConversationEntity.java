package mobi.melteren.ott.provider.conversations;

import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * One conversations row: a message event of a dialog (party), keyed by its message id.
 */
public final class ConversationEntity {
    public String messageId;
    public EventType eventType;
    public String event;
    public long sendTime;
    public long receiveTime;
    public DirectionType directionType;
    public EventState eventState;
    public String party;
    public String peerUserId;
    public ChatType groupType;
    public Long fileId;
    public String stickerId;
    public String extra;
    public long likes;
    public long visits;
    public boolean myVisit;
    public boolean myLike;
    public String myVote;
    public boolean isNeedNotify;
    public String forwardUserId;
    public String forwardName;
    public ChatType forwardGroupType;
    public String forwardMessageId;
    public boolean isSeenSend;
    public String replyMessageId;
    public long editTime;
    public String linkPreview;
    public String contactIdForDirect;
}
