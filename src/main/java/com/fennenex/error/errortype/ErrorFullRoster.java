/*
 * Shows a basic dialog with the reply's "mensaje" and two buttons. The Lang "ver" button closes
 * the dialog and opens the FichaEquipo screen, while the cancel button has no listener of its own.
 */
package com.fennenex.error.errortype;

import android.os.Bundle;
import android.view.View;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

public class ErrorFullRoster extends Error {

    public ErrorFullRoster(BaseBehavior baseBehavior, JSONObject data) {
        super(baseBehavior, data);
    }

    @Override
    public void process() {
        // The cast relies on DialogType.BASIC producing a BasicBuilder.
        final BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(Data.getInstance(data).getString("mensaje").toString());
        basicBuilder.setOKButton(Lang.get("comun", "ver"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicBuilder.dismiss();
                FichaEquipo fragment = new FichaEquipo();
                Bundle bundle = new Bundle();
                // Passes "actual" = 1 to FichaEquipo as its argument; the cast below needs
                // baseBehavior to implement MiInterfaz.
                bundle.putInt("actual", 1);
                fragment.setArguments(bundle);
                ((MiInterfaz) baseBehavior).cambiarDeFragment(fragment);
            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();

    }
}
