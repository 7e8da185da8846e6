/*
 * Shows a basic dialog titled with the Lang "shieldcash"/"escudos_gratis" text and carrying the
 * reply's "mensaje". Its "ver" button closes the dialog and opens HireEmployee, and cancel has no
 * listener of its own.
 */
package com.fennenex.error.errortype;

import android.view.View;

import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

public class ErrorMaxLevelImprovePlayer  extends Error{

    public ErrorMaxLevelImprovePlayer(BaseBehavior baseBehavior, JSONObject data) {
        super(baseBehavior, data);
    }

    @Override
    public void process() {
        // The cast relies on DialogType.BASIC producing a BasicBuilder.
        final BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(baseBehavior).getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get("shieldcash", "escudos_gratis"));
        basicBuilder.setMessage(Data.getInstance(data).getString("mensaje").toString());
        basicBuilder.setOKButton(Lang.get("comun", "ver"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After dismissing, opens HireEmployee.newInstance with 1, the value
                // Integer.parseInt("1") yields; baseBehavior must implement MiInterfaz for the
                // cast.
                basicBuilder.dismiss();
                ((MiInterfaz) baseBehavior)
                        .cambiarDeFragment(HireEmployee.newInstance(Integer.parseInt("1")));

            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();

    }
}
