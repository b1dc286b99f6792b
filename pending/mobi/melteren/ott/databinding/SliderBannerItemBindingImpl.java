package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Only slot 0, the root, exists. There are no includes and no views referenced only by id.
 */
public final class SliderBannerItemBindingImpl extends SliderBannerItemBinding {
    private static final ViewDataBinding.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1l;

    public SliderBannerItemBindingImpl(final androidx.databinding.f bindingComponent, final View root) {
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SliderBannerItemBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0]);
        this.root.setTag(null);
        a(root);
        c();
    }

    /**
     * Bit 0x1 is the only flag, and setting it just requests a pass.
     */
    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        e();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * There is nothing to bind, so a pass only clears the flags.
     */
    @Override
    public final void b() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * No fields are observed, so no change ever marks this binding dirty.
     */
    @Override
    public final boolean a(int localFieldId, int fieldId) {
        return false;
    }
}
