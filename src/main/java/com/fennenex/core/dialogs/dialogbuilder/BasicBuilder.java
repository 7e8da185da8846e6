package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

import javax.inject.Inject;

/**
 * Dialog with an employee image, a title, a message and a row of buttons added by the set*Button
 * calls, in call order.
 */
public class BasicBuilder extends AbstractDialogBuilder {
	public static final int LAYOUT_ID = R.layout.inc_basic_dialog;
	public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

	@Inject EmployeeManager employeeManager;

	/**
	 * The super constructor has already inflated view, which the steps below read.
	 */
	public BasicBuilder(BaseBehavior baseBehavior) {
		super(baseBehavior);
		// Must run before loadDefaultEmployeeImage, which reads employeeManager.
		injectDependencies();

		loadDefaultEmployeeImage();
	}

	private void injectDependencies() {
		((FMApplication) baseBehavior.getMApplicationContext()).inject(this);
	}

	private void loadDefaultEmployeeImage() {
		ImageView ivEmployee = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ivEmployee.setVisibility(View.VISIBLE);

		// Without CDN settings, the bundled default executive image is used.
		if (Config.cdn == null) {
			ivEmployee.setImageResource(R.drawable.default_executive);
			return;
		}

		// Before the login data arrives there is no executive, and the image view keeps its drawable.
		if (employeeManager != null && employeeManager.getExecutive() != null) {
			loadEmployeeImage(employeeManager.getExecutive().getImageUrlForPose(1));
		}
	}

	public void loadEmployeeImage(String url) {
		ImageView ivEmployee = (ImageView) view.findViewById(R.id.inc_basic_dialog_iv_employee);
		ImageDownloaderProvider.get().setImageCache(url, ivEmployee);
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
	 * A null text falls back to the localized accept label, and a null listener only dismisses.
	 */
	@Override
	public void setOKButton(String text, View.OnClickListener listener) {
		addButton(text == null ? Lang.get("comun", "btn_aceptar") : text, listener);
	}

	/**
	 * Like setOKButton, with the cancel label, white on a dark background.
	 */
	public void setCancelButton(String text, View.OnClickListener listener) {
		Button btn = addButton(text == null ? Lang.get("comun", "btn_cancelar") : text, listener);
		btn.setBackgroundColor(0xFF575F6E);
		btn.setTextColor(0xFFFFFFFF);
	}

	private Button addButton(String text, View.OnClickListener listener) {
		LinearLayout llButtonContainer = (LinearLayout) view.findViewById(R.id.inc_basic_dialog_ll_button_container);

		// Inflating with the container as parent but not attached gives LinearLayout.LayoutParams,
		// which the casts below need.
		Button btn = (Button) Layer.inflar(baseBehavior.getMApplicationContext(),
				R.layout.item_dialog_button, llButtonContainer, false);

		((LinearLayout.LayoutParams) btn.getLayoutParams()).leftMargin = (int) Functions.convertDpToPixel(6);
		((LinearLayout.LayoutParams) btn.getLayoutParams()).rightMargin = (int) Functions.convertDpToPixel(6);

		btn.setText(text);
		// A given listener replaces dismissal, so it must dismiss the dialog itself if needed.
		btn.setOnClickListener(listener == null ? v -> dismiss() : listener);

		// Buttons appear in the order they are added.
		llButtonContainer.addView(btn);
		return btn;
	}

	public void setTitle(String title) {
		// A null title keeps the layout's own text.
		if (title == null) return;

		TextView tvTitle = (TextView) view.findViewById(R.id.inc_basic_dialog_tv_title);
		tvTitle.setText(title);
	}

	public void setEmployeeImage(Employee employee) {
		// A null employee keeps the current image.
		if (employee == null) return;

		loadEmployeeImage(employee.getImageUrlForPose(1));
	}

	/**
	 * Replaces the close icon's dismiss with the given listener.
	 */
	public void setOnCloseListener(View.OnClickListener listener) {
		// A null listener leaves the icon doing nothing on tap.
		view.findViewById(R.id.iv_close).setOnClickListener(listener);
	}
}
