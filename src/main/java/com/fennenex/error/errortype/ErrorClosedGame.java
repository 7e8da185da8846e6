/*
 * Covers the host with a full-screen maintenance layer. It inflates the mantenimiento layout,
 * shows the header image and message while hiding the obsolete-version block, and makes any tap on
 * the layer call Functions.exit. The view is handed to setLayer only after all setup is done.
 */
package com.fennenex.error.errortype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

public class ErrorClosedGame extends Error {

    public ErrorClosedGame(BaseBehavior baseBehavior, JSONObject data) {
        super(baseBehavior, data);
    }

    @Override
    public void process() {
        View view = Layer.inflar(baseBehavior.getMApplicationContext(), R.layout.mantenimiento, baseBehavior.getParentViewContainer(), false);
        // A null inflation result ends processing with no layer shown.
        if (view == null) return;
        // Uses the layout's safe id, which is the same id ErrorNewVersion uses to remove its
        // layer.
        view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));

        adjustVisibilityLayers(view);
        loadMessage(view);
        setExitListener(view);
        baseBehavior.setLayer(view);
    }

    private void adjustVisibilityLayers(View view) {
        ((ImageView)view.findViewById(R.id.mantenimiento_iv_header)).setImageResource(R.drawable.dispositivos_actualizar);
        view.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.VISIBLE);
        view.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.GONE);
    }

    private void loadMessage(View view) {
        // An empty "mensaje" falls back to the bundled texto_mantenimiento string.
        boolean messageHasContent = Data.getInstance(data).getString("mensaje").toString().length() > 0;

        String message =
                messageHasContent ?
                        Data.getInstance(data).getString("mensaje").toString() :
                            baseBehavior.getMApplicationContext().getResources().getString(R.string.texto_mantenimiento);

        TextView tv = (TextView)view.findViewById(R.id.mantenimiento_tv_mensaje);
        tv.setText(message);
    }

    private void setExitListener(View view) {
        // The listener sits on the root view, so a tap anywhere on the layer calls Functions.exit.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.exit();
            }
        });
    }
}
