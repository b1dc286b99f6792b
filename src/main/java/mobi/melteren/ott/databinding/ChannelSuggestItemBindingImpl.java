/*
 * Binds a banner item to a single image view and routes clicks on it to a callback. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings later reads those
 * bits, loads the item's image URL with Glide and attaches the click listener. Clicks come back
 * through a ClickListener wrapper to onItemClick, which reads the item and presenter fields at
 * click time, so the most recently set values are the ones used.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;

import mobi.melteren.ott.listeners.ClickListener;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.ChannelSuggestCallback;
import mobi.melteren.ott.view.main.explorechannelslist.newdesign.model.item.ExploreBannerItem;

public final class ChannelSuggestItemBindingImpl extends ChannelSuggestItemBinding implements ClickListener.ClickCallback{

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Created once in the constructor and reused by every rebind. It calls back onItemClick with
   * source id 1.
   */
  private final View.OnClickListener clickListener;


  // bit 0: item changed, bit 1: presenter changed, bit 2: everything invalidated
  private long mDirtyFlags = -1L;

  public ChannelSuggestItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ChannelSuggestItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[0]
    );
    this.mDirtyFlags = -1L;

    // The root is the image view itself, slot 0, so clearing its tag covers the whole tree.
    this.imageView.setTag(null);

    setRootTag(root);
    this.clickListener = new ClickListener(this, 1);
    this.invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Sets only the value-4 bit. executeBindings tests it through masks 4 and 5, so a full pass
      // both reloads the image and installs the click listener.
      this.mDirtyFlags = 4L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public final void setPresenter(ChannelSuggestCallback presenter) {

    this.presenter = presenter;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    // No binding pass tests bit value 2. A new presenter takes effect because onItemClick reads
    // the field when the click happens.
    notifyPropertyChanged(17);

    super.requestRebind();
  }
  @Override
  public final void setChannelItem(ExploreBannerItem channelItem) {
    // Registers the item in slot 0, replacing the earlier registration there, so the item's
    // property changes reach onFieldChange with localFieldId 0.
    updateRegistration(0, channelItem);
    this.channelItem = channelItem;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(4);

    super.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeItem(fieldId);
      default:
    }
    return false;
  }

  private boolean onChangeItem(int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the item dirty. Any other id returns false, and no rebind follows
      // from it.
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
    java.lang.String _channelItemGetImageUrl = null;
    ExploreBannerItem channelItem = this.channelItem;

    // Mask 5 covers an item change (1) and a full invalidation (4). For example, after only
    // setPresenter the flags are 2, and 2 & 5 = 0, so the image is not reloaded.
    if ((5L & dirtyFlags) != 0L) {

      // With a null item the URL stays null, and that null is still handed to Glide below.
      if (channelItem != null) {

        _channelItemGetImageUrl = channelItem.imageUrl;
      }
    }
    // Only a full invalidation sets the listener, because the same listener instance serves every
    // item.
    if ((4L & dirtyFlags) != 0L) {

        this.imageView.setOnClickListener(this.clickListener);
    }
    if ((5L & dirtyFlags) != 0) {

        Glide.with(this.imageView.getContext()).load(_channelItemGetImageUrl).into(this.imageView);
    }
  }

  @Override
  public final void onItemClick(int sourceId) {
    ExploreBannerItem channelItem = this.channelItem;
    ChannelSuggestCallback presenter = this.presenter;
    // With no presenter set, clicks are ignored. If a presenter exists, it is called even when the
    // item is null.
    boolean presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.onItemClick(channelItem);
    }
  }

    /**
     * The layout's variables, by the ids their setters notify.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // An id this layout does not know returns false, so the caller can tell the variable was
        // not applied.
        if (variableId == 17) {
            setPresenter((ChannelSuggestCallback) variable);
            return true;
        }
        if (variableId == 4) {
            setChannelItem((ExploreBannerItem) variable);
            return true;
        }
        return false;
    }
}
