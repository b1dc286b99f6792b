/*
 * Links each ImageView to its current background decode through a placeholder AsyncDrawable that
 * points at the task. A task decodes a drawable resource by id and stores it in the application's
 * bitmapCache. It sets the bitmap only if the view's drawable still points to that same task, so a
 * view reused for another image ignores stale results. Weak references let both the view and the
 * task be collected while work is pending.
 */
package mobi.melteren.ott.view.tools.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import mobi.melteren.componentsutils.model.DeviceInfo;
import mobi.melteren.ott.MyApplication;

/**
 * Loads drawable resources into image views in the background and caches the decoded bitmaps.
 */
public final class ImageLoader {


    /**
     * Set from the given context; the worker task reads resources through MyApplication's context
     * instead.
     */
    public Resources resources;

    public ImageLoader(Context context){
        resources=context.getResources();

    }



    public static final class BitmapWorkerTask extends AsyncTask {
        private final WeakReference<ImageView> imageViewReference;
        private int data;

        /**
         * Returns the resource id the task was given, which stays 0 until doInBackground has run.
         */
        public static int getData(BitmapWorkerTask bitmapWorkerTask) {
            return bitmapWorkerTask.data;
        }

        public BitmapWorkerTask(ImageView imageView) {
            this.imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            Bitmap result;
            // Expects the parameters as an Integer array whose first element is the drawable
            // resource id.
            Integer[] num = (Integer[]) objArr;
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            this.data = num[0];
            // Skipping the decode when the task is cancelled or the view now belongs to another
            // task avoids wasted work on recycled views.
            if (isCancelled() || getAttachedImageView() == null) {
                result = null;
            } else {
                result = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), this.data);
            }
            // Only successful decodes are cached, and only once the application has created its
            // cache.
            if (result != null && MyApplication.getInstance().bitmapCache != null) {
                MyApplication.getInstance().bitmapCache.putBitmap(this.data, result);
            }
            DeviceInfo.isDebugMode();
            return result;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            if (isCancelled()) {
                bitmap = null;
            }

            ImageView imageView = getAttachedImageView();
            if (bitmap != null && imageView != null) {
                DeviceInfo.isDebugMode();
                imageView.setImageBitmap(bitmap);
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected final void onCancelled(Object obj) {
            super.onCancelled((Bitmap) obj);
        }

        // The view only counts as attached while it still points back to this task.
        private ImageView getAttachedImageView() {
            ImageView imageView = imageViewReference.get();
            BitmapWorkerTask singleTask = getTask(imageView);
            return (this == singleTask) ? imageView : null;
        }
    }

    public static final class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> taskReference;

        public AsyncDrawable(Resources resources1, BitmapWorkerTask bitmapWorkerTask) {
            // A null bitmap makes this drawable an empty placeholder while the task runs.
            super(resources1, (Bitmap) null);
            this.taskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public final BitmapWorkerTask getBitmapWorkerTask() {
            return taskReference.get();
        }
    }

    /**
     * Returns null for a null view, for a view whose drawable is not an AsyncDrawable, or when the
     * task has already been collected.
     */
    public static BitmapWorkerTask getTask(ImageView imageView) {
        Drawable mutate;
        if (imageView == null || !((mutate = imageView.getDrawable()) instanceof AsyncDrawable)) {
            return null;
        }
        return ((AsyncDrawable) mutate).getBitmapWorkerTask();
    }
}
