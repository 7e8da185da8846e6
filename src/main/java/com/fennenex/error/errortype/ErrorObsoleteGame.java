/*
 * Shows a screen asking the user to update the app by inflating the maintenance layout, switching
 * it to its obsolete-version panels and handing it to the host as the current layer. process()
 * runs the steps in a fixed order. The view must be inflated first, because the visibility,
 * listener, image and text steps all look up children of that view. The update button opens the
 * store page for this package. The message and button texts come from the error data and the
 * language table, with bundled strings used when those are empty.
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
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

import org.json.JSONObject;

public class ErrorObsoleteGame extends Error {
	
	private View view;
	private Context context;
	
	public ErrorObsoleteGame(BaseBehavior baseBehavior, JSONObject data){
		super(baseBehavior, data);
		this.context = baseBehavior.getMApplicationContext();	
	}
	
	/**
	 * The context is read again in case it was null at construction. If inflation throws, the
	 * method returns before setLayer, so nothing is shown.
	 */
	public void process() {
		
		
		if(this.context == null)
			this.context = baseBehavior.getMApplicationContext();
		
		try {
			this.view = inflateView(baseBehavior);
		} catch (Exception ex) {
			return;
		}
		
		adjustVisibilityLayers();
		setListener();
		setResources();
		loadUserInterfaceTexts();
		
		baseBehavior.setLayer(view);
	}
	
	private View inflateView(BaseBehavior baseBehavior) throws Exception {
		View view = Layer.inflar(this.context, R.layout.mantenimiento, baseBehavior.getParentViewContainer(), false);
		// The root view gets an id that LayoutIds derives from the layout resource, and it is set
		// before the view reaches setLayer.
		view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento));
		return view;
	}
	
	private void setResources() {
		ImageView ivHeader = (ImageView) view.findViewById(R.id.mantenimiento_iv_header);
		int resIdHeader = R.drawable.dispositivos_actualizar;
		ivHeader.setImageResource(resIdHeader);
	}
	
	/**
	 * The layout also holds a general message and a new-version row. These are hidden and the
	 * obsolete rows shown, so only the update notice is visible.
	 */
	private void adjustVisibilityLayers() {
		/** ocultar **/
		view.findViewById(R.id.mantenimiento_tv_mensaje).setVisibility(View.GONE);
		view.findViewById(R.id.mantenimiento_rl_new_version).setVisibility(View.GONE);
		
		/** mostrar **/
		view.findViewById(R.id.mantenimiento_ll_obsoleto).setVisibility(View.VISIBLE);
		view.findViewById(R.id.mantenimiento_rl_obsoleto).setVisibility(View.VISIBLE);
	}
	
	private void setListener() {
		view.findViewById(R.id.mantenimiento_ivp_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToStore();
			}
		});
	} 
	
	private void goToStore() {
		try{
			// The market: scheme is tried first, and the catch falls back to the web store URL.
			// NEW_TASK is set because the context is the application context, not an activity.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			// Long form for those entirely lacking the Market app
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
	
	private void loadUserInterfaceTexts() {
		// The text shown comes from "mensaje"; an empty "mensaje" falls back
		// to the bundled string.
		if (Data.getInstance(data).getString("mensaje").toString().isEmpty())
			((TextView)view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(context.getString(R.string.msg_obsolete));
		else
			((TextView)view.findViewById(R.id.mantenimiento_tv_obsoleto_mensaje)).setText(Data.getInstance(data).getString("mensaje").toString());
		
		// The button label follows the same rule: the language entry is used unless it is empty,
		// and then the bundled string is used.
		if (Lang.get("alertas", "actualizar").isEmpty()) 
			((TextView)view.findViewById(R.id.mantenimiento_tv_update)).setText(context.getString(R.string.udpate));
		else
			((TextView)view.findViewById(R.id.mantenimiento_tv_update)).setText(Lang.get("alertas", "actualizar"));
	}
	
}
