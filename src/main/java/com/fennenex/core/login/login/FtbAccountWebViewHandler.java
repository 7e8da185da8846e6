/*
 * Handles messages for the Login screen's account web view. A message whose "salir" flag is set
 * hides the account layout. A message whose "convertido" flag is set turns off and clears all
 * cookies, hides the layout and passes the "convertido_datos" JSON to Login.doFtbAccountSignUp.
 * Both flags may be set in one message.
 */
package com.fennenex.core.login.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;

import com.fennenex.core.R;
import com.fennenex.tools.Functions;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FtbAccountWebViewHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the screen alive; once it is collected, messages
     * are dropped.
     */
    private final WeakReference<Login> mTarget;

    FtbAccountWebViewHandler(Login target) {
        this.mTarget = new WeakReference<Login>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final Login target = mTarget.get();
        if (target == null) {
            return;
        }

        if (msg.getData().getBoolean("salir")) {
            final View rl_ftb_account = target.findViewById(R.id.login_rl_ftb_account);
            rl_ftb_account.setVisibility(View.GONE);
        }

        if (msg.getData().getBoolean("convertido")) {
            CookieManager cookiemanager = CookieManager.getInstance();
            cookiemanager.setAcceptCookie(false);
            cookiemanager.removeAllCookie();

            final View rl_ftb_account = target.findViewById(R.id.login_rl_ftb_account);
            rl_ftb_account.setVisibility(View.GONE);

            String converted_extras = msg.getData().getString("convertido_datos");
            // If parsing fails, the cookies are already cleared and the layout hidden, but sign-up
            // is skipped and only a log line remains.
            try {
                JSONObject json_converted = new JSONObject(converted_extras);
                target.doFtbAccountSignUp(json_converted);
            } catch (JSONException e) {
                Functions.myLog("There was a problem while trying to load user data.");
                return;
            }
        }
    }
}
