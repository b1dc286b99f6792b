/*
 * Receives each callback of the chat connection as its ChatListener and passes it on.
 * Connection-state changes and direct or sent messages go to ChatDispatcher. Chat-state and typing
 * changes are stored in ChatCache and announced on the greenrobot EventBus. Group messages become
 * background jobs queued through MyApplication.addJob, chosen by sender id or by the MAJOR_TYPE
 * extra. A failed send moves a message still marked SENDING to a new state. The handler must be
 * built through getInstance before any callbacks arrive, because its constructor is what registers
 * it with ChatClient.
 */
package mobi.melteren.ott.logic.chat;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.bot.api.city.GetCityResultJob;
import mobi.melteren.ott.logic.bot.api.weather.ProcessWeatherResultJob;
import mobi.melteren.ott.logic.cache.CacheKey;
import mobi.melteren.ott.logic.cache.CachedChat;
import mobi.melteren.ott.logic.cache.ChatCache;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.jobs.control.ProcessControlMessageJob;
import mobi.melteren.ott.logic.jobs.message.bot.receive.ProcessBotMessageJob;
import mobi.melteren.ott.logic.pullmessages.OfflineMessagePuller;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

public final class ChatEventHandler implements ChatListener {
    private static ChatEventHandler instance;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers the handler on it.
     */
    public ChatClient chatClient = ChatClient.getInstance();
    private ChatDispatcher dispatcher;

    public static ChatEventHandler getInstance() {
        if (instance == null) {
            instance = new ChatEventHandler();
        }
        return instance;
    }

    private ChatEventHandler() {
        // Creates the shared ChatDispatcher on demand, so dispatcher is never null even when no
        // other code has built one yet.
        if (ChatDispatcher.instance == null) {
            ChatDispatcher.instance = new ChatDispatcher();
        }
        dispatcher = ChatDispatcher.instance;
        // register this handler as the client's chat listener
        ChatClient client = chatClient;
        client.eventHandler = this;
        // The connection calls back through this listener, so from here on connection events reach
        // this singleton.
        client.connection.setConnectionListener(client.eventHandler);
    }

    public final ChatClient getSender() {
        return chatClient;
    }

    @Override
    public final void onConnectionStateChanged(ConnectionState state) {
        dispatcher.handleConnectionState(state);
    }

    @Override
    public final void onMessageReceived(String fromId, String fromDomain,
                                        String resource, String messageBody, Map<String, String> extra) {

        ChatDispatcher.processMessage(fromId, fromDomain, resource, messageBody, extra);
    }

    /**
     * Looks up the conversation by message id and returns quietly for unknown ids. Only a message
     * still in SENDING changes. A SINGLE chat moves to PENDING and a BOT chat moves to SEEN, and
     * the party's conversation is refreshed in both cases. Other group types and other states are
     * left as they are.
     */
    @Override
    public final void onConnectionError(final String message_id) {

        ServerClock.getServerTimeMillis();
        final ConversationItem conversation = ConversationRepository.getInstance()
                .getConversation(message_id);

        if (conversation == null)
            return;


        // eventState must not be null here, since equals is called on it.
        if (conversation.conversation.eventState.equals(
                EventState.SENDING)) {

            final boolean isSingleChat = conversation.conversation
                    .groupType.equals(ChatType.SINGLE);


            final boolean isBot = conversation.conversation
                    .groupType.equals(ChatType.BOT);
            if (isSingleChat) {
                ConversationRepository
                        .getInstance()
                        .setStatus(message_id,
                                EventState.PENDING);
                ChatDispatcher.refreshConversation(
                        conversation.conversation
                                .party);

            }

            if (isBot) {
                ConversationRepository
                        .getInstance()
                        .setStatus(message_id,
                                EventState.SEEN);
                ChatDispatcher.refreshConversation(
                        conversation.conversation
                                .party);

            }
        }
    }

    /**
     * Keeps the latest state per chat owner, replacing any earlier one, and then posts it as a
     * CachedChat event.
     */
    @Override
    public final void onChatStateChanged(String chatOwner, ChatStateType state) {
        ChatCache.getInstance().chats.put(chatOwner, state);
        de.greenrobot.event.EventBus.getDefault().post(new CachedChat(chatOwner, state));
    }

