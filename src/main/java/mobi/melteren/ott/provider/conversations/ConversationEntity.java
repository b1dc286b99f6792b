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

    /**
     * Builds an outgoing row field by field, under the names the send jobs use.
     */
    public static final class Builder {
        private final ConversationEntity entity = new ConversationEntity();

        public Builder setUserId(String messageId) {
            entity.messageId = messageId;
            return this;
        }

        public Builder setEventType(EventType eventType) {
            entity.eventType = eventType;
            return this;
        }

        public Builder setTimestamp(long sendTime) {
            entity.sendTime = sendTime;
            return this;
        }

        public Builder setUpdateTime(long receiveTime) {
            entity.receiveTime = receiveTime;
            return this;
        }

        public Builder setState(DirectionType directionType) {
            entity.directionType = directionType;
            return this;
        }

        public Builder setMessageType(EventState eventState) {
            entity.eventState = eventState;
            return this;
        }

        public Builder setSubject(String party) {
            entity.party = party;
            return this;
        }

        public Builder setBody(String peerUserId) {
            entity.peerUserId = peerUserId;
            return this;
        }

        public Builder setParticipantType(ChatType groupType) {
            entity.groupType = groupType;
            return this;
        }

        public Builder setParentId(String stickerId) {
            entity.stickerId = stickerId;
            return this;
        }

        public Builder setNickname(String replyMessageId) {
            entity.replyMessageId = replyMessageId;
            return this;
        }

        public Builder setGroupId(String contactIdForDirect) {
            entity.contactIdForDirect = contactIdForDirect;
            return this;
        }

        public Builder setContent(String event) {
            entity.event = event;
            return this;
        }

        public Builder setUnreadCount(long fileId) {
            entity.fileId = fileId;
            return this;
        }

        public Builder setTag(String forwardMessageId) {
            entity.forwardMessageId = forwardMessageId;
            return this;
        }

        public Builder setSecondaryType(ChatType forwardGroupType) {
            entity.forwardGroupType = forwardGroupType;
            return this;
        }

        public Builder setAvatarUrl(String extra) {
            entity.extra = extra;
            return this;
        }

        public ConversationEntity build() {
            return entity;
        }
    }
}
