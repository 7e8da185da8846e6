/*
 * Builds the crash screen's texts from a CrashData and pushes them into a CrashReportView. When
 * continue is pressed, it asks the view to restart a fixed launcher class.
 */
package com.fennenex.core.crashreport.presenter;

import android.os.Build;

import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.data.Lang;

public class CrashReportPresenterImpl implements CrashReportPresenter {

	private CrashReportView view;
	private CrashData crashData;

	public CrashReportPresenterImpl(CrashData crashData, CrashReportView view) {
		this.crashData = crashData;
		this.view = view;

		// Lang is constructed here, before initialize runs the Lang.get calls in loadTexts.
		new Lang();
	}

	@Override
	public void initialize() {
		loadTexts();
	}

	private void loadTexts() {
		this.view.setExceptionTitle(obtainErrorMessage());
		// The stack trace and device details reach the screen only for debuggable crash data;
		// otherwise setExceptionMessage is never called.
		if (crashData.isDebuggable()) {
			this.view.setExceptionMessage(obtainExceptionMessage());
		}
		this.view.setContinueButtonText(Lang.get("comun", "continuar"));
	}

	private String obtainErrorMessage() {
		return new StringBuilder(Lang.get("error", "crash_app_tit"))
				.append("\n\n")
				.append(Lang.get("error", "crash_app_msg"))
				.toString();
	}

	/**
	 * Output is the throwable's toString, a stack header, and one line per frame prefixed with [*]
	 * -->. Then comes a Cause header that is always written, followed by the direct cause's
	 * toString and frames if a cause exists, and finally the device block. Only one level of cause
	 * is printed. For a throwable with two frames and no cause, the result has two frame lines
	 * followed by an empty Cause section.
	 */
	private String obtainExceptionMessage() {
		Throwable throwable = crashData.getThrowable();
		StackTraceElement[] stackTrace = throwable.getStackTrace();
		Throwable cause =  throwable.getCause();
		StringBuilder builder = new StringBuilder(throwable.toString());
		builder.append("\n\n");
		builder.append("--------- Stack trace ---------\n\n");

		for (StackTraceElement element : stackTrace) {
			builder.append("[*] --> ");
			builder.append(element.toString());
			builder.append("\n");
		}
		builder.append("\n--------- Cause ---------\n\n");
		if(cause != null) {
			builder.append(cause.toString());
			builder.append("\n");
			stackTrace = cause.getStackTrace();
			for (StackTraceElement element : stackTrace) {
				builder.append("[*] --> ");
				builder.append(element.toString());
				builder.append("\n");
			}
		}

		builder.append(obtainDeviceInfo());

		return builder.toString();
	}

	/**
	 * Lists brand, device, model, build id and product, then the SDK, release and incremental
	 * firmware versions, each on its own labelled line.
	 */
	private String obtainDeviceInfo() {
		StringBuilder b = new StringBuilder();
		b.append("--------- Device ---------\n");
		b.append("Brand: ");
		b.append(Build.BRAND);
		b.append("\n");
		b.append("Device: ");
		b.append(Build.DEVICE);
		b.append("\n");
		b.append("Model: ");
		b.append(Build.MODEL);
		b.append("\n");
		b.append("Id: ");
		b.append(Build.ID);
		b.append("\n");
		b.append("Product: ");
		b.append(Build.PRODUCT);
		b.append("\n");
		b.append("\n--------- Firmware ---------\n");
		b.append("SDK: ");
		b.append(Build.VERSION.SDK);
		b.append("\n");
		b.append("Release: ");
		b.append(Build.VERSION.RELEASE);
		b.append("\n");
		b.append("Incremental: ");
		b.append(Build.VERSION.INCREMENTAL);
		b.append("\n");

		return b.toString();
	}

	@Override
	public void onContinueButtonClick() {
		this.view.restartApplication("com.fennenex.fmfootball2015.launcher.Launcher");
	}
}
