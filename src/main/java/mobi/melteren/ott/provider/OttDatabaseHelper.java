/*
 * Creates and seeds the local SQLite file "ott.db" at schema version 76 through the platform
 * SQLiteOpenHelper. getInstance lazily builds one shared helper bound to the application context.
 * The platform calls onCreate only when the file does not exist yet; it builds the
 * suggestedchannels table and inserts a fixed set of service and category rows made with
 * SuggestedChannel.Builder. onUpgrade and onOpen only log, and onDowngrade leaves the decision to
 * the base class.
 */
package mobi.melteren.ott.provider;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.ArrayList;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.provider.enums.ItemStatus;
import mobi.melteren.ott.provider.suggested.SuggestedChannel;

public final class OttDatabaseHelper extends SQLiteOpenHelper {
    private final ProviderConstants constants = new ProviderConstants();
    /**
     * Shared by every caller and null until the first getInstance call; later calls return it and
     * ignore their own context.
     */
    private static OttDatabaseHelper instance = null;

    /**
     * The constructor overload that takes a DatabaseErrorHandler exists only from API 11, which
     * this annotation acknowledges.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private OttDatabaseHelper(Context context, DatabaseErrorHandler errorHandler) {
        // The platform compares 76 with the version stored in the file: a higher stored value
        // leads to onDowngrade, a lower one to onUpgrade. A null cursor factory gives default
        // cursors.
        super(context, "ott.db", null, 76, errorHandler);
    }

    public static OttDatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            // Switching to the application context keeps the long-lived singleton from holding on
            // to an Activity or other short-lived context.
            ctx = ctx.getApplicationContext();
            instance = new OttDatabaseHelper(ctx, new DefaultDatabaseErrorHandler());
        }

        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.e("onCreate");
        Logger.e("onPreCreate");
        Logger.e("onPostCreate");

        // Default service and category entries
        ArrayList<SuggestedChannel> suggestedChannelList = new ArrayList<>();
        // Rows form a tree through parentCategoryId, which points at another row's party. For
        // example, "-102" has parent -1, the CATEGORY row below, whose parent 0 is the ROOT row.
        // Each row's title and description are the same string.
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-102")
                .setTitle("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698")
                .setDescription("\u062e\u0631\u06cc\u062f \u0634\u0627\u0631\u0698")
                .setItemIndex(1)
                .setEnabled()
                .setItemType(ItemStatus.SERVICE)
                .setParentCategoryId(-1)
                .build());
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-101")
                .setTitle("\u0627\u0648\u0642\u0627\u062a \u0634\u0631\u0639\u06cc")
                .setDescription("\u0627\u0648\u0642\u0627\u062a \u0634\u0631\u0639\u06cc")
                .setItemIndex(2)
                .setEnabled()
                .setItemType(ItemStatus.SERVICE)
                .setParentCategoryId(-1)
                .build());
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-103")
                .setTitle("\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636")
                .setDescription("\u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0636")
                .setItemIndex(3)
                .setEnabled()
                .setItemType(ItemStatus.SERVICE)
                .setParentCategoryId(-1)
                .build());
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-104")
                .setTitle("\u0622\u0628 \u0648 \u0647\u0648\u0627")
                .setDescription("\u0622\u0628 \u0648 \u0647\u0648\u0627")
                .setItemIndex(4)
                .setEnabled()
                .setItemType(ItemStatus.SERVICE)
                .setParentCategoryId(-1)
                .build());
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-1")
                .setTitle("\u0633\u0631\u0648\u06cc\u0633\u0647\u0627")
                .setDescription("\u0633\u0631\u0648\u06cc\u0633\u0647\u0627")
                .setItemIndex(2)
                .setEnabled()
                .setItemType(ItemStatus.CATEGORY)
                .setParentCategoryId(0)
                .build());
        // Its parent, 132, matches no party inserted here.
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("-105")
                .setTitle("\u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627")
                .setDescription("\u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627")
                .setItemIndex(1)
                .setEnabled()
                .setItemType(ItemStatus.SERVICE)
                .setParentCategoryId(132)
                .build());
        // Item index and parent category id are not set, so they keep the Builder's defaults.
        suggestedChannelList.add(new SuggestedChannel.Builder()
                .setParty("0")
                .setTitle("ROOT")
                .setDescription("ROOT")
                .setEnabled()
                .setItemType(ItemStatus.CATEGORY)
                .build());

        // party is the primary key, so a repeated party makes db.insert return -1 instead of
        // throwing. The parties in the list are all distinct.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suggestedchannels` (`party` TEXT NOT NULL, `title` TEXT, `parent_category_id` INTEGER, `description` TEXT, `channel_link` TEXT, `avatar_url` TEXT, `avatar_thumbnail_url` TEXT, `channel_creation_date` INTEGER, `channel_members_count` INTEGER, `item_type` INTEGER, `category_updated_at` INTEGER, `item_index` INTEGER, `is_enabled` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`party`))");
        for (SuggestedChannel s : suggestedChannelList) {
            ContentValues categoryValues = new ContentValues();
            categoryValues.put("party", s.party);
            categoryValues.put("title", s.title);
            categoryValues.put("parent_category_id", s.parentCategoryId);
            categoryValues.put("description", s.description);
            categoryValues.put("channel_link", s.channelLink);
            categoryValues.put("avatar_url", s.avatarUrl);
            categoryValues.put("avatar_thumbnail_url", s.avatarThumbnailUrl);
            categoryValues.put("channel_creation_date", s.channelCreationDate);
            categoryValues.put("channel_members_count", s.channelMembersCount);
            // Stores the enum ordinal, so reordering the ItemStatus constants would change the
            // meaning of rows already on disk.
            categoryValues.put("item_type", s.itemType.ordinal());
            categoryValues.put("category_updated_at", s.getCategoryUpdatedAt());
            categoryValues.put("item_index", s.itemIndex);
            categoryValues.put("is_enabled", s.enabled);
            categoryValues.put("extra", s.extra);
            // The platform runs onCreate inside a transaction, so an exception here rolls back the
            // table and every earlier insert.
            db.insert("suggestedchannels", null, categoryValues);
        }
    }


    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Logger.e("onOpen");

    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base implementation throws, so opening a file stored at a version above 76 fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No schema or data change is made here; the existing table and rows stay as they are and
        // only the stored version is raised.
        Logger.e("Upgrading database from version " + oldVersion + " to "
                + newVersion + "");
    }

}
