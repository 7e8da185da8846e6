/*
 * Declares the image loading contract the app codes against. Each method loads a URL into an
 * ImageView or an ImageDownloaderTarget, with variants for density-tagged URLs, circular crops,
 * shield placeholders, drawable fallbacks and employee or footballer images. initialize supplies
 * the Context that an implementation, such as the Picasso one, stores for its loads. Results reach
 * callers in one of several ways: directly in the view, or through Callback, ImageDownloaderTarget
 * or a plain Runnable.
 */
package com.fennenex.imagedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.view.HomePlayer;

public interface ImageDownloader {

    /**
     * Reports the outcome of a load together with the ImageView it targeted, so one listener can
     * serve several views.
     */
    interface Callback {
        void onSuccess(ImageView imageView);
        void onError(ImageView imageView);
    }

    /**
     * Receives the decoded bitmap for loads that have no ImageView to fill.
     */
    interface ImageDownloaderTarget {
        void onBitmapLoaded(Bitmap bitmap);
    }

    void initialize(Context context);
    void setImageCache(String url, ImageView imageView);
    void setImageCache(String url, ImageDownloaderTarget target);
    /**
     * Tagged variants are where an implementation may rewrite the URL with a density tag before
     * loading.
     */
    void setImageCacheTagged(String url, ImageView imageView);
    void setImageCacheTagged(String url, ImageDownloaderTarget target);
    void setImageCacheTagged(String url, ImageView imageView, Callback callback);
    void setImageCacheWithCallback(String url, ImageView imageView, Runnable callback);
    void setRoundedImage(String url, ImageView imageView);
    void setRoundedImageTagged(String url, ImageView imageView);
    void setShieldImageTagged(final String url, final ImageView imageView);
    void setShieldImage(final String url, final ImageView imageView);
    void setShieldImageLowRes(final String url, final ImageView imageView);
    void setImageTaggedWithResIdOnError(final String url, final ImageView imageView, final int drawableResId);
    void setImageTaggedWithResIdOnLoading(final String url, final ImageView imageView, final int drawableResIdLoading, boolean cache);
    void setImageWithResIdOnError(final String url, final ImageView imageView, final int drawableResId);
    void setImageWithResIdOnLoading(final String url, final ImageView imageView, final int drawableResIdLoading, boolean cache);
    void preloadImageEmployee(String url);
    void setImageEmployee(final String url, final ImageView imageView);
    void setImageMainSectionEmployee(final ImageView imageView, final Employee employee);
    void setImageMainSectionEmployee(final ImageView imageView, final Employee employee, boolean cache);
    void setImageMainSectionPlayer(final HomePlayer imageView, final String url);
    void setImageEmployeeAlta(final ImageView imageView, final String url, final Runnable callback);
    /**
     * Loads a footballer's face and shirt into two separate views; the footballer is passed so an
     * implementation can decide between the real face and a default one.
     */
    void loadTaggedShirtAndFace(final String faceUrl,
                                final String shirtUrl,
                                final Footballer footballer,
                                final ImageView faceView,
                                final ImageView shirtView,
                                final Runnable callback);
}
