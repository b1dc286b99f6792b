/*
 * Fills a favorite-charge prompt from a ChargeItem. The title joins the item's title and
 * description, and the action text asks either to add or to remove the favorite, depending on its
 * current state. setCharge observes the item in slot 0 and flags it dirty. executeBindings builds
 * both strings under mask 3 and writes them through ViewUtils.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.ott.R;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;

public final class FavoriteChargeBindingImpl extends FavoriteChargeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;


  // bit 0: charge changed, bit 1: everything invalidated
  private long mDirtyFlags = -1L;

  public FavoriteChargeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the LinearLayout root, 1 becomes actionText and 2 becomes title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FavoriteChargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[2],
            (TextView) bindings[1]);
    this.mDirtyFlags = -1L;

    this.title.setTag(null);
    this.actionText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit value 2 forces a full pass. Mask 3 in executeBindings also covers item changes.
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // 19 is the same id that setCharge notifies.
    if (variableId == 19) {
      setCharge((ChargeItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public final void setCharge(ChargeItem Charge) {
    updateRegistration(0, Charge);
    this.mCharge = Charge;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(19);

    super.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeCharge(fieldId);
      default:
    }
    return false;
  }

  private boolean onChangeCharge(int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the item dirty. Any other id returns false, so no rebind is
      // requested.
      case 0: {
        synchronized (this) {
          this.mDirtyFlags |= 1L;
        }
        return true;
      }
      default:
        return false;
    }
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    java.lang.String _channelName3 = null;
    boolean _favoriteAddStatus = false;
    ChargeItem Charge = this.mCharge;
    java.lang.String _actionText = null;
    java.lang.String _channelName = null;
    java.lang.String channelName1 = null;

    if ((3L & dirtyFlags) != 0L) {

      // A null item leaves the title and description null and the favorite flag false.
      if (Charge != null) {
        channelName1 = Charge.charge.description;
        _favoriteAddStatus = Charge.charge.isFavorite;
        _channelName = Charge.getTitle();
      }
      if (dirtyFlags != 0L) {
        if (_favoriteAddStatus) { dirtyFlags |= 8; }
        else { dirtyFlags |= 4; }
      }
      // isFavorite true picks the delete question, false the add question. Both strings come from
      // actionText's resources.
      _actionText = _favoriteAddStatus
              ? this.actionText.getResources().getString(R.string.favorite_charge_delete_question)
              : this.actionText.getResources().getString(R.string.favorite_charge_question);
      // For example, title "A" and description "B" give "A B". String concatenation writes a null
      // part as the word null, so a null item yields "null null".
      _channelName3 = _channelName + " " + channelName1;
    }
    if ((3L & dirtyFlags) != 0L) {
      ViewUtils.setText(this.title, _channelName3);
      ViewUtils.setText(this.actionText, _actionText);

    }
  }
}
