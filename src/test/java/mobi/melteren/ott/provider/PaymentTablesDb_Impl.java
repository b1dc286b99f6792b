package mobi.melteren.ott.provider;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The Room implementation of PaymentTablesDb: the bill and charge tables' schema. */
public final class PaymentTablesDb_Impl extends PaymentTablesDb {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bill` (`UNIQUE_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BillId` TEXT, `PaymentId` TEXT, `TransactionStatus` INTEGER NOT NULL, `Amount` TEXT, `RefId` TEXT, `TransactionId` TEXT, `TransactionTime` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `charge` (`ChargeId` TEXT NOT NULL, `PhoneNumber` TEXT, `Amount` TEXT, `Operator` INTEGER, `ChargeType` INTEGER, `IsTarabord` INTEGER NOT NULL, `CartNumber` TEXT, `RefId` TEXT, `TransactionStatus` INTEGER NOT NULL, `TransactionId` TEXT, `TransactionTime` TEXT, `IsFavorite` INTEGER NOT NULL, PRIMARY KEY(`ChargeId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `bill`");
                _db.execSQL("DROP TABLE IF EXISTS `charge`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "payment-tables", "payment-tables");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "bill", "charge");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `bill`");
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `charge`");
    }
}
