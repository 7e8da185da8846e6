/*
 * Builds the CDN URL of a franchise shield and loads it through the provider's ImageDownloader.
 * When no franchise is given, it falls back to the current user's franchise id for images.
 */
package com.fennenex.imagedownloader;

import android.widget.ImageView;

import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

public class ShieldDownloader {

    public ShieldDownloader() {

    }

    public void setImage(ImageView imageView, int franchiseId) {
        ImageDownloaderProvider.get().setImageCache(getUrl(franchiseId), imageView);
    }

    public void setImage(ImageView imageView) {
        setImage(imageView, UserManager.getInstance().getUser().getFranchiseIdForImage());
    }

    /**
     * For franchiseId 7 this yields the CDN base, then img_prefix, then .shield_7.png.
     */
    public String getUrl(int franchiseId) {
        return Config.cdn.getCdnBaseUrl()
                + Config.img_prefix
                + ".shield_"
                + franchiseId
                + ".png";
    }
}
