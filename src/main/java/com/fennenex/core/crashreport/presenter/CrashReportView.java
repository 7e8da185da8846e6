/*
 * Implemented by CrashReport; the presenter fills its texts and requests restarts through it.
 */
package com.fennenex.core.crashreport.presenter;

public interface CrashReportView {
	public void setExceptionTitle(String message);
	public void setExceptionMessage(String message);
	public void setContinueButtonText(String text);
	public void restartApplication(String className);
}
