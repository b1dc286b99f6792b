/*
 * Reads the GIF-related attributes of an ImageView and applies GIF resources or URIs as its
 * drawables. The four-argument a() looks at the android src and background attributes. Each one
 * that names a raw, drawable or mipmap resource is first tried as a GifDrawable. Its id is kept
 * only when that attempt fails, so the caller can handle it another way. The same method reads
 * freezesAnimation from the GifView styleable. Other helpers set a GifDrawable from a Uri and
 * compute a density scale factor for a resource.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class d {
    final static List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Holds the result: a holds the src id and b the background id. Each id is 0 unless it still
     * needs handling because GIF decoding failed.
     */
    final static class a_2 {
        final int a;
        final int b;
        final boolean c;

        a_2(int srcResId, int backgroundResId, boolean freezesAnimation) {
            this.a = srcResId;
            this.b = backgroundResId;
            this.c = freezesAnimation;
        }
    }

    static a_2 a(ImageView imageView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int backgroundResId;
        int srcResId;
        boolean freezesAnimation;
        // Without attrs, or in edit mode, the result is always 0, 0, false.
        if (attrs != null && !imageView.isInEditMode()) {
            // These calls already set the GIF on the view when decoding succeeds.
            srcResId = a(imageView, attrs, true);
            backgroundResId = a(imageView, attrs, false);
            TypedArray typedArray = imageView.getContext().obtainStyledAttributes(attrs, g.a_2.GifView, defStyleAttr, defStyleRes);
            freezesAnimation = typedArray.getBoolean(g.a_2.GifView_freezesAnimation, false);
            // A TypedArray must be recycled once its values are read.
            typedArray.recycle();
        } else {
            srcResId = 0;
            backgroundResId = 0;
            freezesAnimation = false;
        }
        return new a_2(srcResId, backgroundResId, freezesAnimation);
    }

    // Returns the resource id only when it is a supported type that could not be applied as a GIF
    private static int a(ImageView imageView, AttributeSet attrs, boolean fetchSrc) {
        int namespaceIndex = 0;
        String whichAttr = fetchSrc ? "src" : "background";
        // The default is 0, so a missing attribute yields 0 and fails the resId > 0 test below.
        int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", whichAttr, namespaceIndex);
        // Example: a src that is a drawable PNG fails GIF decoding, so its id is returned. A valid
        // GIF is set on the view, and 0 is returned.
        if (resId > 0 && a.contains(imageView.getResources().getResourceTypeName(resId)) && !a(imageView, fetchSrc, resId)) {
            return resId;
        }
        return 0;
    }

    static boolean a(ImageView imageView, boolean fetchSrc, int resId) {
        Resources resources = imageView.getResources();
        if (resources != null) {
            try {
                GifDrawable gifDrawable = new GifDrawable(resources, resId);
                if (fetchSrc) {
                    imageView.setImageDrawable(gifDrawable);
                } else if (Build.VERSION.SDK_INT >= 16) {
                    imageView.setBackground(gifDrawable);
                } else {
                    imageView.setBackgroundDrawable(gifDrawable);
                }
            } catch (IOException | Resources.NotFoundException e) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    static boolean a(ImageView imageView, Uri uri) {
        if (uri != null) {
            try {
                imageView.setImageDrawable(new GifDrawable(imageView.getContext().getContentResolver(), uri));
            } catch (IOException e) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    static float a(Resources resources, int resourceId) {
        TypedValue value = new TypedValue();
        resources.getValue(resourceId, value, true);
        float scale = (float) resources.getDisplayMetrics().densityDpi;
        int resourceDensity = value.density;
        // An unset density means 160 dpi, 0xFFFF means no density
        if (resourceDensity == 0) {
            resourceDensity = 160;
        } else if (resourceDensity == '\uffff') {
            resourceDensity = 0;
        }

        // Example: a 480 dpi screen and a 160 dpi resource give 3.0. A resource with no density,
        // or a zero screen density, gives 1.0.
        return (float) resourceDensity > 0.0F && scale > 0.0F ? scale / (float) resourceDensity : 1.0F;
    }
}
