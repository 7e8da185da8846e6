/*
 * Fetches JSON by loading each URL in a WebView and reading the page text back through a
 * JavaScript bridge. loadUrl stores the request's parser in a shared soft reference,
 * onPageFinished injects script that calls processHTML, and processHTML forwards the text to that
 * parser. Each parser decodes the JSON with Gson, updates UserManager's premium user, and posts a
 * callback method to the main thread.
 */
package com.fennenex.webapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennenex.data.user.UserManager;
import com.fennenex.webapi.callback.CheckUserCodeCallback;
import com.fennenex.webapi.callback.PremiumUserCallback;
import com.fennenex.webapi.model.CheckCodeEntity;
import com.fennenex.webapi.model.PremiumUserEntity;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;

/**
 * Loads API URLs in a hidden WebView and passes the text of each loaded page
 * to the callback of the latest request.
 */
public class WebApi {
    /**
     * Receives the raw page text; only the most recently registered one is kept.
     */
    public interface Callback {
        void onResponse(String response);
    }

    /**
     * Bound to the main looper so results reach callbacks on the UI thread rather than on the
     * bridge thread that calls processHTML.
     */
    private Handler handler;
    private WebView webView;
    /**
     * Held softly, so the garbage collector may clear it under memory pressure and the response is
     * then dropped. Each loadUrl overwrites it, so whichever page finishes is handed to the latest
     * request's parser.
     */
    private SoftReference<Callback> wrCallback;

    public WebApi(Context context) {
        handler = new Handler(context.getMainLooper());
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // Needed both for the injected javascript: URL and for the HTMLOUT bridge.
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ParserJavaScriptInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The empty-string prefix turns innerText into a string before it crosses the
                // bridge.
                super.onPageFinished(view, url);
                // Hand the page text to ParserJavaScriptInterface.processHTML
                WebApi.this.webView.loadUrl("javascript:window.HTMLOUT.processHTML(''+document.body.innerText);");
            }
        });
    }

    public void loadPremiumUser(final PremiumUserCallback callback) {
        loadUrl("https://premium.example/management_keys/external/check_user?domain=sampleclub&con_id=YOUR_CON_ID&client=samplestudio",
                jsonResponse -> {
                    try {
                        Gson gson = new Gson();
                        PremiumUserEntity premiumUserEntity = gson.fromJson(jsonResponse, PremiumUserEntity.class);
                        // UserManager is updated before any callback is posted. An empty page
                        // makes Gson return null, so this line throws and the catch posts onError.
                        UserManager.getInstance().getPremiumUser().setIsPremiumUser(premiumUserEntity.isSuccess());
                        UserManager.getInstance().getPremiumUser().setUserCode(premiumUserEntity.getUserCode());

                        // Precedence: expired code, then ask-code, then success, else onError. The
                        // expired case needs a non-null error_code and an error_info equal,
                        // ignoring case, to the no-subscription text.
                        final boolean needsToShowAskCodeDialog = premiumUserEntity.getErrorCode() != null
                                && "ASK_CODE".equalsIgnoreCase(premiumUserEntity.getErrorCode());
                        final boolean needsToShowExpiredCodeDialog = premiumUserEntity.getErrorCode() != null
                                && "No subcription active".equalsIgnoreCase(premiumUserEntity.getErrorInfo());
                        final boolean success = premiumUserEntity.isSuccess();

                        if (needsToShowExpiredCodeDialog) {
                            handler.post(callback::onInvalidCode);
                        } else if (needsToShowAskCodeDialog) {
                            handler.post(callback::onAskCodeError);
                        } else if (success) {
                            handler.post(() -> callback.onSuccess(premiumUserEntity.getUserCode()));
                        } else {
                            handler.post(callback::onError);
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                        handler.post(callback::onError);
                    }
                });
    }

    /**
     * Registers the parser before starting the load so processHTML finds it when the page
     * finishes.
     */
    private void loadUrl(String url, Callback callback) {
        wrCallback = new SoftReference<>(callback);
        webView.loadUrl(url);
    }

    public void checkUserCode(final String code, final CheckUserCodeCallback callback) {
        // A null code becomes the text null in the query.
        loadUrl(String.format("https://premium.example/management_keys/external/check_user?USR_CODE=%s", code),
                jsonResponse -> {
                    try {
                        Gson gson = new Gson();
                        CheckCodeEntity checkCodeEntity = gson.fromJson(jsonResponse, CheckCodeEntity.class);
                        UserManager.getInstance().getPremiumUser().setIsPremiumUser(checkCodeEntity.isSuccess());
                        UserManager.getInstance().getPremiumUser().setUserCode(checkCodeEntity.getUserCode());

                        // Only the success flag decides the outcome here; error is parsed but not
                        // read.
                        if (checkCodeEntity.isSuccess()) {
                            handler.post(() -> callback.onSuccess(checkCodeEntity.getUserCode()));
                        } else {
                            handler.post(callback::onError);
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                        handler.post(callback::onError);
                    }
                });
    }

    /**
     * Afterwards late pages deliver nothing, and any further call fails because handler and
     * webView are null.
     */
    public void onDestroy() {
        if (wrCallback != null) {
            wrCallback.clear();
        }
        handler = null;
        webView = null;
    }

    private class ParserJavaScriptInterface {
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void processHTML(String jsonResponse) {
            if (wrCallback != null && wrCallback.get() != null) {
                wrCallback.get().onResponse(jsonResponse);
            }
        }
    }
}
