/*
 * Called by CrashReport: initialize once after setup, then onContinueButtonClick per click.
 */
package com.fennenex.core.crashreport.presenter;

public interface CrashReportPresenter {
    public void initialize();
    public void onContinueButtonClick();
}
