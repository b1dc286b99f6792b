package mobi.melteren.ott;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.room.Room;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.zallenex.sdk_map.ContextHolder;
import org.linphone.RegisterType;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.transmit.PendingTransmitScheduler;
import mobi.melteren.ott.logic.chat.ChatEventsStub;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.ContactSyncScheduler;
import mobi.melteren.ott.logic.call.SipAccountManager;
import mobi.melteren.ott.logic.chat.EventReporter;
import mobi.melteren.ott.logic.jobs.connect.ConnectChatServerJob;
import mobi.melteren.ott.provider.OttRoomDB;
import mobi.melteren.ott.provider.dialogs.SearchHistoryRepository;
import mobi.melteren.ott.view.settings.mainsettings.localpasscode.PassCodeLock;
import mobi.melteren.ott.view.tools.CrashReporter;
import mobi.melteren.ott.provider.bean.WindowRepo;
import mobi.melteren.ott.provider.bill.BillRepository;
import mobi.melteren.ott.provider.charge.ChargeRepository;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.compression.CompressedVideoRepository;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.provider.landingpage.LandingPageDaoHolder;
import mobi.melteren.ott.provider.landingpage2.LandingPageRepository;
import mobi.melteren.ott.provider.members.MessageRepository;
import mobi.melteren.ott.provider.migrations.DatabaseMigrations;
import mobi.melteren.ott.provider.visits.VisitRepo;
import mobi.melteren.ott.view.tools.bitmap.BitmapCache;

/**
 * The messenger's one Application: holds the process-wide instance and context that the layers reach.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private JobManager jobManager;
    /** The chat connection's state as the screens show it; a new value is announced by a ChatEventsStub event. */
    public ConnectionState connectionState = ConnectionState.CONNECTING;
    /** The number of the user's contacts known to the messenger, as of the last contact sync. */
    public int contactCount;
    /** The id of the chat that is open on screen, or null. */
    public String currentChatId;
    /** A share waiting for a chat to be picked; a chat screen drops it when it stops. */
    public android.content.Intent pendingShare;
    /** When the user was last active in the app (ms), kept while the passcode lock is on (PassCodeLock). */
    public long lastActiveTime;
    /** Per-message view state (e.g. a poll's selection), kept while the process lives. */
    private final HashMap<String, Bundle> messageBundles = new HashMap<>();

    /**
     * Decoded drawable resources, kept for the process.
     */
    public BitmapCache bitmapCache;
    public OttRoomDB database;
    public OttRoomDB appDatabase;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * True while the process shows a screen in the foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context b() {
        return getAppContext();
    }

    public static JobManager getJobManager() {
        return instance.jobManager;
    }

    /**
     * Queues the job; from the main thread, where the queue may not block, it is queued in the
     * background.
     */
    public void addJob(Job job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            jobManager.addJobInBackground(job);
        } else {
            jobManager.addJob(job);
        }
    }

    public void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }

    public void removeJob(Job job) {
        if (job.getTags() != null) {
            jobManager.cancelJobsInBackground(null, TagConstraint.ANY, job.getTags().toArray(new String[0]));
        }
    }

    public void setConnectionState(ConnectionState state) {
        connectionState = state;
        EventBus.getDefault().post(new ChatEventsStub());
    }

    public synchronized Bundle getMessageBundle(String messageId) {
        Bundle bundle = messageBundles.get(messageId);
        if (bundle == null) {
            bundle = new Bundle();
            messageBundles.put(messageId, bundle);
        }
        return bundle;
    }

    /** Records a usage event in the program's log. */
    public void logEvent(String name, Bundle params) {
        Logger.info("event " + name + " " + params);
    }

    /** Opens the Room store and hands its DAOs to the repositories. */
    private void openDatabase() {
        database = Room.databaseBuilder(this, OttRoomDB.class, "ott4.db")
                .addMigrations(DatabaseMigrations.INSTANCE.getMigrations())
                .allowMainThreadQueries()
                .build();
        appDatabase = database;
        TransferRepository.dao = database.getTransferDao();
        TransferRepository.instance = new TransferRepository();
        ChargeRepository.dao = database.getChargeDao();
        ChargeRepository.instance = new ChargeRepository();
        BillRepository.dao = database.getBillDao();
        BillRepository.instance = new BillRepository();
        WindowRepo.dao = database.getQueueDao();
        WindowRepo.instance = new WindowRepo();
        LandingPageRepository.dao = database.getLandingPageRowDao();
        LandingPageRepository.instance = new LandingPageRepository();
        LandingPageDaoHolder.landingPageDao = database.getItemDao();
        LandingPageDaoHolder.instance = new LandingPageDaoHolder();
        CompressedVideoRepository.dao = database.getCompressedVideoDao();
        CompressedVideoRepository.instance = new CompressedVideoRepository();
        MessageRepository.dao = database.getMessageDao();
        MessageRepository.instance = new MessageRepository();
        VisitRepo.dao = database.getVisitDao();
        VisitRepo.instance = new VisitRepo();
        ChatRepository.dao = database.getUserProfileDao();
        ChatRepository.instance = new ChatRepository();
        DialogRepo.dao = database.getDialogDao();
        DialogRepo.instance = new DialogRepo();
        ConversationRepository.dao = database.getConversationDao();
        ConversationRepository.instance = new ConversationRepository();
        SearchHistoryRepository.getInstance(database);
    }

    /** Queues a job from its own thread, named by the order key. */
    public class AsyncJobQueing extends Thread {
        private final Job job;

        public AsyncJobQueing(String orderKey, Job job) {
            super(orderKey);
            this.job = job;
        }

        @Override
        public void run() {
            addJob(job);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // crashes are reported from the start: the reporter installs the default handler
        CrashReporter.instance = new CrashReporter();
        openDatabase();
        // the map SDK loads its tiles with the application context
        ContextHolder.appContext = this;
        jobManager = new JobManager(new Configuration.Builder(this).build());
        // transfers left running when the program last ended start again
        PendingTransmitScheduler.rescheduleAll();
        bitmapCache = new BitmapCache();
        registerActivityLifecycleCallbacks(new PassCodeLock());
        // The TV module's preferences and REST client, before anything starts its screens.
        ShimaApplication.init(this);
        // a registered user's chat connection, with the chat account stored at registration
        if (AppPrefSetting.getInstance().isRegistered()) {
            addJobInBackground(new ConnectChatServerJob());
            // seen messages a failed report left behind go out again
            EventReporter.getInstance().loadVisited();
            // the phone's contacts, when allowed, against the registered users
            ContactSyncScheduler.scheduleSync();
            // the SIP account, so that a call to the user reaches the call screen
            try {
                SipAccountManager.registerAccount(RegisterType.CHAT, null);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
