/*
 * Provides a LiveData holding the first row of the DAO's favorite-charge query as a ChargeItem, or
 * null when no row matches. ComputableLiveData calls compute on the given executor. The first
 * compute registers a ChargeInvalidationObserver on the charge table, so any later change to that
 * table triggers another compute. The query object is reused for every compute and released only
 * in finalize.
 */
package mobi.melteren.ott.provider.charge;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.enums.vas.ChargeTypeConverter;
import mobi.melteren.ott.provider.enums.vas.OperatorTypeConverter;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

final class ChargeLiveData extends androidx.lifecycle.ComputableLiveData {
  final ChargeDaoImpl dao;

  /**
   * Reused for every recompute, so it is released only in finalize, not after each query.
   */
  final RoomSQLiteQuery query;

  /**
   * Held strongly because addWeakObserver keeps only a weak reference; without this field the
   * observer could be collected and updates would stop.
   */
  private androidx.room.InvalidationTracker.Observer observer;

  ChargeLiveData(ChargeDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
    super(executor);
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object compute() {
    // Runs on the executor; the returned ChargeItem, possibly null, becomes the LiveData value.
    return queryFavoriteCharge();
  }

  private ChargeItem queryFavoriteCharge() {
    // re-run the query whenever the charge table changes
    if (observer == null) {
      // Registered only once, on the first compute, because of the null check above.
      observer = new ChargeInvalidationObserver(this, "charge");
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // The cursor is closed after each run, but the query is kept for the next one.
    final Cursor _cursor = dao.database.query(query);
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
      // Starts as null, so with no matching row the LiveData value is null.
      ChargeItem charge = null;
      // Reads only the first row, matching getCurrent when several rows have IsFavorite = 1.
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
        // A non-null item is published even when the row mapped to a null entity.
        charge = new ChargeItem();
        charge.charge = _result;
      }
      return charge;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected final void finalize() {
    // Releases the shared statement only when this object is finalized; until then it stays held.
    query.release();
  }
}
