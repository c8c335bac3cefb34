/*
 * Static helpers around the Universal Image Loader singleton. initImageLoader configures the
 * loader and the shared default options. It must run before removeFromCache, the clear methods or
 * any getImage overload, because they use the static imageLoader field, which stays null until
 * then. The getImage overloads load asynchronously into an ImageView and skip uris that
 * StringUtil.isNullOrEmpty rejects. The getImageSync pair blocks and returns the bitmap.
 * AnimateFirstDisplayListener fades an image in only the first time its uri completes.
 */
package com.zenvafen.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageCache
{
    /**
     * Set by initImageLoader; null before that.
     */
    private static ImageLoader imageLoader;
    /**
     * Default options for getImage(uri, imageView); built in initImageLoader.
     */
    private static DisplayImageOptions options;
    private static final String TAG = "ImageCache";
    private static ImageLoadingListener animateFirstListener =
            new AnimateFirstDisplayListener();

    private ImageCache()
    {
    }

    /**
     * 这个方法最好是放在Application子类中执行，因为不管任何页面的任何图片都将使用相同的ImageLoader
     */
    public static void initImageLoader(Context context)
    {
        // The disk cache folder is named after the package, as chosen by
        // StorageUtils.getOwnCacheDirectory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, context.getPackageName());

        // Loader threads run at priority 5 - 2 = 3, below normal. The memory cache holds 2 * 1024
        // * 1024 = 2,097,152 bytes and evicts by use frequency. The downloader waits 5 s to
        // connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        // Initialize ImageLoader with configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Default options: memory and disk caching, RGB_565, a 100 ms delay before each load and a
        // 500 ms fade.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();
    }

    /**
     * 从缓存中移除图片
     */
    public static void removeFromCache(String uri)
    {
        // Drops the uri from both caches so the next display fetches it again.
        DiskCacheUtils.removeFromCache(uri, imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
    }

    /**
     * 清空磁盘缓存
     */
    public static void clearDiskCache()
    {
        imageLoader.clearDiskCache();
    }

    public static void clearMemoryCache()
    {
        imageLoader.clearMemoryCache();
    }

    /**
     * 通过异步执行获取网络图片
     */
    public static boolean getImage(String uri, ImageView imageView)
    {
        // Always returns true; a rejected uri leaves the ImageView untouched.
        if (!StringUtil.isNullOrEmpty(uri))
            imageLoader.displayImage(uri, imageView, options);
        return true;
    }

    /**
     * 通过异步执行获取网络图片
     */
    public static boolean getImage(String uri, ImageView imageView, @DrawableRes int imageOnLoading, @DrawableRes int imageForEmptyUri, @DrawableRes int imageOnFail)
    {
        return getImage(uri, imageView, imageOnLoading, imageForEmptyUri, imageOnFail, null);
    }

    /**
     * 通过异步执行获取网络图片
     */
    public static boolean getImage(String uri,
                                   ImageView imageView, BitmapDisplayer bitmapDisplayer)
    {
        // -1 for all three drawables means none is set, since only positive ids are applied below.
        return getImage(uri, imageView, -1, -1, -1, bitmapDisplayer);
    }

    /**
     * 通过异步执行获取网络图片，显示配置以imageOnLoading为键缓存在imageView的tag中
     */
    public static boolean getImage(String uri, ImageView imageView, @DrawableRes int imageOnLoading, @DrawableRes int imageForEmptyUri, @DrawableRes int imageOnFail, BitmapDisplayer bitmapDisplayer)
    {
        // Options are built once per ImageView and imageOnLoading key, then read back from the
        // view's tag. A later call with the same key reuses them even if the other drawables or
        // the displayer differ. View.setTag(int, Object) accepts only resource ids as keys.
        if (!StringUtil.isNullOrEmpty(uri))
        {
            DisplayImageOptions.Builder builder = null;
            if (imageView.getTag(imageOnLoading) == null)
            {
                builder = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(388));

                // A caller's displayer replaces the default 388 ms fade.
                if (bitmapDisplayer != null)
                    builder.displayer(bitmapDisplayer);
                // Zero or negative ids are skipped, leaving that placeholder unset.
                if (imageOnLoading > 0)
                    builder.showImageOnLoading(imageOnLoading);
                if (imageForEmptyUri > 0)
                    builder.showImageForEmptyUri(imageForEmptyUri);
                if (imageOnFail > 0)
                    builder.showImageOnFail(imageOnFail);

                DisplayImageOptions options = builder.build();
                imageView.setTag(imageOnLoading, options);
            }

            // Read back from the tag whether it was just built or built by an earlier call.
            DisplayImageOptions options = (DisplayImageOptions) imageView.getTag(imageOnLoading);
            imageLoader.displayImage(uri, imageView, options);
        }
        return true;
    }

    /**
     * Uses the given options as is, without the per-view tag cache.
     */
    public static boolean getImage(String uri, ImageView imageView,
                                   DisplayImageOptions options)
    {
        if (!StringUtil.isNullOrEmpty(uri))
            imageLoader.displayImage(uri, imageView, options);
        return true;
    }

    /**
     * 通过同步执行获取网络图片
     */
    public static Bitmap getImageSync(String uri)
    {
        if (!StringUtil.isNullOrEmpty(uri))
        {
            // Gets the same singleton directly instead of the static field. The call blocks the
            // current thread until the bitmap loads or fails.
            ImageLoader imageLoader = ImageLoader.getInstance();
            return imageLoader.loadImageSync(uri);
        }
        return null;
    }

    /**
     * 通过同步执行获取网络图片
     */
    public static Bitmap getImageSync(String uri, DisplayImageOptions options)
    {
        if (!StringUtil.isNullOrEmpty(uri))
        {
            ImageLoader imageLoader = ImageLoader.getInstance();
            return imageLoader.loadImageSync(uri, options);
        }
        return null;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        /**
         * Static and synchronized, so uris are remembered across every use of the listener and
         * callbacks on different threads; entries are never removed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            ImageView imageView = (ImageView) view;
            // contains scans the linked list, so each check takes time in proportion to the number
            // of uris seen.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (loadedImage != null && firstDisplay)
            {
                // Fades from 0 only on the first successful load of a uri; later completions of
                // the same uri skip this call.
                FadeInBitmapDisplayer.animate(imageView, 0);
                displayedImages.add(imageUri);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
            super.onLoadingFailed(imageUri, view, failReason);
            LogUtil.d(TAG, "loading failed", imageUri);
        }
    }

}
