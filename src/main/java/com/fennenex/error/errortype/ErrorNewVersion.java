/*
 * Shows the new-version prompt as a layer over the host. It inflates the mantenimiento layout,
 * switches it to the new-version block, wires the update and later buttons, and fills the texts
 * before handing the view to setLayer. Update opens the app's store page, and later removes the
 * layer by the same safe id assigned at inflation. The message comes from Config.outdatedData,
 * which ErrorManager fills for the new-version status code.
 */
package com.fennenex.error.errortype;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import org.json.JSONObject;

public class ErrorNewVersion extends Error{

    /**
     * Context taken from the host once in the constructor and used for inflation, string lookups
     * and starting the store activity.
     */
    private Context context;
    /**
     * Set by process before any layout helper runs; those helpers read it, so they must not run
     * before inflation succeeds.
     */
    private View view;

    public ErrorNewVersion(BaseBehavior baseBehavior, JSONObject data) {
        super(baseBehavior, data);
        this.context = baseBehavior.getMApplicationContext();
    }

    @Override
    public void process() {
        // Any inflation failure, including a null view that makes setId throw, ends process
        // silently with no layer shown.
        try {
            view = inflateView();
        } catch (Exception e) {
            return;
        }
        adjustVisibilityLayers();
        setListeners();
        setResources();
        loadUserInterfaceTexts();
        baseBehavior.setLayer(view);
    }

    private View inflateView() throws Exception {
        // Inflated with no parent, unlike ErrorClosedGame.
        View  v = Layer.inflar(context, R.layout.mantenimiento, null, false);
        v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
        return v;
    }

    private void adjustVisibilityLayers() {
        view.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.GONE);
        view.findViewById(R.id.mantenimiento_rl_obsoleto).setVisibility(View.GONE);
        view.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.VISIBLE);
        view.findViewById(R.id.mantenimiento_rl_new_version).setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        view.findViewById(R.id.mantenimiento_ivp_nv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { goToStore(); }
        });
        view.findViewById(R.id.mantenimiento_ivp_nv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the layer by the same safe id set in inflateView; changing either side
                // breaks the later button.
                baseBehavior.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
            }
        });
    }

    private void goToStore(){
        try{
            // Tries the store app's market: link first. FLAG_ACTIVITY_NEW_TASK lets startActivity
            // work when the context is not an Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void setResources() {
        ((ImageView)view.findViewById(R.id.mantenimiento_iv_header)).setImageResource(R.drawable.dispositivos_actualizar);
    }

    private void loadUserInterfaceTexts(){
        // Assumes Config.outdatedData is already set; a null or empty message falls back to the
        // bundled new_version string.
        boolean hasChangeVersionText = Config.outdatedData.getMessage() != null && !Config.outdatedData.getMessage().isEmpty();
        if(!hasChangeVersionText){
            ((TextView)view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(context.getString(R.string.new_version));
        } else {
            ((TextView)view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(Config.outdatedData.getMessage());
        }

        // Each button label uses the Lang text when it is non-empty and otherwise a bundled
        // string.
        if(Lang.get("alertas", "actualizar_mas_tarde").isEmpty()){
            ((TextView)view.findViewById(R.id.mantenimiento_tv_nv_later)).setText(context.getString(R.string.mas_tarde));
        } else {
            ((TextView)view.findViewById(R.id.mantenimiento_tv_nv_later)).setText(Lang.get("alertas", "actualizar_mas_tarde"));
        }

        if(Lang.get("alertas", "actualizar").isEmpty()){
            ((TextView)view.findViewById(R.id.mantenimiento_tv_nv_update)).setText(context.getString(R.string.udpate));
        } else {
            ((TextView)view.findViewById(R.id.mantenimiento_tv_nv_update)).setText(Lang.get("alertas", "actualizar"));
        }

    }

}
