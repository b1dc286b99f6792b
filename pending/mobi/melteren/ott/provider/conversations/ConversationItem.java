package mobi.melteren.ott.provider.conversations;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.enums.StickerDownloadState;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.stickers.Sticker;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.holders.StringPair;
import mobi.melteren.ott.view.conversation.holders.models.ChatItemModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List row built around one ConversationEntity. Missing media, sticker, or profile parts read as
 * null, zero, or defaults instead of throwing.
 */
public final class ConversationItem extends ListItem {

    Dialog2 dialog;
    public ConversationEntity conversation;
    UserProfile ownerInfo;
    Sticker mediaMeta;
    TransferItem mediaInfo;
    public Object tag;

    private ChatItemModel viewState;


    /**
     * conversation is compared without a null check, so an item with no entity throws here. All
     * other parts may be null and count as equal when both sides are null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationItem item = (ConversationItem) o;

        if (!conversation.equals(item.conversation)) return false;
        if (ownerInfo != null ? !ownerInfo.equals(item.ownerInfo) : item.ownerInfo != null) {
            return false;
        }
        if (dialog != null ? !dialog.equals(item.dialog) : item.dialog != null) return false;
        if (mediaInfo != null ? !mediaInfo.equals(item.mediaInfo) : item.mediaInfo != null) {
            return false;
        }
        return mediaMeta != null ? mediaMeta.equals(item.mediaMeta) : item.mediaMeta == null;
    }


    @Override
    public final void setPosition(int s) {
        position = s;
    }


    /**
     * Starts with base values 0, 0; the fields are filled in afterwards by direct assignment.
     */
    public ConversationItem() {
        super(0, 0);
    }


    public final ChatType getParticipantType() {
        return conversation.participantType;
    }

    public final String getBody() {
        return conversation.body;
    }

    public final String getContent() {
        return conversation.content;
    }

    public final EventType getEventType() {
        return conversation.eventType;
    }

    public final String getAvatarUrl() {
        return conversation.avatarUrl;
    }

    public final String getSubject() {
        return conversation.subject;
    }

    public final DirectionType getDirection() {
        return conversation.state;
    }

    public final Long getSequence() {
        return conversation.sequence;
    }

    public final long getTimestamp() {
        return conversation.timestamp;
    }

    public final String getFormattedTime() {
        return ViewUtils.formatTime(MyApplication.getContext(), conversation.timestamp, AppPrefSetting.getInstance().getTimeZone());
    }

    public final String getFormattedDate() {
        return ViewUtils.formatDate(MyApplication.getContext(), conversation.timestamp);
    }


    public final EventState getStatus() {
        return conversation.messageType;
    }

    /**
     * A null count is reported as 0, so callers always get a number.
     */
    public final long getUnreadCount() {
        if (conversation.unreadCount != null) {
            return conversation.unreadCount;
        }

        return 0;
    }

    public final String getUserId() {
        return conversation.userId;
    }

    public final String getNickname() {
        return conversation.nickname;
    }

    /**
     * Blocked profiles show the language field instead of the name. Empty or missing values give
     * "", never null.
     */
    public final String getDisplayName() {
        if (ownerInfo != null) {
            if (ownerInfo.blocked) {
                return ownerInfo.language != null && !ownerInfo.language.isEmpty() ? ownerInfo.language : "";
            } else {
                return ownerInfo.name != null && !ownerInfo.name.isEmpty() ? ownerInfo.name : "";
            }
        }

        return "";
    }

    /**
     * The profile takes priority over the dialog; with neither present the result is null.
     */
    public final String getStatusText() {
        if (ownerInfo != null) {
            return ownerInfo.statusText;
        } else if (dialog != null) {
            return dialog.tag;
        }

        return null;
    }

    public final String getConversationTag() {
        return conversation.tag;
    }

    public final ChatType getSecondaryType() {
        return conversation.secondaryType;
    }

