/*
 * Declares the Facebook features the app uses: login and logout, game-request dialogs, feed
 * sharing, deferred app-link lookup and an event logger. Results come back in two ways: a fixed
 * login listener set once through setCallback, and a generic success-or-error callback passed with
 * each call. The implementation needs initialize before any other call, and the host activity must
 * forward its results through onActivityResult for login and dialog callbacks to fire.
 */
package com.fennenex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.appevents.AppEventsLogger;
import com.fennenex.model.facebook.RequestResult;

import java.util.List;

public interface FacebookManager {

    interface FacebookManagerCallback {
        void onFacebookLoginSuccess();
        void onFacebookLoginCancel();
        void onFacebookLoginError();
    }

    /**
     * A per-call result listener. onError carries no detail, so cancellation and failure look the
     * same to the caller.
     */
    interface GenericCallback<RESPONSE> {
        void onSuccess(RESPONSE response);
        void onError();
    }

    void setCallback(FacebookManagerCallback facebookManagerCallback);

    void initialize(Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void logout();
    void login(Activity activity);
    void addFacebookFriendsGameRequests(Activity activity, GenericCallback<List<String>> callback);
    void askFacebookFriendsForHelp(Activity activity, int instantPrice, String messageFriends, GenericCallback<RequestResult> callback);
    void sendHelpRequestFacebookConfirmation(Activity activity, String requestId, String resultLastId, String helpHelper, GenericCallback<Object> callback);
    void loginWithCallback(Activity activity, GenericCallback callback);
    void shareContent(Activity activity, String message, String pictureUrl, String title,
                      String caption, String description);
    void fetchDeferredAppLinkData(Context context, Intent intent,
                                  GenericCallback<Uri> callback);
    AppEventsLogger getAppEventLogger();
}
