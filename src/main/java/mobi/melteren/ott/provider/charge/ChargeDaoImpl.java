/*
 * Stores and reads charge records in the SQLite table named charge through a RoomDatabase. Writes
 * use two prepared statements set up once in the constructor, and each write runs in its own
 * transaction. One-shot reads acquire a RoomSQLiteQuery, map at most the first row into a
 * ChargeEntity wrapped in a ChargeItem, and close the cursor and release the query in finally.
 * Observable reads pass their query to ChargeListLiveData or ChargeLiveData, which run it on the
 * database's query executor and run it again when the table changes. Enums are stored as ordinals
 * and read back through OperatorTypeConverter and ChargeTypeConverter; booleans are stored as 1 or
 * 0.
 */
package mobi.melteren.ott.provider.charge;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.enums.vas.ChargeTypeConverter;
import mobi.melteren.ott.provider.enums.vas.OperatorTypeConverter;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public final class ChargeDaoImpl extends ChargeDao {
  /**
   * Package-visible so ChargeListLiveData and ChargeLiveData can run queries and register
   * invalidation observers through dao.database.
   */
  final RoomDatabase database;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so a row that conflicts with a unique constraint
   * is replaced rather than causing a failure.
   */
  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  /**
   * Updates the row whose ChargeId equals the entity's own chargeId; with UPDATE OR ABORT, a
   * constraint violation aborts the statement.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Reusable statement with no arguments that empties the whole charge table.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public ChargeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `charge`(`ChargeId`,`PhoneNumber`,`Amount`,`Operator`,`ChargeType`,`IsTarabord`,`CartNumber`,`RefId`,`TransactionStatus`,`TransactionId`,`TransactionTime`,`IsFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
        // Parameters are 1-based and follow the column order of the INSERT above; each nullable
        // string binds NULL explicitly instead of passing null to bindString.
        ChargeEntity value = (ChargeEntity) o;
        if (value.chargeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chargeId);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.phoneNumber);
        }
        if (value.amount == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.amount);
        }
        // The enum's position is stored, not its name, so stored rows depend on the order of
        // constants in the enum declarations; a null operator or chargeType throws
        // NullPointerException here.
        stmt.bindLong(4, value.operator.ordinal());
        stmt.bindLong(5, value.chargeType.ordinal());
        // Booleans become 1 or 0, which the read paths turn back with != 0.
        stmt.bindLong(6, value.isTarabord ? 1L : 0L);
        if (value.cartNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cartNumber);
        }
        if (value.refId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.refId);
        }
        stmt.bindLong(9, value.transactionStatus ? 1L : 0L);
        if (value.transactionId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.transactionId);
        }
        if (value.transactionTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.transactionTime);
        }
        stmt.bindLong(12, value.isFavorite ? 1L : 0L);
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public final String createQuery() {
        return "UPDATE OR ABORT `charge` SET `ChargeId` = ?,`PhoneNumber` = ?,`Amount` = ?,`Operator` = ?,`ChargeType` = ?,`IsTarabord` = ?,`CartNumber` = ?,`RefId` = ?,`TransactionStatus` = ?,`TransactionId` = ?,`TransactionTime` = ?,`IsFavorite` = ? WHERE `ChargeId` = ?";
      }

      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
        // Parameters 1 to 12 are bound exactly as in the insert binding, so the SET list and the
        // INSERT column list must stay in the same order.
        ChargeEntity value = (ChargeEntity) o;
        if (value.chargeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chargeId);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.phoneNumber);
        }
        if (value.amount == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.amount);
        }
        stmt.bindLong(4, value.operator.ordinal());
        stmt.bindLong(5, value.chargeType.ordinal());
        stmt.bindLong(6, value.isTarabord ? 1L : 0L);
        if (value.cartNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cartNumber);
        }
        if (value.refId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.refId);
        }
        stmt.bindLong(9, value.transactionStatus ? 1L : 0L);
        if (value.transactionId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.transactionId);
        }
        if (value.transactionTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.transactionTime);
        }
        stmt.bindLong(12, value.isFavorite ? 1L : 0L);
        // Parameter 13 binds chargeId again for the WHERE clause; if it is null, ChargeId = NULL
        // is never true in SQL, so no row changes.
        if (value.chargeId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.chargeId);
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public final String createQuery() {
        // Has no WHERE clause, so it removes every row.
        return "DELETE FROM charge";
      }
    };
  }

  @Override
  public final void insert(final ChargeEntity charge) {
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction in
    // finally commits a completed write and rolls back a failed one.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(charge);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final void update(final ChargeEntity charge) {
    this.database.beginTransaction();
    try {
      // The affected-row count that handle returns is ignored, so updating a row that does not
      // exist raises no error.
      updateAdapter.handle(charge);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public final LiveData<List<ChargeItem>> observeCharges() {
    // The statement is not released here, because ChargeListLiveData reuses it for every recompute
    // and releases it in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from charge order by TransactionTime desc", 0);
    // The query runs on database.getQueryExecutor() rather than the caller's thread; only the
    // LiveData is returned.
    return (new ChargeListLiveData(this, database.getQueryExecutor(), _statement)).getLiveData();
  }

  @Override
  public final ChargeItem findCharge(final String chargeId) {
    // Runs synchronously on the calling thread and returns null when no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from charge where ChargeId=?", 1);
    // With a null id the WHERE test ChargeId=NULL never holds in SQL, so the result is null.
    if (chargeId == null) {
      // marks argument 1 as bound to NULL
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chargeId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
      // result, so a renamed column fails here instead of reading a wrong index.
      final int _cursorIndexOfChargeId = _cursor.getColumnIndexOrThrow("ChargeId");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("PhoneNumber");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("Amount");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("Operator");
      final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("ChargeType");
      final int _cursorIndexOfIsTarabord = _cursor.getColumnIndexOrThrow("IsTarabord");
      final int _cursorIndexOfCartNumber = _cursor.getColumnIndexOrThrow("CartNumber");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("RefId");
      final int _cursorIndexOfTransactionStatus = _cursor.getColumnIndexOrThrow("TransactionStatus");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("TransactionId");
      final int _cursorIndexOfTransactionTime = _cursor.getColumnIndexOrThrow("TransactionTime");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("IsFavorite");
      final ChargeItem _item;
      // Only the first row is read; any other matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final ChargeEntity _result;
        // a row whose columns are all NULL maps to a null entity
        if (_cursor.isNull(_cursorIndexOfChargeId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfChargeType) && _cursor.isNull(_cursorIndexOfIsTarabord) && _cursor.isNull(_cursorIndexOfCartNumber) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfTransactionStatus) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfTransactionTime) && _cursor.isNull(_cursorIndexOfIsFavorite)) {
          _result = null;
        } else {
          _result = new ChargeEntity();
          _result.chargeId = _cursor.getString(_cursorIndexOfChargeId);
          _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          _result.amount = _cursor.getString(_cursorIndexOfAmount);
          // Turns the stored ordinals back into enum values.
          _result.operator = OperatorTypeConverter.toOperatorType(_cursor.getInt(_cursorIndexOfOperator));
          _result.chargeType = ChargeTypeConverter.toChargeType(_cursor.getInt(_cursorIndexOfChargeType));
          _result.isTarabord = _cursor.getInt(_cursorIndexOfIsTarabord) != 0;
          _result.cartNumber = _cursor.getString(_cursorIndexOfCartNumber);
          _result.refId = _cursor.getString(_cursorIndexOfRefId);
          _result.transactionStatus = _cursor.getInt(_cursorIndexOfTransactionStatus) != 0;
          _result.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          _result.transactionTime = _cursor.getString(_cursorIndexOfTransactionTime);
          // IsFavorite is set through setFavorite, while the other columns are assigned to fields
          // directly.
          _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        }
        // The ChargeItem is created even when _result is null, so a caller can get a non-null item
        // whose charge is null.
        _item = new ChargeItem();
        _item.charge = _result;
      } else {
        _item = null;
      }
      return _item;
    } finally {
      // The cursor is closed before release returns the statement to Room, so _statement must not
      // be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ChargeItem findLatestCharge(final String transactionId) {
    // The query has no ORDER BY, so when several rows share a TransactionId, the row returned is
    // whichever SQLite yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from charge where TransactionId=?", 1);
    // A null transactionId compares with = NULL and matches no row, so the method returns null.
    if (transactionId == null) {
      // marks argument 1 as bound to NULL
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, transactionId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfChargeId = _cursor.getColumnIndexOrThrow("ChargeId");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("PhoneNumber");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("Amount");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("Operator");
      final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("ChargeType");
      final int _cursorIndexOfIsTarabord = _cursor.getColumnIndexOrThrow("IsTarabord");
      final int _cursorIndexOfCartNumber = _cursor.getColumnIndexOrThrow("CartNumber");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("RefId");
      final int _cursorIndexOfTransactionStatus = _cursor.getColumnIndexOrThrow("TransactionStatus");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("TransactionId");
      final int _cursorIndexOfTransactionTime = _cursor.getColumnIndexOrThrow("TransactionTime");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("IsFavorite");
      final ChargeItem _item;
      // Maps rows the same way as findCharge: first row only, and null when there are no rows.
      if (_cursor.moveToFirst()) {
        final ChargeEntity _result;
        if (_cursor.isNull(_cursorIndexOfChargeId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfChargeType) && _cursor.isNull(_cursorIndexOfIsTarabord) && _cursor.isNull(_cursorIndexOfCartNumber) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfTransactionStatus) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfTransactionTime) && _cursor.isNull(_cursorIndexOfIsFavorite)) {
          _result = null;
        } else {
          _result = new ChargeEntity();
          _result.chargeId = _cursor.getString(_cursorIndexOfChargeId);
          _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          _result.amount = _cursor.getString(_cursorIndexOfAmount);
          _result.operator = OperatorTypeConverter.toOperatorType(_cursor.getInt(_cursorIndexOfOperator));
          _result.chargeType = ChargeTypeConverter.toChargeType(_cursor.getInt(_cursorIndexOfChargeType));
          _result.isTarabord = _cursor.getInt(_cursorIndexOfIsTarabord) != 0;
          _result.cartNumber = _cursor.getString(_cursorIndexOfCartNumber);
          _result.refId = _cursor.getString(_cursorIndexOfRefId);
          _result.transactionStatus = _cursor.getInt(_cursorIndexOfTransactionStatus) != 0;
          _result.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          _result.transactionTime = _cursor.getString(_cursorIndexOfTransactionTime);
          _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        }
        _item = new ChargeItem();
        _item.charge = _result;
      } else {
        _item = null;
      }
      return _item;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ChargeItem getCurrent() {
    // Any row with IsFavorite = 1 qualifies; if several do, only the first one SQLite returns is
    // used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from charge where IsFavorite = 1", 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfChargeId = _cursor.getColumnIndexOrThrow("ChargeId");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("PhoneNumber");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("Amount");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("Operator");
      final int _cursorIndexOfChargeType = _cursor.getColumnIndexOrThrow("ChargeType");
      final int _cursorIndexOfIsTarabord = _cursor.getColumnIndexOrThrow("IsTarabord");
      final int _cursorIndexOfCartNumber = _cursor.getColumnIndexOrThrow("CartNumber");
      final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("RefId");
      final int _cursorIndexOfTransactionStatus = _cursor.getColumnIndexOrThrow("TransactionStatus");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("TransactionId");
      final int _cursorIndexOfTransactionTime = _cursor.getColumnIndexOrThrow("TransactionTime");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("IsFavorite");
      final ChargeItem _item;
      if (_cursor.moveToFirst()) {
        final ChargeEntity _result;
        // Only a row with every column NULL gives a null charge inside a non-null item.
        if (_cursor.isNull(_cursorIndexOfChargeId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfChargeType) && _cursor.isNull(_cursorIndexOfIsTarabord) && _cursor.isNull(_cursorIndexOfCartNumber) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfTransactionStatus) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfTransactionTime) && _cursor.isNull(_cursorIndexOfIsFavorite)) {
          _result = null;
        } else {
          _result = new ChargeEntity();
          _result.chargeId = _cursor.getString(_cursorIndexOfChargeId);
          _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          _result.amount = _cursor.getString(_cursorIndexOfAmount);
          _result.operator = OperatorTypeConverter.toOperatorType(_cursor.getInt(_cursorIndexOfOperator));
          _result.chargeType = ChargeTypeConverter.toChargeType(_cursor.getInt(_cursorIndexOfChargeType));
          _result.isTarabord = _cursor.getInt(_cursorIndexOfIsTarabord) != 0;
          _result.cartNumber = _cursor.getString(_cursorIndexOfCartNumber);
          _result.refId = _cursor.getString(_cursorIndexOfRefId);
          _result.transactionStatus = _cursor.getInt(_cursorIndexOfTransactionStatus) != 0;
          _result.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          _result.transactionTime = _cursor.getString(_cursorIndexOfTransactionTime);
          _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        }
        _item = new ChargeItem();
        _item.charge = _result;
      } else {
        _item = null;
      }
      return _item;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final LiveData<ChargeItem> observeCurrentCharge() {
    // Uses the same query as getCurrent, but ChargeLiveData keeps the statement and runs it again
    // after each change to the charge table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from charge where IsFavorite = 1", 0);
    return (new ChargeLiveData(this, database.getQueryExecutor(), _statement)).getLiveData();
  }
}
