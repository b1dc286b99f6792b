package mobi.melteren.ott.logic.jobs.control;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.Map;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ChatDispatcher;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.ChatMessageFactory;
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.EventParser;
import mobi.melteren.ott.logic.jobs.chat.group.event.model.GroupEventType;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * Acts on a control message (MAJOR_TYPE CONTROL_MESSAGE) by its MINOR_TYPE. SYNC_TIME, the answer
 * to SyncTimeJob, sets the stored difference between this device's clock and the chat server's,
 * which ServerClock subtracts. One whose body is a group event (a member added, removed or left,
 * the group edited, ...) posted in the group's room becomes the group's event row.
 */
public final class ProcessControlMessageJob extends BaseJob {
    private final String party;
    private final String sender;
    private final Map<String, String> extra;
    private final String messageId;
    private final String body;
    private final ChatType chatType;

    public ProcessControlMessageJob(String party, String sender, Map<String, String> extra, String messageId,
                                    String body, ChatType chatType) {
        super(JobPriorities.PRIORITY_HIGH);
        this.party = party;
        this.sender = sender;
        this.extra = extra;
        this.messageId = messageId;
        this.body = body;
        this.chatType = chatType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        String minorType = extra.get("MINOR_TYPE");
        if ("SYNC_TIME".equals(minorType)) {
            ChatClient chatClient = ChatEventHandler.getInstance().chatClient;
            long serverTime = chatClient.connection.getServerTime(chatClient.serverConfig.domain);
            AppPrefSetting.getInstance().preferences.edit()
                    .putLong("mobi.melteren.ott.model.pref.KEY_TIME_DIFFERENCE", System.currentTimeMillis() - serverTime).apply();
        } else if (new EventParser(body).eventType != GroupEventType.NONE) {
            // the room's jid names the group, its member after the slash
            String group = party.split("@")[0];
            ConversationEntity event = ChatMessageFactory.createMessage(sender.substring(sender.indexOf('/') + 1), group, body,
                    messageId, extra, group.equals(MyApplication.getInstance().currentChatId) ? EventState.READ : EventState.NOT_READ,
                    false, DirectionType.IN);
            event.eventType = EventType.REPORT;
            event.groupType = ChatType.GROUP;
            if (ConversationRepository.saveConversation(event)) {
                ChatDispatcher.refreshConversation(group);
                EventBus.getDefault().post(new PartyMessagePair(group, messageId));
            }
        } else {
            Logger.info("control message " + minorType + " " + messageId + " from " + sender + " in " + party + " (" + chatType + ") not handled: " + body);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ProcessControlMessageJob", throwable);
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
