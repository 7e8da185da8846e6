/*
 * Single access point returning the ImageDownloader from UILImageDownloader.getInstance(), so
 * callers depend only on the interface.
 */
package com.fennenex.imagedownloader;

import com.fennenex.imagedownloader.universalimageloader.UILImageDownloader;

public class ImageDownloaderProvider {

    public static ImageDownloader get() {
        return UILImageDownloader.getInstance();
    }
}
