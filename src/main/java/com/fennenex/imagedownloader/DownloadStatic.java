/*
 * Copies a remote image into a local file with plain streams. It returns true once the copy
 * completes, and false after printing the stack trace of any IOException.
 */
package com.fennenex.imagedownloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadStatic {

    public DownloadStatic() {
    }

    public static boolean downloadImg(final String url, String dir,
                                      String defaultImg) {

        // When the URL does not end in .png, .jpg or .gif, defaultImg is appended to both the URL
        // and the target path; a URL ending in shield.png is read as it is and written to dir
        // itself.
        boolean useDefaultImage = !isExt(url);
        InputStream input = null;
        try {
            input = new URL(url + (useDefaultImage ? defaultImg : ""))
                    .openStream();
            OutputStream output = new FileOutputStream(
                    dir + (useDefaultImage ? defaultImg : ""));
            try {

                byte[] dataBuffer = new byte[2048];

                int bytesRead;
                // Copies up to 2048 bytes per pass until read reports end of stream with -1.
                while ((bytesRead = input.read(dataBuffer, 0, dataBuffer.length)) >= 0) {
                    output.write(dataBuffer, 0, bytesRead);
                }

            } finally {
                output.close();
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();

            return false;
        } finally {
            // Input is closed here even when opening the output file failed; a failure to close is
            // only printed and does not change the value already returned.
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isExt(String url) {
        return url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif");
    }
}
