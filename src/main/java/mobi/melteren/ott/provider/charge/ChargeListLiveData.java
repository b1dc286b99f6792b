/*
 * Provides a LiveData holding one ChargeItem for each row the DAO's list query returns.
 * ComputableLiveData calls compute on the executor given at construction. The first compute
 * registers an invalidation observer on the charge table, so later writes to that table invalidate
 * this object and run the query again. The RoomSQLiteQuery passed in belongs to this object: it is
 * reused for every compute and released only in finalize.
 */
package mobi.melteren.ott.provider.charge;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.enums.vas.ChargeTypeConverter;
import mobi.melteren.ott.provider.enums.vas.OperatorTypeConverter;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

final class ChargeListLiveData extends androidx.lifecycle.ComputableLiveData {
  /**
   * Used only to reach dao.database for queries and the invalidation tracker.
   */
  final ChargeDaoImpl dao;

  /**
   * Kept open across computes; releasing it earlier would break the next recompute.
   */
  final RoomSQLiteQuery query;

  /**
   * The tracker holds observers registered through addWeakObserver only weakly, so this strong
   * reference keeps the observer alive as long as this object lives.
   */
  private androidx.room.InvalidationTracker.Observer observer;

  ChargeListLiveData(ChargeDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
    super(executor);
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object compute() {
    // Runs on the executor; ComputableLiveData publishes the returned list as the LiveData value.
    return queryCharges();
  }

  private List<ChargeItem> queryCharges() {
    // re-run the query whenever the charge table changes
    if (observer == null) {
      // Created once; the null check stops every recompute from registering another observer.
      observer = new ChargeListInvalidationObserver(this, "charge");
      // Weak registration lets the tracker drop the observer once this LiveData and its observer
      // field can be collected.
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // The cursor is closed after each run, but the query is not released, unlike in the DAO's
    // one-shot reads.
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
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<ChargeItem> _result = new ArrayList<ChargeItem>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once in the query's order,
      // newest TransactionTime first as the DAO builds it.
      while (_cursor.moveToNext()) {
        final ChargeEntity _item1;
        if (_cursor.isNull(_cursorIndexOfChargeId) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfChargeType) && _cursor.isNull(_cursorIndexOfIsTarabord) && _cursor.isNull(_cursorIndexOfCartNumber) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfTransactionStatus) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfTransactionTime) && _cursor.isNull(_cursorIndexOfIsFavorite)) {
          // An all-NULL row still adds a ChargeItem whose charge is null, so the list length
          // always equals the row count.
          _item1 = null;
        } else {
          _item1 = new ChargeEntity();
          _item1.chargeId = _cursor.getString(_cursorIndexOfChargeId);
          _item1.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          _item1.amount = _cursor.getString(_cursorIndexOfAmount);
          _item1.operator = OperatorTypeConverter.toOperatorType(_cursor.getInt(_cursorIndexOfOperator));
          _item1.chargeType = ChargeTypeConverter.toChargeType(_cursor.getInt(_cursorIndexOfChargeType));
          _item1.isTarabord = _cursor.getInt(_cursorIndexOfIsTarabord) != 0;
          _item1.cartNumber = _cursor.getString(_cursorIndexOfCartNumber);
          _item1.refId = _cursor.getString(_cursorIndexOfRefId);
          _item1.transactionStatus = _cursor.getInt(_cursorIndexOfTransactionStatus) != 0;
          _item1.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          _item1.transactionTime = _cursor.getString(_cursorIndexOfTransactionTime);
          _item1.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        }
        ChargeItem chargeItem = new ChargeItem();
        chargeItem.charge = _item1;
        // Items are added in cursor order, so the list keeps the SQL ordering.
        _result.add(chargeItem);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Releases the query statement when this object is collected.
   */
  @Override
  protected final void finalize() {
    // Runs only when the garbage collector finalizes this object, so the statement stays held
    // until then.
    query.release();
  }
}
