/*
 * Declares charge storage operations: insert and update a record, look one up by code, the latest
 * for a phone number or the current one, and observe them as live data.
 */
package mobi.melteren.ott.provider.charge;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public abstract class ChargeDao {
    public abstract void insert(ChargeEntity entity);

    public abstract void update(ChargeEntity entity);

    public abstract ChargeItem getCurrent();

    public abstract ChargeItem findCharge(String code);

    public abstract ChargeItem findLatestCharge(String phoneNumber);


    public abstract LiveData<ChargeItem> observeCurrentCharge();

    public abstract LiveData<List<ChargeItem>> observeCharges();
}
