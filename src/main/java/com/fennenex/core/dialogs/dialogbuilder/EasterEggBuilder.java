/*
 * The whole dialog is built in the constructor. The version goes into the title, obtainInfo fills
 * the message, and a single accept button that dismisses is added. It uses BasicBuilder's layout
 * but adds its buttons without BasicBuilder's side margins. A caller only has to call show.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;

/**
 * Hidden dialog of My account (long press on the version): the technical data support asks for,
 * that is app version, licence, user id, device and Android version, and the services url.
 */
public class EasterEggBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_basic_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

	public EasterEggBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);

		((TextView) view.findViewById(R.id.inc_basic_dialog_tv_title))
				.setText("v" + Compatibility.getAppVersionName(baseBehavior.getActivity()));
		// This must come after super, because setMessage looks up the message view that super
		// inflated.
		setMessage(obtainInfo());
		setOKButton(null, null);
	}

	private String obtainInfo() {
		// A missing user shows as 0, so the text can be built before login.
		int userId = UserManager.getInstance().getUser() != null ? UserManager.getInstance().getUser().getId() : 0;
		// There is one line per field, joined by newlines. A null Config value is written out as
		// the word null by string concatenation.
		return "lic: " + Config.lic
				+ "\nuser: " + userId
				+ "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL
				+ "\nandroid: " + Compatibility.versionName()
				+ "\nservices: " + Config.url_services;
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
	 * As in BasicBuilder, a null text gives the localized accept label and a null listener only
	 * dismisses. Each call adds one more button.
	 */
	@Override
	public void setOKButton(String text, View.OnClickListener listener) {
		LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_basic_dialog_ll_button_container);

		Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(),
				R.layout.item_dialog_button, llButtonContainer, false);
		btn.setText(text == null ? Lang.get("comun", "btn_aceptar") : text);
		btn.setOnClickListener(listener == null ? v -> dismiss() : listener);

		llButtonContainer.addView(btn);
	}
}
