/*
 * Cancels the page load whenever the WebView reports an SSL error, so the request does not go on.
 */
package com.fennenex.commons;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SSLTolerentWebViewClient extends WebViewClient{
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		handler.cancel();
	}
}
