/*
 * Wraps the Facebook SDK behind FacebookManager and acts as its own login listener. initialize
 * creates one CallbackManager, which the login manager and every game-request dialog share.
 * onActivityResult feeds that manager, which then dispatches to the login handlers here or to the
 * anonymous listener of whichever dialog is open. Login outcomes go to the FacebookManagerCallback
 * and, when loginWithCallback was used, to the stored generic callback. Dialog, share and app-link
 * methods each report only through the callback passed with the call.
 */
package com.fennenex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bolts.AppLinks;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.fennenex.data.Config;
import com.fennenex.model.facebook.RequestResult;

import java.util.Collections;
import java.util.List;

public class FacebookManagerImpl implements FacebookManager, FacebookCallback<LoginResult> {
    private FacebookManagerCallback facebookManagerCallback;
    /**
     * Set in initialize and used by every dialog method and by onActivityResult, so initialize has
     * to run before any of them.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    /**
     * Set by loginWithCallback and not cleared here, so it stays in place for later login results
     * too.
     */
    private GenericCallback<Object> genericCallback;
    private AppEventsLogger appEventsLogger;

    @Override
    public void setCallback(FacebookManagerCallback facebookManagerCallback) {
        this.facebookManagerCallback = facebookManagerCallback;
    }

    @Override
    public AppEventsLogger getAppEventLogger() {
        return appEventsLogger;
    }


    @Override
    public void initialize(Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, this);
        appEventsLogger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // With no FacebookManagerCallback set, this returns before the generic callback is
        // reached, so loginWithCallback also needs setCallback to have been called.
        if(facebookManagerCallback == null) return;

        facebookManagerCallback.onFacebookLoginSuccess();

        if(genericCallback != null) {
            // Success carries no payload; the LoginResult is not passed on.
            genericCallback.onSuccess(null);
        }
    }

    @Override
    public void onCancel() {
        if(facebookManagerCallback == null) return;

        facebookManagerCallback.onFacebookLoginCancel();

        // A cancelled login reaches the generic callback as an error.
        if(genericCallback != null) {
            genericCallback.onError();
        }
    }

    @Override
    public void onError(FacebookException error) {
        if(facebookManagerCallback == null) return;
        facebookManagerCallback.onFacebookLoginError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shared manager routes the result to the login listener or to the registered dialog
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        loginManager.logOut();
    }

    @Override
    public void login(Activity activity) {
        // Returns at once; the outcome arrives later in onSuccess, onCancel or onError, once
        // onActivityResult has been forwarded.
        loginManager.logInWithReadPermissions(activity, Config.getFBDefaultPermisions());
    }

    @Override
    public void addFacebookFriendsGameRequests(Activity activity, final GenericCallback<List<String>> callback) {

        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        // Each call builds a new dialog and registers its listener on the shared callbackManager;
        // cancel and error both end in callback.onError.
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callback.onSuccess(result.getRequestRecipients());
            }

            @Override
            public void onCancel() {
                callback.onError();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError();
            }
        });

        // The APP_NON_USERS filter limits the friend picker to friends who do not use the app yet.
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage("Play now!")
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .build();
        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void sendHelpRequestFacebookConfirmation(Activity activity, final String requestId, final String resultLastId, final String helpHelper, final GenericCallback<Object> callback) {
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callback.onSuccess(null);
            }

            @Override
            public void onCancel() {
                callback.onError();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError();
            }
        });

        // Sends to exactly one recipient, resultLastId, with helpHelper as the message text.
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(helpHelper)
                .setRecipients(Collections.singletonList(resultLastId))
                .build();

        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void askFacebookFriendsForHelp(Activity activity, final int originId, final String messageFriends, final GenericCallback<RequestResult> callback) {
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // Pairs the new request id with the ids of the friends it went to.
                RequestResult requestResult = new RequestResult(result.getRequestId(), result.getRequestRecipients());
                callback.onSuccess(requestResult);
            }

            @Override
            public void onCancel() {
                callback.onError();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError();
            }
        });

        // The int becomes its decimal string and travels as the request's data payload; for
        // example, 42 becomes "42".
        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(messageFriends)
                .setData(originId + "")
                .build();

        gameRequestDialog.show(gameRequestContent);
    }

    @Override
    public void loginWithCallback(Activity activity, GenericCallback callback) {
        // Stored before login starts, so the login handlers above can find it when the result
        // comes back.
        this.genericCallback = callback;
        login(activity);
    }

    @Override
    public void shareContent(Activity activity, String message, String pictureUrl, String title, String caption, String description) {
        // Arguments are mapped onto feed fields as written: title to link name, description to
        // link description, pictureUrl to the link, caption to link caption, and message to the
        // target id.
        ShareFeedContent content = new ShareFeedContent.Builder()
                .setLinkName(title)
                .setLinkDescription(description)
                .setLink(pictureUrl)
                .setLinkCaption(caption)
                .setToId(message)
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }

    @Override
    public void fetchDeferredAppLinkData(final Context context, final Intent intent, final GenericCallback<Uri> callback) {

        AppLinkData.CompletionHandler completionHandler = new AppLinkData.CompletionHandler() {

            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // With no deferred link, it falls back to the App Link target carried by the
                // launching intent. Either branch reports onError when no URI is found.
                if (appLinkData == null) {
                    Uri targetUri = AppLinks.getTargetUrlFromInboundIntent(context, intent);
                    if (targetUri != null) callback.onSuccess(targetUri);
                    else callback.onError();
                } else {
                    Uri targetUri = appLinkData.getTargetUri();
                    if(targetUri != null) callback.onSuccess(targetUri);
                    else callback.onError();
                }
            }
        };

        // Returns at once; the handler above reports back when the SDK finishes the lookup.
        AppLinkData.fetchDeferredAppLinkData(
                context,
                completionHandler
        );
    }
}
