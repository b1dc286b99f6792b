package mobi.melteren.ott.logic.jobs.message.bot.receive;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.Map;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.chat.ChatDispatcher;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.bot.BotKeyboardHelper;
import mobi.melteren.ott.logic.jobs.bot.FetchBotDataJob;
import mobi.melteren.ott.logic.jobs.chat.ChatMessageFactory;
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

/**
 * Stores a bot's message (MAJOR_TYPE BOT) in the bot's conversation with the state and direction
 * it was given, and tells the open chat; a keyboard it carries (extra KEYBOARD) goes to the open bot chat,
 * and a bot with no dialog yet gets its profile fetched.
 */
public final class ProcessBotMessageJob extends BaseJob {
    private final String botId;
    private final String sender;
    private final String text;
    private final String messageId;
    private final Map<String, String> extra;
    private final EventState state;
    private final DirectionType direction;

    public ProcessBotMessageJob(String botId, String sender, String text, String messageId, Map<String, String> extra,
                                EventState state, DirectionType direction) {
        super(JobPriorities.PRIORITY_HIGH);
        // a bot is known by the user part of its jid, as a 1:1 chat's party is
        this.botId = botId.split("@")[0];
        this.sender = sender.split("@")[0];
        this.text = text;
        this.messageId = messageId;
        this.extra = extra;
        this.state = state;
        this.direction = direction;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {
        if (!DialogRepo.exists(botId)) {
            MyApplication.getInstance().addJob(new FetchBotDataJob(botId));
        }
        ConversationEntity message = ChatMessageFactory.createMessage(sender, botId, text, messageId, extra, state,
                direction == DirectionType.IN, direction);
        if (ConversationRepository.saveConversation(message)) {
            ChatDispatcher.refreshConversation(botId);
            EventBus.getDefault().post(new PartyMessagePair(botId, messageId));
        }
        if (extra.get("KEYBOARD") != null) {
            BotKeyboardHelper.postKeyboard(botId, botId, extra.get("KEYBOARD"));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ProcessBotMessageJob", throwable);
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
