/*
 * Shows the crash screen by reading a CrashData from the launching Intent, handing it to
 * CrashReportPresenterImpl and acting as that presenter's CrashReportView. During onCreate the
 * presenter fills the title, the optional details and the button text through the view methods. A
 * click on the continue button goes back through the presenter, which asks this activity to
 * restart the application by class name.
 */
package com.fennenex.core.crashreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennenex.commons.CommonActivity;
import com.fennenex.core.R;
import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.core.crashreport.presenter.CrashReportPresenter;
import com.fennenex.core.crashreport.presenter.CrashReportPresenterImpl;
import com.fennenex.core.crashreport.presenter.CrashReportView;
import com.fennenex.db.Database;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;

public class CrashReport extends CommonActivity implements CrashReportView {
	public final static String PARAM_CRASH_DATA = "param_crash_data";

	private Views vw;
	private CrashReportPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the root view is looked up. vw must exist before
		// initializePresenter, because presenter.initialize immediately calls the setters that
		// read views through vw.
		setContentView(R.layout.crash_report);

		Database.initialize(getCustomContext());
		vw = new Views(findViewById(R.id.crash_report_rl_root));

		initializePresenter();
		hookListeners();
	}

	private void initializePresenter() {
		presenter = new CrashReportPresenterImpl(obtainCrashData(), this);
		presenter.initialize();
	}

	private void hookListeners() {
		hookContinueButtonListener();
	}

	private void hookContinueButtonListener() {
		vw.get(R.id.crash_report_bt_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onContinueButtonClick();
			}
		});
	}

	private CrashData obtainCrashData() {
		// Expects the launching Intent to carry a CrashData under PARAM_CRASH_DATA, and the cast
		// assumes that extra is a CrashData.
		return (CrashData) getIntent().getSerializableExtra(PARAM_CRASH_DATA);
	}

	@Override
	public void setExceptionTitle(String message) {
		((TextView) vw.get(R.id.crash_report_tv_title)).setText(message);
	}

	@Override
	public void setContinueButtonText(String text) {
		((Button) vw.get(R.id.crash_report_bt_continue)).setText(text);
	}

	@Override
	public void restartApplication(final String launcherClassName) {
		try {
			Intent i = new Intent(this, Class.forName(launcherClassName));
			// CLEAR_TASK together with NEW_TASK starts the launcher with no activities left from
			// the crashed task, including this one.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} catch (ClassNotFoundException e) {
			// If the class name cannot be resolved, nothing is started and the process ends with
			// status 1.
			e.printStackTrace();
			System.exit(1);
		}
	}

	@Override
	public void setExceptionMessage(String message) {
		((TextView) vw.get(R.id.crash_report_tv_message)).setText(message);
	}
}
