/*
 * Turns resource names into full URLs under a CDN base URL, leaving local drawable URIs alone.
 */
package com.fennenex.data;

public class Cdn {
    public static final String URI_DRAWABLE = "drawable://";
    private String cdnBaseUrl;
    private String urlDrawable;

    public Cdn(String cdnBaseUrl, String urlDrawable) {
        this.cdnBaseUrl = cdnBaseUrl;
        this.urlDrawable = urlDrawable;
    }

    public String getCdnBaseUrl() {
        return cdnBaseUrl;
    }

    public String getUrl(String resourceUrl) {
        if(resourceUrl == null)
            return cdnBaseUrl;
        else if(resourceUrl.startsWith(URI_DRAWABLE))
            return resourceUrl;

        if(!resourceUrl.startsWith(urlDrawable))
            resourceUrl = String.format("%s.%s", urlDrawable, resourceUrl);
        return String.format("%s%s", cdnBaseUrl, resourceUrl);
    }

}
