/*
 * Renders a conversation media item. Its event type decides which overlay icon shows, whether the
 * container is visible, and whether a duration label appears. setConversation observes the item
 * and flags it dirty. executeBindings derives every value from the type and the item's getPriority
 * result, then writes the views.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.EventType;

public final class ConversationItemBindingImpl extends ConversationItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;


  // bit 0: conversation changed, bit 1: everything invalidated
  private long mDirtyFlags = -1L;

  public ConversationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the container root, 1 the image view and 2 the duration text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ConversationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1],
            (LinearLayout) bindings[0], (TextView) bindings[2]
    );
    this.mDirtyFlags = -1L;

    this.imageView.setTag(null);
    this.container.setTag(null);
    this.durationText.setTag(null);

    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Value 2 is the full-pass bit. Together with item bit 1 it makes up mask 3, which
      // executeBindings tests.
      this.mDirtyFlags = 2L;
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
  public final void setConversation(ConversationItem conversation) {
    updateRegistration(0, conversation);
    this.conversation = conversation;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // 21 is the id that setVariable maps back to this setter.
    notifyPropertyChanged(21);

    super.requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    if (variableId == 21) {
      setConversation((ConversationItem) variable);
      return true;
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeConversation(fieldId);
      default:
    }
    return false;
  }

  private boolean onChangeConversation(int fieldId) {
    switch (fieldId) {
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
    java.lang.Integer _conversationGetVideoDuration = null;
    boolean _conversationEventTypeEqualsEventTypeIMAGE = false;
    EventType _conversationEventType = null;
    ConversationItem conversation = this.conversation;
    int _durationTextVisibility = 0;

    if ((3L & dirtyFlags) != 0L) {

      if (conversation != null) {

        // The number later formatted as a duration is what getPriority returns. A null item leaves
        // both the type and that number null.
        _conversationEventType = conversation.conversation.eventType;
        _conversationGetVideoDuration = conversation.getPriority();
      }
      // A null type counts as not IMAGE.
      if (_conversationEventType == EventType.IMAGE) {

        _conversationEventTypeEqualsEventTypeIMAGE = true;
      } else {

        _conversationEventTypeEqualsEventTypeIMAGE = false;
      }
      if (dirtyFlags != 0L) {
        if (_conversationEventTypeEqualsEventTypeIMAGE) { dirtyFlags |= 8; }
        else { dirtyFlags |= 4; }
      }
      // 8 and 0 are View.GONE and View.VISIBLE, so the container is hidden for images and shown
      // for any other type.
      _durationTextVisibility = _conversationEventTypeEqualsEventTypeIMAGE
              ? 8
              : 0;
    }
    int _middleImageInt = 0;
    if ((3L & dirtyFlags) != 0) {
      // IMAGE gets no icon (0), VIDEO gets the play icon, and any other type, including null, gets
      // the GIF icon.
      _middleImageInt = _conversationEventType == EventType.IMAGE
              ? 0
              : _conversationEventType == EventType.VIDEO
              ? R.drawable.ic_play_white
              : R.drawable.ic_gif_white;
    }
    if ((3L & dirtyFlags) != 0L) {
      if (imageView != null) {
        // For IMAGE, resource 0 is still passed to Glide, but the view is hidden on the next line.
        Glide.with(this.imageView.getContext()).load(Integer.valueOf(_middleImageInt)).into(this.imageView);
        this.imageView.setVisibility(_conversationEventType == EventType.IMAGE
                ? View.GONE : View.VISIBLE);
      }
      this.container.setVisibility(_durationTextVisibility);
      if (durationText != null) {
        // The early return ends the pass for non-video items. Any write added after this block
        // would be skipped for them.
        if (_conversationEventType != EventType.VIDEO) {
          this.durationText.setVisibility(View.GONE);
          return;
        }
        this.durationText.setVisibility(View.VISIBLE);
        // A null value falls back to 0, and the Integer is widened to long for formatDuration.
        this.durationText.setText(ViewUtils.formatDuration(this.durationText.getContext(), _conversationGetVideoDuration != null ? _conversationGetVideoDuration : 0L));
      }
    }
  }
}
