package com.fennenex.core.login.login.customviews.premiumdialog.presenter;

import com.fennenex.data.Lang;

/**
 * Presenter of the premium-code dialog: shows the ask-code texts (normal or timed out) and hands a
 * non-empty code to the callback (Login's presenter), which checks it against the server.
 */
public class PremiumDialogPresenter {

    /**
     * launchApp goes on with the game once a code is valid.
     */
    public interface Callback {
        void onPremiumUserCodeEntered(String code);

        void launchApp();
    }

    public interface View {
        void setTitle(String title);
        void setMessage(String message);
        void setAcceptText(String text);
        void show();
        void hide();
    }

    private final View view;
    private Callback callback;

    public PremiumDialogPresenter(View view) {
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onLaunch(boolean timedOut) {
        view.setTitle(Lang.get("premium", "titulo"));
        // A timed-out launch asks again with the expired-code message.
        view.setMessage(Lang.get("premium", timedOut ? "codigo_caducado" : "introduce_codigo"));
        view.setAcceptText(Lang.get("comun", "btn_aceptar"));
        view.show();
    }

    /**
     * An empty code keeps the dialog open.
     */
    public void onAcceptClick(String code) {
        // Null counts as empty, and surrounding spaces are dropped: "  AB12 " becomes "AB12".
        String userCode = code == null ? "" : code.trim();
        if (userCode.isEmpty())
            return;
        // Hidden before the callback runs, so a callback that launches the dialog again shows it
        // afresh.
        view.hide();
        // With no callback set, the code is discarded after the dialog closes.
        if (callback != null)
            callback.onPremiumUserCodeEntered(userCode);
    }
}