    public final String getExtra() {
        return conversation.extra;
    }

    public final String getThumbnail() {
        return conversation.thumbnail;
    }

    public final DownloadState getUploadState() {
        if (mediaInfo == null) return null;
        return mediaInfo.uploadState;
    }

    public final DownloadState getDownloadState() {
        if (mediaInfo == null) return null;
        return mediaInfo.downloadState;
    }

    public final String getFilePath() {
        if (mediaInfo == null) return null;
        return mediaInfo.localUri;
    }

    public final String getFileUrl() {
        if (mediaInfo == null) return null;
        return mediaInfo.previewUri;
    }

    public final int getProgress() {
        if (mediaInfo == null) return 0;
        return mediaInfo.progress;
    }

    public final int getWidth() {
        if (mediaInfo == null) return 0;
        return mediaInfo.width;
    }

    public final int getHeight() {
        if (mediaInfo == null) return 0;
        return mediaInfo.height;
    }

    /**
     * Returns 0 when there is no media info. The field may itself be null, since the return type
     * is boxed.
     */
    public final Integer getPriority() {
        if (mediaInfo == null) return 0;
        return mediaInfo.priority;
    }

    public final long getFileSize() {
        if (mediaInfo == null) return 0;
        return mediaInfo.fileSize;
    }

    /**
     * Defaults to STOP when there is no media info or no audio state.
     */
    public final AudioState getAudioState() {
        if (mediaInfo == null || mediaInfo.audioState == null) return AudioState.STOP;
        return mediaInfo.audioState;
    }

    public final int getPlaybackPosition() {
        if (mediaInfo == null) return 0;
        return mediaInfo.playbackPosition;
    }

    public final String getRemoteUrl() {
        if (mediaInfo == null) return null;
        return mediaInfo.remoteUrl;
    }

    public final FileType getFileType() {
        if (mediaInfo == null) return null;
        return mediaInfo.fileType;
    }

    public final Integer getPackageId() {
        if (mediaMeta == null) return null;
        return mediaMeta.packageId;
    }

    public final String getOriginalUri() {
        if (mediaMeta == null) return null;
        return mediaMeta.originalUri;
    }

    public final StickerDownloadState getStickerDownloadState() {
        if (mediaMeta == null) return null;
        return mediaMeta.downloadState;
    }

    public final int getHorSpan() {
        if (mediaMeta == null) return 0;
        return mediaMeta.horSpan;
    }

    public final int getVerSpan() {
        if (mediaMeta == null) return 0;
        return mediaMeta.verSpan;
    }

    public final int getViewMultiplier() {
        if (mediaMeta == null) return 0;
        return mediaMeta.viewMultiplier;
    }


    public final void setTag(Object tag) {
        this.tag = tag;
    }


    public final String getFormattedFileSize() {
        return ViewUtils.formatFileSize(MyApplication.getContext(), (float) getFileSize());
    }

    /**
     * Expects content to be JSON with both coordinate keys. Any parse failure or missing key
     * returns null after logging the stack trace.
     */
    public final StringPair getLocation() {
        try {
            JSONObject jsonObject = new JSONObject(conversation.content);
            String latitude = jsonObject.getString("LOCATION_LATITUDE");
            String longitude = jsonObject.getString("LOCATION_LONGITUDE");
            return new StringPair(latitude, longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final boolean isOutgoing() {
        return conversation.state.equals(DirectionType.OUT);
    }


    /**
     * Changes only the in-memory entity; the caller has to persist it through the dao.
     */
    public final void setStatus(EventState status) {
        this.conversation.messageType = status;
    }

    public final void setViewState(ChatItemModel v) {
        viewState = v;
    }

    public final ChatItemModel getViewState() {
        return viewState;
    }

    /**
     * Without media info, the default is 2 retries.
     */
    public final int getMaxRetries() {
        if (mediaInfo == null) return 2;
        return mediaInfo.maxRetries;
    }
}
