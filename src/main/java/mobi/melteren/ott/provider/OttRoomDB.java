/*
 * Declares the Room database whose generated subclass supplies each DAO accessor below, one per
 * data area such as transfers, dialogs, messages, bills, stickers and suggested channels. The
 * static deleteDatabaseFiles works apart from Room: it finds the app's databases directory through
 * MyApplication and removes the file "ott4.db" and its "-journal" companion.
 */
package mobi.melteren.ott.provider;

import androidx.room.RoomDatabase;

import java.io.File;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.bean.WindowDao;
import mobi.melteren.ott.provider.bill.BillDao;
import mobi.melteren.ott.provider.charge.ChargeDao;
import mobi.melteren.ott.provider.chat.UserProfileDao;
import mobi.melteren.ott.provider.compression.CompressedVideoDao;
import mobi.melteren.ott.provider.conversations.ConversationDao;
import mobi.melteren.ott.provider.dialogs.DialogDao;
import mobi.melteren.ott.provider.dialogs.SearchHistoryDao;
import mobi.melteren.ott.provider.file.TransferDao;
import mobi.melteren.ott.provider.landingpage.ItemDao;
import mobi.melteren.ott.provider.landingpage2.LandingPageRowDao;
import mobi.melteren.ott.provider.members.MessageDao;
import mobi.melteren.ott.provider.recentemoji.RecentEmojiDao;
import mobi.melteren.ott.provider.report.ReportDao;
import mobi.melteren.ott.provider.sticker.StickerPackageDao;
import mobi.melteren.ott.provider.stickers.StickerDao;
import mobi.melteren.ott.provider.suggested.SuggestedChannelDao;
import mobi.melteren.ott.provider.visits.VisitDao;

public abstract class OttRoomDB extends RoomDatabase {
    /**
     * The accessor names do not always match the returned type: here WindowDao, getDialogListDao
     * returns SearchHistoryDao, and getCategoryDao returns SuggestedChannelDao.
     */
    public abstract WindowDao getQueueDao();

    public abstract TransferDao getTransferDao();

    public abstract RecentEmojiDao getRecentEmojiDao();

    public abstract UserProfileDao getUserProfileDao();

    public abstract ConversationDao getConversationDao();

    public abstract DialogDao getDialogDao();

    public abstract SearchHistoryDao getDialogListDao();

    public abstract ItemDao getItemDao();

    public abstract MessageDao getMessageDao();

    public abstract LandingPageRowDao getLandingPageRowDao();

    public abstract SuggestedChannelDao getCategoryDao();

    public abstract BillDao getBillDao();

    public abstract ReportDao getReportDao();

    public abstract CompressedVideoDao getCompressedVideoDao();

    public abstract ChargeDao getChargeDao();

    public abstract VisitDao getVisitDao();

    public abstract StickerPackageDao getStickerPackageDao();

    public abstract StickerDao getStickerDao();

    /**
     * Works straight on files; it does not close any open Room or SQLite connection first.
     */
    public static void deleteDatabaseFiles() {
        File dbDir = new File(MyApplication.getInstance().getApplicationInfo().dataDir + "/databases");

        File oldDb = new File(dbDir, "ott4.db");
        // File.delete returns false rather than throwing when the file or directory is missing,
        // and that result is ignored.
        oldDb.delete();

        File dbJournal = new File(dbDir, "ott4.db" + "-journal");
        if (dbJournal.exists()) {
            dbJournal.delete();
        }
    }
}
