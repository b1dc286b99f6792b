/*
 * Wraps one stored conversation row, optionally joined with its dialog, member profile, sticker
 * and file transfer rows, as a list item for the conversation UI. Most getters read straight
 * through to one of these objects. Conversation-backed getters assume conversation is set, while
 * file and sticker getters fall back to null, 0 or a fixed default when that row is absent.
 * setStatus and setViewState only change memory; ConversationRepository persists a status change
 * by passing the conversation field to the DAO after calling setStatus. Equality covers only the
 * five joined objects.
 */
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
import mobi.melteren.ott.view.conversation.event2.ChatItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationItem extends ListItem {

    Dialog2 dialog;
    public ConversationEntity conversation;
    /**
     * Optional profile; when it is null getDisplayName returns an empty string and getStatusText
     * falls back to the dialog's tag.
     */
    UserProfile member;
    Sticker sticker;
    TransferItem file;
    /**
     * Opaque value attached by callers; like viewState below, it plays no part in equals.
     */
    public Object tag;

    private ChatItemModel viewState;


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationItem item = (ConversationItem) o;

        // conversation is compared without a null check, so both items must carry one; the other
        // four joins are compared null-safely, with two nulls counting as equal.
        if (!conversation.equals(item.conversation)) return false;
        if (member != null ? !member.equals(item.member) : item.member != null) {
            return false;
        }
        if (dialog != null ? !dialog.equals(item.dialog) : item.dialog != null) return false;
        if (file != null ? !file.equals(item.file) : item.file != null) {
            return false;
        }
        return sticker != null ? sticker.equals(item.sticker) : item.sticker == null;
    }


    @Override
    public final void setPosition(int s) {
        // Stores the list position in the field inherited from ListItem; it is not part of equals.
        position = s;
    }


    public ConversationItem() {
        super(0, 0);
    }


    public final ChatType getParticipantType() {
        return conversation.groupType;
    }

    public final String getBody() {
        // Reads conversation.peerUserId, the same field getConversationSummary passes on as the
        // summary's ownerId.
        return conversation.peerUserId;
    }

    public final String getContent() {
        return conversation.event;
    }

    public final String getMessageId() {
        return conversation.messageId;
    }

    public final EventType getEventType() {
        return conversation.eventType;
    }

    public final String getAvatarUrl() {
        // Reads forwardMessageId, which updateConversationInfo fills from its title argument.
        return conversation.forwardMessageId;
    }

    public final String getSubject() {
        return conversation.party;
    }

    public final DirectionType getDirection() {
        return conversation.directionType;
    }

    public final Long getSequence() {
        // Reads editTime, which updateLastMessage sets to the timestamp of the newest event.
        return conversation.editTime;
    }

    public final long getTimestamp() {
        return conversation.sendTime;
    }

    public final String getFormattedTime() {
        // Formats sendTime in the time zone from app preferences; getFormattedDate formats the
        // same timestamp without a zone argument.
        return ViewUtils.formatTime(MyApplication.getContext(), conversation.sendTime, AppPrefSetting.getInstance().getTimeZone());
    }

    public final String getFormattedDate() {
        return ViewUtils.formatDate(MyApplication.getContext(), conversation.sendTime);
    }


    public final EventState getStatus() {
        return conversation.eventState;
    }

    public final long getUnreadCount() {
        // fileId holds the count written by setUnreadCount; a null count is reported as 0 instead
        // of failing on unboxing.
        if (conversation.fileId != null) {
            return conversation.fileId;
        }

        return 0;
    }

    public final String getUserId() {
        // Reads the same field as getMessageId.
        return conversation.messageId;
    }

    public final String getNickname() {
        return conversation.replyMessageId;
    }

    public final String getDisplayName() {
        if (member != null) {
            // For a blocked member the language field is shown in place of the name; in both
            // branches a null or empty value becomes "".
            if (member.blocked) {
                return member.language != null && !member.language.isEmpty() ? member.language : "";
            } else {
                return member.name != null && !member.name.isEmpty() ? member.name : "";
            }
        }

        return "";
    }

    public final String getStatusText() {
        // A member profile wins over the dialog; with neither joined the result is null.
        if (member != null) {
            return member.statusText;
        } else if (dialog != null) {
            return dialog.tag;
        }

        return null;
    }

    public final String getConversationTag() {
        // This getter and the next two read forwardUserId, forwardGroupType and extra, which
        // updateConversationInfo writes from its oTitle, type and value arguments.
        return conversation.forwardUserId;
    }

    public final ChatType getSecondaryType() {
        return conversation.forwardGroupType;
    }

    public final String getExtra() {
        return conversation.extra;
    }

    public final String getThumbnail() {
        // linkPreview is written by ConversationRepository.setExtra.
        return conversation.linkPreview;
    }

    public final DownloadState getUploadState() {
        // File getters return null for objects and 0 for numbers when no transfer row is joined;
        // getAudioState and getMaxRetries use other defaults.
        if (file == null) return null;
        return file.uploadState;
    }

    public final DownloadState getDownloadState() {
        if (file == null) return null;
        return file.downloadState;
    }

    public final String getFilePath() {
        if (file == null) return null;
        return file.localUri;
    }

    public final String getFileUrl() {
        if (file == null) return null;
        return file.previewUri;
    }

    public final int getProgress() {
        if (file == null) return 0;
        return file.progress;
    }

    public final int getWidth() {
        if (file == null) return 0;
        return file.width;
    }

    public final int getHeight() {
        if (file == null) return 0;
        return file.height;
    }

    public final Integer getPriority() {
        // The return type is Integer, so the no-file case yields a boxed 0 rather than null.
        if (file == null) return 0;
        return file.priority;
    }

    public final long getFileSize() {
        if (file == null) return 0;
        return file.fileSize;
    }

    public final String getCacheKey() {
        if (file == null) return null;
        return file.cacheKey;
    }

    public final String getFileName() {
        if (file == null) return null;
        return file.fileName;
    }

    public final AudioState getAudioState() {
        // A missing file and a file without an audio state are treated alike, both reporting STOP.
        if (file == null || file.audioState == null) return AudioState.STOP;
        return file.audioState;
    }

    public final int getPlaybackPosition() {
        if (file == null) return 0;
        return file.playbackPosition;
    }

    public final String getRemoteUrl() {
        if (file == null) return null;
        return file.remoteUrl;
    }

    public final FileType getFileType() {
        if (file == null) return null;
        return file.fileType;
    }

    public final Integer getPackageId() {
        // Sticker getters follow the file pattern: null for objects and 0 for span and multiplier
        // values when no sticker is joined.
        if (sticker == null) return null;
        return sticker.packageId;
    }

    public final String getOriginalUri() {
        if (sticker == null) return null;
        return sticker.originalUri;
    }

    public final StickerDownloadState getStickerDownloadState() {
        if (sticker == null) return null;
        return sticker.downloadState;
    }

    public final int getHorSpan() {
        if (sticker == null) return 0;
        return sticker.horSpan;
    }

    public final int getVerSpan() {
        if (sticker == null) return 0;
        return sticker.verSpan;
    }

    public final int getViewMultiplier() {
        if (sticker == null) return 0;
        return sticker.viewMultiplier;
    }


    public final void setTag(Object tag) {
        this.tag = tag;
    }


    public final String getFormattedFileSize() {
        // Goes through getFileSize, so an item without a file is formatted as size 0.
        return ViewUtils.formatFileSize(MyApplication.getContext(), (float) getFileSize());
    }

    public final StringPair getLocation() {
        try {
            // Expects the event text to be a JSON object with LOCATION_LATITUDE and
            // LOCATION_LONGITUDE keys, e.g.
            // {"LOCATION_LATITUDE":"52.1","LOCATION_LONGITUDE":"4.3"} gives the pair ("52.1",
            // "4.3"); malformed JSON or a missing key is logged and yields null.
            JSONObject jsonObject = new JSONObject(conversation.event);
            String latitude = jsonObject.getString("LOCATION_LATITUDE");
            String longitude = jsonObject.getString("LOCATION_LONGITUDE");
            return new StringPair(latitude, longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final boolean isOutgoing() {
        // Any direction other than OUT returns false; a null directionType throws.
        return conversation.directionType.equals(DirectionType.OUT);
    }


    public final void setStatus(EventState status) {
        // Changes only the in-memory entity; callers must hand conversation to the DAO to keep it,
        // as deleteConversations does.
        this.conversation.eventState = status;
    }

    public final void setViewState(ChatItemModel v) {
        viewState = v;
    }

    public final ChatItemModel getViewState() {
        return viewState;
    }

    public final int getMaxRetries() {
        // Without a file the retry limit defaults to 2.
        if (file == null) return 2;
        return file.maxRetries;
    }

    /**
     * The title of the dialog this message belongs to, or null when no dialog row is joined.
     */
    public final String getDialogTitle() {
        if (dialog == null) return null;
        return dialog.title;
    }
}
