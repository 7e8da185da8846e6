/*
 * Shows a basic congratulation dialog whose message comes from the bundle's "message" entry. On OK
 * it either refreshes the fans screen already on top or navigates to a new one.
 */
package com.fennenex.core.mainactivity.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.fans.Fans;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

public class FansNotificationDialog {

    private MiInterfaz miInterfaz;
    private Bundle bundle;

    public FansNotificationDialog(MiInterfaz miInterfaz, Bundle bundle) {

        this.miInterfaz = miInterfaz;
        this.bundle = bundle;
    }

    /**
     * Does nothing when no bundle was given. The builder is final so the OK listener can dismiss
     * the same dialog it belongs to.
     */
    public void show () {

        if (this.bundle == null) {
            return;
        }

        final BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(this.miInterfaz)
                .getBuilder(DialogType.BASIC);

        basicBuilder.setTitle(Lang.get("comun", "enhorabuena"));
        basicBuilder.setMessage(bundle.getString("message"));
        basicBuilder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                basicBuilder.dismiss();

                Fragment fragment = miInterfaz.getCurrentFragment();

                // If the fans screen is already current, its views are cleared and its data
                // reloaded in place instead of opening a second copy.
                if (fragment instanceof Fans) {

                    Fans fans = (Fans) fragment;

                    FansNotificationDialog.this.miInterfaz.removeAllViews();
                    fans.updateFans();

                } else {

                    FansNotificationDialog.this.miInterfaz.cambiarDeFragment(Fans.newInstance());
                }
            }
        });

        basicBuilder.show();
    }
}
