/*
 * Loads drawable resources into ImageViews as down-sampled bitmaps on AsyncTask's thread pool,
 * with a process-wide LRU memory cache keyed by resource id. loadBitmap serves a cached bitmap at
 * once. Otherwise it installs an AsyncDrawable that keeps the view's current bitmap and weakly
 * references the worker task, so a later request for the same view can find, keep or cancel that
 * task. The worker decodes in two passes and caches the result. Back on the UI thread, it sets the
 * bitmap only if the view still points at the same task, then fires the callback.
 */
package me.melnedor.base.ui.screens.shops.maps.zone_tap_image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

public class ZoneImageLoader {
    /**
     * Created lazily by getMemoryCache and shared by every load; null until first use.
     */
    public static LruCache<String, Bitmap> memoryCache;

    /**
     * Tags an ImageView with the task loading into it, and the weak reference lets a finished or
     * dropped task be collected.
     */
    public static final class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<BitmapWorkerTask> taskReference;

        private AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
            super(res, bitmap);
            taskReference = new WeakReference(task);
        }
    }

    public static final class BitmapWorkerTask extends AsyncTask {
        public final Context context;
        /**
         * Stays 0 until doInBackground starts, and loadBitmap treats 0 as unknown, so it cancels
         * rather than keeps a task that has not begun.
         */
        public int resourceId = 0;
        public final int reqWidth;
        public final int reqHeight;
        public final ImageLoadCallback callback;

        /**
         * Weak, so a pending load does not keep a discarded view alive.
         */
        public final WeakReference<ImageView> imageViewReference;

        @Override
        public Object doInBackground(Object[] params) {
            // params[0] is the single Integer resource id passed by loadBitmap.
            Integer de = (Integer) params[0];
            Integer resId = resourceId = de;

            // These entry-name lookups discard their result, and their only effect is a
            // Resources.NotFoundException for an unknown id.
            context.getResources().getResourceEntryName(resId);

            Resources resources = context.getResources();
            resources.getResourceEntryName(resId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            // first pass only reads the image bounds
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // Example: a 4000x3000 image with a 1000x800 request gives halves of 2000x1500. The
            // first check (2000>1000, 1500>800) raises the size to 2, then 750 is not above 800,
            // so the decode is 2000x1500.
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // largest power of two that keeps both sides above the requested size
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            resources.getResourceEntryName(resId);
            // Second pass decodes the pixels using the computed sample size.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);

            context.getResources().getResourceEntryName(resourceId);

            String imageResKey = String.valueOf(de);
            // Keyed by the decimal resource id, and only the first bitmap stored for a key is
            // kept. A later decode of the same id is returned but not cached.
            if (ZoneImageLoader.getMemoryCache(this.context).get(imageResKey) == null) {
                ZoneImageLoader.getMemoryCache(this.context).put(imageResKey, bitmap);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object bitmap) {
            // A cancelled task's result is dropped so it cannot overwrite a newer request.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null) {
                ImageView imageView = imageViewReference.get();
                // The view may since have been given another AsyncDrawable, so only the task it
                // currently references sets the bitmap, and a collected view makes this a no-op.
                BitmapWorkerTask bitmapWorkerTask = ZoneImageLoader.findBitmapTask(imageView);
                if (this == bitmapWorkerTask) {
                    if(imageView != null) {
                        imageView.setImageBitmap(((Bitmap) bitmap));
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                }
            }
        }

        private BitmapWorkerTask(ImageView imageView, Context context, int reqWidth, int reqHeight, ImageLoadCallback callback) {
            imageViewReference = new WeakReference(imageView);

            int densityReqWidth = reqWidth;
            int densityReqHeight = reqHeight;

            this.context = context;
            this.reqWidth = densityReqWidth;
            this.reqHeight = densityReqHeight;
            this.callback = callback;
        }
    }

    public interface ImageLoadCallback {
        void onLoaded();
    }

    /**
     * Returns the task behind a view's AsyncDrawable, or null when the view is null, shows any
     * other drawable, or the task has been collected.
     */
    public static BitmapWorkerTask findBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).taskReference.get();
            }
        }
        return null;
    }

    /**
     * Sized to one eighth of the app's memory class in bytes and measured by bitmap byte count;
     * for example, a 256 MB class gives 32 MB. The string "activity" is the ActivityManager
     * service name.
     */
    public static LruCache<String, Bitmap> getMemoryCache(Context context) {
        if (memoryCache == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            memoryCache = new LruCache<String, Bitmap>(((1024 * 1024) * activityManager.getMemoryClass()) / 8) {
                @Override
                protected int sizeOf(String t, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
        return memoryCache;
    }

    /**
     * Has three outcomes. A task already loading resId on this view is left running. A cached
     * bitmap is set immediately, with the callback fired on the caller's thread. Otherwise any
     * other task on the view is cancelled and a new one is started.
     */
    public static void loadBitmap(Context context, int resId, ImageView imageView, int reqWidth, int reqHeight, ImageLoadCallback callback) {
        boolean loadBitmap = true;
        BitmapWorkerTask task = findBitmapTask(imageView);
        if (task != null) {
            int res = task.resourceId;
            if (res != 0 && res == resId) {
                loadBitmap = false;
            } else {
                task.cancel(true);
            }
        }

        if (loadBitmap) {
            Resources resources = context.getResources();
            String strId = String.valueOf(resId);
            Bitmap cachedBitmap = getMemoryCache(context).get(strId);
            if (cachedBitmap == null) {
                resources.getResourceEntryName(Integer.parseInt(strId));
            } else {
                resources.getResourceEntryName(Integer.parseInt(strId));
            }

            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                // This path calls the callback without a null check, so callers must pass one.
                callback.onLoaded();
            } else {
                task = new BitmapWorkerTask(imageView, context, reqWidth, reqHeight, callback);
                // The cast requires the current drawable to be a BitmapDrawable or null, and its
                // bitmap stays on screen while loading.
                BitmapDrawable placeholderDrawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap placeholderBitmap;

                placeholderBitmap = placeholderDrawable == null ? null : placeholderDrawable.getBitmap();

                // Set before the task starts so that findBitmapTask, both in onPostExecute and in
                // later loadBitmap calls, sees this task on the view.
                AsyncDrawable asyncDrawable = new AsyncDrawable(resources, placeholderBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{resId});

                resources.getResourceEntryName(resId);
            }
        }
    }
}
