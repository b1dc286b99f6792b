/*
 * Shows one emoji cell in the picker grid and reports taps on it. The constructor sizes the image
 * to the page's cell and wires clicks on the root frame to the listener. bind takes the bitmap for
 * the item's sprite index from the app-wide BitmapCache when present. Otherwise it starts or keeps
 * an ImageLoader task, whose AsyncDrawable placeholder ties the ImageView to that task.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.viewholder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.emojisticker.EmojiPageCallbacks;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.item.EmojiItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;
import mobi.melteren.ott.view.tools.bitmap.BitmapCache;
import mobi.melteren.ott.view.tools.bitmap.ImageLoader;

public final class EmojiViewHolder extends BaseViewHolder<ListItem> {
    private ImageLoader loader;
    private ImageView imageView;
    private EmojiPageCallbacks listener;

    public EmojiViewHolder(LayoutInflater inflater, ViewGroup parent, int cellWidth, int cellHeight, ImageLoader loader, EmojiPageCallbacks listener) {
        super(inflater, parent, R.layout.emoji_list_item,null);
        imageView = itemView.findViewById(R.id.content_imageView);
        this.loader = loader;
        this.listener = listener;

        FrameLayout frameLayout = itemView.findViewById(R.id.root_frameLayout);
        frameLayout.setOnClickListener(v -> onItemClick(v));

        // The existing layout params are changed in place, which sizes the image to one grid cell
        // as computed by the page.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = cellHeight;
        layoutParams.width = cellWidth;
    }

    private void onItemClick(View v) {
        // The cast relies on this holder only being bound to EmojiItems, which the adapter's view
        // type check ensures.
        listener.onEmojiSelected((EmojiItem) (getItem()));
    }

    @Override
    public final void bind(ListItem item) {
        Emojicon emojicon = ((EmojiItem) item).emojicon;

        ImageLoader loader = this.loader;
        Integer resId = emojicon.spriteIndex;
        if (resId != null) {
            Bitmap bitmap = null;
            // Each level of the app-wide cache is null-checked, so a missing cache falls through
            // to an async load.
            if (MyApplication.getInstance().bitmapCache != null) {
                BitmapCache bitmapCache = MyApplication.getInstance().bitmapCache;
                if (bitmapCache.cache != null) {
                    // Cache keys are sprite indices, the same value later handed to the loader
                    // task.
                    Bitmap cachedBitmap = bitmapCache.cache.get(resId);
                    if (cachedBitmap != null) {
                        Logger.getInstance();
                        bitmap = cachedBitmap;
                    }
                }
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Cancel a running load for another sprite on this view
                ImageLoader.BitmapWorkerTask previousTask = ImageLoader.getTask(imageView);
                boolean startLoad;
                // A task already loading the same sprite for this view is left running. A task for
                // a different sprite, left over from a recycled cell, is cancelled so it cannot
                // overwrite this image.
                if (previousTask != null) {
                    if (Integer.valueOf(ImageLoader.BitmapWorkerTask.getData(previousTask)).equals(resId)) {
                        startLoad = false;
                    } else {
                        previousTask.cancel(true);
                        Logger.getInstance();
                        startLoad = true;
                    }
                } else {
                    startLoad = true;
                }
                if (startLoad) {
                    final ImageLoader.BitmapWorkerTask task = new ImageLoader.BitmapWorkerTask(imageView);
                    // The placeholder drawable carries the task, which is how ImageLoader.getTask
                    // finds it on the next bind of this view.
                    final ImageLoader.AsyncDrawable asyncDrawable =
                            new ImageLoader.AsyncDrawable(loader.resources, task);
                    imageView.setImageDrawable(asyncDrawable);
                    task.execute(resId);
                }
            }
        }
    }
}
