/*
 * Builds a dialog that shows one footballer, using the view, baseBehavior and dismiss supplied by
 * AbstractDialogBuilder. Callers fill the card with loadPlayer and then add OK and cancel buttons.
 * Each button is inflated into the same horizontal container, so the order of the calls sets the
 * order of the buttons on screen.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

public class PlayerBuilder extends AbstractDialogBuilder{
	public static final int LAYOUT_ID = R.layout.inc_player_dialog;
	/**
	 * Resolved once, when the class loads, from LayoutIds for the same layout, and handed to the
	 * base class through getSafeLayoutId.
	 */
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
	
	public PlayerBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
	}

	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}
	
	
	/**
	 * Each call appends one more button, so calling it twice shows two OK buttons. Null text falls
	 * back to the localized Lang label, and a null listener makes the button dismiss the dialog.
	 */
	@Override
	public void setOKButton(String text, final View.OnClickListener listener) {
		LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_player_dialog_ll_button_container);
		
		// The margin casts below expect the inflated button to carry LinearLayout.LayoutParams,
		// and adding each side's 6 dp leaves 12 dp between adjacent buttons. The button joins the
		// container only at the end.
		Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(), 
				R.layout.item_dialog_button, llButtonContainer, false);
		
		((LinearLayout.LayoutParams) btn.getLayoutParams()).leftMargin = (int) Functions.convertDpToPixel(6);
		((LinearLayout.LayoutParams) btn.getLayoutParams()).rightMargin = (int) Functions.convertDpToPixel(6);
		
		text = text == null ? Lang.get("comun", "btn_aceptar") : text;
		btn.setText(text);
		
		View.OnClickListener listenerAux = listener == null ? (view) -> dismiss() : listener;
		btn.setOnClickListener(listenerAux);
		
        llButtonContainer.addView(btn);
	}
	
	/**
	 * Works like setOKButton, with its own default label and fixed colors, and it also appends
	 * after any buttons already added.
	 */
	public void setCancelButton(String text, final View.OnClickListener listener) {
		LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_player_dialog_ll_button_container);
		
		Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(), 
				R.layout.item_dialog_button, llButtonContainer, false);
		
		((LinearLayout.LayoutParams) btn.getLayoutParams()).leftMargin = (int) Functions.convertDpToPixel(6);
		((LinearLayout.LayoutParams) btn.getLayoutParams()).rightMargin = (int) Functions.convertDpToPixel(6);
		
		text = text == null ? Lang.get("comun", "btn_cancelar") : text;
		btn.setText(text);
		
		View.OnClickListener listenerAux = listener == null ? (view) -> dismiss() : listener;
		// Opaque ARGB values set here replace the item layout's own background and text colors for
		// this button only.
		btn.setBackgroundColor(0xFF575F6E);
		btn.setTextColor(0xFFFFFFFF);
		btn.setOnClickListener(listenerAux);
		
        llButtonContainer.addView(btn);
	}
	
	/**
	 * The view must already be inflated and playerProperties must be non-null. oldStyle picks the
	 * one-argument drawPlayer; otherwise it passes false and the player's real team id.
	 */
	public void loadPlayer(Footballer playerProperties, boolean oldStyle){
		((TextView)this.view.findViewById(R.id.inc_player_dialog_tv_title)).setText(playerProperties.getNickname());
		PlayerView plv = (PlayerView)this.view.findViewById(R.id.inc_player_dialog_playerview);

		if(oldStyle)	plv.drawPlayer(playerProperties);
		else			plv.drawPlayer(playerProperties, false, playerProperties.getRealTeamId());
	}
}
