/*
 * Holds decoded bitmaps keyed by integer in an LruCache whose budget and entry sizes are both
 * measured in kilobytes.
 */
package mobi.melteren.ott.view.tools.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import mobi.melteren.componentsutils.model.DeviceInfo;
import mobi.melteren.componentsutils.model.Logger;

public final class BitmapCache {

    private static final String FUNCTION_BITMAP_CACHE_CREATE = "Memory cache created (size = ";

    public static BitmapCache instance;

    public LruCache<Integer, Bitmap> cache;

    public BitmapCache() {
        // A fifth of the maximum heap, in kilobytes.
        final int memClass = Math.round(Runtime.getRuntime().maxMemory() * 0.2F / 1024.0F);
        if (DeviceInfo.isDebugMode()) {
            Logger.log(FUNCTION_BITMAP_CACHE_CREATE + memClass + ")");
        }
        this.cache = new LruCache<Integer, Bitmap>(memClass) {
            @Override
            protected final int sizeOf(Integer key, Bitmap bitmap) {
                final int bitmapSize = bitmap.getByteCount() / 1024;
                // A bitmap under 1024 bytes would otherwise weigh 0, so every entry counts as at
                // least 1 KB against the budget.
                if (bitmapSize == 0) {
                    return 1;
                }
                return bitmapSize;
            }
        };
    }

    public final void putBitmap(Integer num, Bitmap bitmap) {
        if (num == null || bitmap == null) {
            return;
        }
        // An existing key keeps its first bitmap; the get call also marks that key as most
        // recently used.
        if (this.cache != null && this.cache.get(num) == null) {
            this.cache.put(num, bitmap);
        }
    }


}
