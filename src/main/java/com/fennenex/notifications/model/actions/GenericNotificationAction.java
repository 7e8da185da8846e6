/*
 * Shows the notification's message in a modal dialog themed with my_holo, which only its accept
 * button can close.
 */
package com.fennenex.notifications.model.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.fennenex.core.R;
import com.fennenex.data.Lang;

public class GenericNotificationAction implements NotificationAction {
    @Override
    public void execute(Context context, Bundle notification) {
        // Creación del diálogo
        ContextThemeWrapper wrapperContext = new ContextThemeWrapper(context, R.style.my_holo);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapperContext);
        // The title falls back to Match Day when the bundle has no ticker, and
        // setCancelable(false) keeps the back key and outside touches from closing the dialog.
        builder.setMessage(notification.getString("message"))
               .setPositiveButton(Lang.get("comun", "btn_aceptar"), (dialog, id) -> dialog.dismiss())
               .setCancelable(false)
               .setTitle(notification.getString("ticker", "Match Day"));

        // Muestra el diálogo
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
