package mobi.melteren.ott.view.vas.payservices.bill.model;

import androidx.databinding.BaseObservable;

import mobi.melteren.ott.provider.bill.BillEntity;

/**
 * A bill payment as the bill table gives it and the bill bindings show it.
 */
public final class BillItem extends BaseObservable {
    public BillEntity entity;
}