    /**
     * Keeps, per chat owner, a map of the subjects that are currently COMPOSING. For example,
     * owner g1 with subject u2 COMPOSING gives {u2: COMPOSING}. A later state for u2 that is not
     * COMPOSING removes it, which leaves {}.
     */
    @Override
    public final void onPresenceChanged(String chatOwner, String subject, ChatStateType state) {
        ChatCache cache = ChatCache.getInstance();
        HashMap<String, ChatStateType> states = cache.chatsByOwner.get(chatOwner);
        if (states == null) {
            states = new HashMap<>();
        }
        // states of the current user are ignored
        if (!subject.equals(AppPrefSetting.getInstance().getUserId())) {
            switch (state) {
                case COMPOSING:
                    states.put(subject, state);
                    break;
                default:
                    states.remove(subject);
                    break;
            }
            // The map is stored even when newly created, so the first COMPOSING for an owner
            // creates that owner's entry. Reports about the current user skip this block and store
            // nothing.
            cache.chatsByOwner.put(chatOwner, states);
            String selectedChatId = MyApplication.getInstance().currentChatId;
            // A CacheKey event is posted only when this owner is the chat currently open; other
            // chats update the cache silently.
            if (selectedChatId != null && selectedChatId.equals(chatOwner))
                de.greenrobot.event.EventBus.getDefault().post(new CacheKey(chatOwner));

        }
    }

    /**
     * Sent messages go through the same ChatDispatcher.processMessage path as received ones, with
     * the chat id in the position the sender id takes there.
     */
    @Override
    public final void onMessageSent(String chatId, String fromId, String resource,
                                    String messageBody, Map<String, String> extra) {

        ChatDispatcher.processMessage(chatId, fromId, resource, messageBody, extra);
    }


    /**
     * Routes by sender first: two fixed sender ids become GetCityResultJob and
     * ProcessWeatherResultJob. Any other message needs a MAJOR_TYPE extra. Without one, or with an
     * unmatched value, nothing happens.
     */
    @Override
    public final void onGroupMessage(final String fromId, String messageBody, String resource, Map<String, String> extra) {
        if (fromId.equals("cityapi@api.example")) {

            GetCityResultJob getCityResultJob = new GetCityResultJob(messageBody, resource);
            MyApplication.getInstance().addJob(getCityResultJob);

        } else if (fromId.equals("weatherapi@api.example")) {

            ProcessWeatherResultJob processWeatherResultJob = new ProcessWeatherResultJob(messageBody, resource);
            MyApplication.getInstance().addJob(processWeatherResultJob);

        } else if (extra.containsKey("MAJOR_TYPE")) {
            final String majorType = extra.get("MAJOR_TYPE");

            // A BOT message is queued as incoming and NOT_READ by default. A non-empty TEXT extra
            // switches it to SEEN and OUT and replaces the body with that text. For example, TEXT
            // "hi" with body "x" queues "hi" as outgoing.
            if (majorType.equals("BOT")) {
                EventState status = EventState.NOT_READ;
                DirectionType direction = DirectionType.IN;
                String text_message = messageBody;

                if (extra.get("TEXT") != null && extra.get("TEXT").length() > 0) {
                    status = EventState.SEEN;
                    direction = DirectionType.OUT;

                    text_message = extra.get("TEXT");
                }


                final ProcessBotMessageJob message = new ProcessBotMessageJob(fromId, fromId, text_message, resource, extra,
                        status,
                        direction);

                MyApplication.getInstance().addJob(message);
            } else if (majorType.equals("GROUP_CHAT")) {
                ChatDispatcher.processMessage(fromId, messageBody, resource, "groupchat", extra);
            } else if (majorType.equals("CONTROL_MESSAGE")) {

                // Control messages are queued with ChatType.BOT, and the sender id fills both of
                // the first two arguments.
                ProcessControlMessageJob controlMessageJob = new ProcessControlMessageJob(fromId, fromId, extra,
                        resource, messageBody, ChatType.BOT);
                MyApplication.getInstance().addJob(controlMessageJob);

            } else if (majorType.equals("PACK")) {

                // PACK messages must carry MINOR_TYPE, since equals is called on it. Only OFFLINE
                // is acted on, by passing the body to OfflineMessagePuller.
                String miniType = extra.get("MINOR_TYPE");

                if (miniType.equals("OFFLINE")) {
                    OfflineMessagePuller puller = OfflineMessagePuller.instance;
                    puller.pullOfflineMessages(messageBody);
                }

            }


        }
    }

}
