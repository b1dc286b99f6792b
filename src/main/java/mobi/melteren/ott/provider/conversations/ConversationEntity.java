package mobi.melteren.ott.provider.conversations;

import java.util.Objects;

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

    /** Rows are equal when every column is (ConversationItem.equals and the list's diff compare rows by value). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationEntity)) return false;
        ConversationEntity that = (ConversationEntity) o;
        return sendTime == that.sendTime && receiveTime == that.receiveTime && likes == that.likes && visits == that.visits
                && myVisit == that.myVisit && myLike == that.myLike && isNeedNotify == that.isNeedNotify && isSeenSend == that.isSeenSend
                && editTime == that.editTime && eventType == that.eventType && directionType == that.directionType
                && eventState == that.eventState && groupType == that.groupType && forwardGroupType == that.forwardGroupType
                && Objects.equals(messageId, that.messageId) && Objects.equals(event, that.event) && Objects.equals(party, that.party)
                && Objects.equals(peerUserId, that.peerUserId) && Objects.equals(fileId, that.fileId) && Objects.equals(stickerId, that.stickerId)
                && Objects.equals(extra, that.extra) && Objects.equals(myVote, that.myVote) && Objects.equals(forwardUserId, that.forwardUserId)
                && Objects.equals(forwardName, that.forwardName) && Objects.equals(forwardMessageId, that.forwardMessageId)
                && Objects.equals(replyMessageId, that.replyMessageId) && Objects.equals(linkPreview, that.linkPreview)
                && Objects.equals(contactIdForDirect, that.contactIdForDirect);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(messageId);
    }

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
