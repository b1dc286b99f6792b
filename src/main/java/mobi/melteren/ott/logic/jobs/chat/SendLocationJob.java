package mobi.melteren.ott.logic.jobs.chat;

import com.birbit.android.jobqueue.RetryConstraint;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.chat.MessageSender;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * Sends one location to each receiver, like SendTextJob sends a text: onAdded stores an outgoing
 * SENDING row per receiver (its body the coordinates as JSON), onRun sends it and marks it PENDING.
 */
public final class SendLocationJob extends BaseJob {
    private final ArrayList<String> receiverIds;
    private final String latitude;
    private final String longitude;
    private final ChatType conversationType;
    private final String replyToId;
    private final ArrayList<String> messageIds = new ArrayList<>();

    public SendLocationJob(List<String> receiverIds, String latitude, String longitude, String groupId, ChatType conversationType, String replyToId) {
        super(JobPriorities.PRIORITY_HIGH, groupId);
        this.receiverIds = new ArrayList<>(receiverIds);
        this.latitude = latitude;
        this.longitude = longitude;
        this.conversationType = conversationType;
        this.replyToId = replyToId;
        for (int i = 0; i < this.receiverIds.size(); i++) {
            messageIds.add(ChatIdUtils.generateMessageId());
        }
    }

    @Override
    public void onAdded() {
        long currentTime = ServerClock.getServerTimeMillis();
        String body;
        try {
            body = new JSONObject().put("LOCATION_LATITUDE", latitude).put("LOCATION_LONGITUDE", longitude).toString();
        } catch (JSONException e) {
            body = null;
        }
        for (int i = 0; i < receiverIds.size(); i++) {
            String receiverId = receiverIds.get(i);
            ConversationEntity conversation = new ConversationEntity();
            conversation.messageId = messageIds.get(i);
            conversation.eventType = EventType.LOCATION;
            conversation.event = body;
            conversation.sendTime = currentTime;
            conversation.receiveTime = currentTime;
            conversation.directionType = DirectionType.OUT;
            conversation.eventState = EventState.SENDING;
            conversation.party = receiverId;
            conversation.peerUserId = conversationType.equals(ChatType.SINGLE) ? receiverId : AppPrefSetting.getInstance().getUserId();
            conversation.groupType = conversationType;
            conversation.replyMessageId = replyToId;
            ConversationRepository.saveConversation(conversation);
            EventBus.getDefault().post(new PartyMessagePair(receiverId, messageIds.get(i)));
            DialogRepo.updateLastMessage(receiverId, messageIds.get(i), currentTime);
        }
    }

    @Override
    public void onRun() throws NotConnectedException, ProtocolException {
        for (int i = 0; i < receiverIds.size(); i++) {
            String messageId = messageIds.get(i);
            ConversationItem item = ConversationRepository.getConversation(messageId);
            if (item != null && item.conversation.eventState != EventState.SENDING) continue;
            MessageSender.getInstance().sendLocation(receiverIds.get(i), messageId, majorType(conversationType), latitude, longitude,
                    ServerClock.getServerTimeMillis(), replyToId, null, null, null, null);
            ConversationRepository.setStatus(messageId, EventState.PENDING);
        }
    }

    /** The chat's major type as the chat server names it. */
    private static String majorType(ChatType type) {
        switch (type) {
            case GROUP:
                return "GROUP_CHAT";
            case CHANNEL:
                return "CHANNEL_CHAT";
            case CHANNEL_DIRECT:
                return "CHANNEL_DIRECT";
            case BOT:
                return "BOT";
            default:
                return "SIMPLE_CHAT";
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        for (String messageId : messageIds) {
            ConversationItem item = ConversationRepository.getConversation(messageId);
            if (item != null && item.conversation.eventState == EventState.SENDING) {
                ConversationRepository.setStatus(messageId, EventState.ERROR);
            }
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (throwable instanceof NotConnectedException && runCount < maxRunCount) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
