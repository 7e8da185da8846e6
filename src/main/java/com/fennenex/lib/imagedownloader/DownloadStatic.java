package com.fennenex.lib.imagedownloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadStatic {
	/**
	 * Fetches url+type into destinationFile, returning false on any URL or I/O failure; a
	 * partial file may remain after a read error.
	 */
	public static boolean downloadImg (String url, String destinationFile, String type) {
	    boolean isCorrect = true;
	    InputStream is = null;
	    OutputStream os = null;
	    
	    // When the url already ends in a known extension, nothing is appended to it.
	    if (isExt(url)){
	    	type = "";
	    }
	    try {
	        URL imgUrl = new URL(url + type);
	        is = imgUrl.openStream();
	        os = new FileOutputStream(destinationFile);

	        try {
	            byte[] b = new byte[2048];
	            int length;

	            // Copies in 2048-byte chunks until read returns -1 at end of stream.
	            while ((length = is.read(b)) != -1) {
	                os.write(b, 0, length);
	            }
	        } finally {
	            // Closing the output here runs even if a read or write throws, before the outer
	            // catch sets the result.
	            os.close();
	        }

	    } catch (MalformedURLException e) {
	         isCorrect = false;
	         e.printStackTrace();
	    } catch (IOException e1) {
	        isCorrect = false;
	        e1.printStackTrace();
	    } finally {
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return isCorrect;
	}
	
	
	private static boolean isExt(String url) {
		//TODO: make a better reg exp
		if(url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif")){
			return true;
		}
		return false;
	}
}
