/*
 * Runs in the job queue to bring the shared chat client online. It stops with a waiting state when
 * no network is available, and otherwise first tries the client's own connect call. Only if that
 * fails does it parse the stored server list. It then connects with the first entry whose
 * credentials pass the checks, after translating that entry's types into the chat component's
 * ServerConfig values. Failures are not retried: a thrown exception is logged, raises the global
 * priority to HIGH and cancels the job.
 */
package mobi.melteren.ott.logic.jobs.connect;

import android.content.Context;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.NetworkUtils;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.core.PriorityManager;
import mobi.melteren.ott.logic.core.parser.ServerListParser;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.model.ChatServerEntry;
import mobi.melteren.ott.logic.model.ServerTypes;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;

import org.json.JSONException;

public final class ConnectChatServerJob extends BaseJob {

    public ConnectChatServerJob() {
        super(JobPriorities.PRIORITY_HIGHER);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws JSONException {
        // Without a network the job ends here with WAITING_FOR_NETWORK and never reads the server
        // list.
        if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            MyApplication.getInstance().setConnectionState(ConnectionState.WAITING_FOR_NETWORK);
            return;
        }

        // A true result from connect(true) on the client already held is enough, so the stored
        // server list is read only when this returns false.
        if (ChatEventHandler.getInstance().chatClient.connect(true)) {
            MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTED);
            return;
        }

        String serverListStringJson = AppPrefSetting.getInstance().getServerList();
        // With no stored list there is nothing to try, and the job returns without changing the
        // connection state.
        if (serverListStringJson == null) {
            return;
        }

        // Parsing can throw JSONException, which leaves onRun and is then handled by
        // shouldReRunOnThrowable below.
        ServerListParser serverList = new ServerListParser(serverListStringJson);
        ArrayList<ChatServerEntry> chatServers = serverList.servers;
        // An empty list flags a server refresh and sets the priority to MEDIUM instead of
        // attempting a connection.
        if (chatServers.size() == 0) {
            AppPrefSetting.getInstance().setNeedsServerRefresh(true);
            PriorityManager.getInstance().setPriority(PriorityManager.JobPriority.MEDIUM);
            return;
        }

        for (ChatServerEntry chatServerEntry : chatServers) {

            // Map the stored server types onto the chat component's types
            int connectionType;
            int entryConnectionType = chatServerEntry.connectionType;
            if (entryConnectionType == ServerTypes.ConnectionType.UDP) {
                connectionType = ServerConfig.ConnectionType.UDP;
            } else if (entryConnectionType == ServerTypes.ConnectionType.TCP) {
                connectionType = ServerConfig.ConnectionType.TCP;
            } else if (entryConnectionType == ServerTypes.ConnectionType.TLS) {
                connectionType = ServerConfig.ConnectionType.TLS;
            } else if (entryConnectionType == ServerTypes.ConnectionType.START_TLS) {
                connectionType = ServerConfig.ConnectionType.START_TLS;
            } else {
                // Any value outside the four known connection types becomes 0 in ServerConfig; the
                // entry is not skipped because of it, and the same holds for unknown room types
                // below.
                connectionType = 0;
            }

            int roomType;
            int entryRoomType = chatServerEntry.roomType;
            if (entryRoomType == ChatServerEntry.RoomType.MUCSub) {
                roomType = ServerConfig.RoomType.MUCSub;
            } else if (entryRoomType == ChatServerEntry.RoomType.MUC) {
                roomType = ServerConfig.RoomType.MUC;
            } else {
                roomType = 0;
            }

            ServerConfig serverConfig = new ServerConfig(chatServerEntry.username, chatServerEntry.password, chatServerEntry.resource, chatServerEntry.host, chatServerEntry.port,
                    connectionType, chatServerEntry.domain, chatServerEntry.service, chatServerEntry.keepAlive, roomType);

            boolean validServer = false;
            // Credentials count only if username, password and resource are all non-null and none
            // is the literal text "null"; for example, a password stored as "null" makes the entry
            // invalid.
            if (serverConfig.username != null && serverConfig.password != null && serverConfig.resource != null
                    && !serverConfig.username.equals("null") && !serverConfig.password.equals("null") && !serverConfig.resource.equals("null")) {
                validServer = true;
            }

            // An invalid entry flags a server refresh and the loop moves on; if every entry is
            // invalid, the loop ends with no connection attempt and the state unchanged.
            if (!validServer) {
                AppPrefSetting.getInstance().setNeedsServerRefresh(true);
                continue;
            }

            MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTING);

            ChatEventHandler chatEventHandler = ChatEventHandler.getInstance();
            Context context = MyApplication.getAppContext();
            ChatClient chatClient = chatEventHandler.chatClient;
            // Register the handler as listener only once
            if (chatClient.eventHandler == null) {
                chatClient.eventHandler = chatEventHandler;
                chatClient.connection.setConnectionListener(chatClient.eventHandler);
            }
            chatClient = chatEventHandler.chatClient;
            chatClient.serverConfig = serverConfig;
            chatClient.connection.connect(serverConfig, context);

            MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTED);
            // The last connection time is taken from ServerClock rather than the device clock.
            AppPrefSetting.getInstance().setLastConnectionTime(ServerClock.getServerTimeMillis());
            // The first valid entry ends the job, so later entries are reached only when earlier
            // ones fail validation, not when a connect fails.
            return;
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ConnectChatServerJob shouldReRunOnThrowable", throwable);
        PriorityManager.getInstance().setPriority(PriorityManager.JobPriority.HIGH);
        // runCount and maxRunCount are ignored, so no run count ever leads to a retry.
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
