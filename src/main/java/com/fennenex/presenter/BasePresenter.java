/*
 * Lifecycle contract for presenters: view attachment, start, user refresh and teardown.
 */
package com.fennenex.presenter;

public interface BasePresenter {
    void setView(BaseView view);
	void initialize();
	void refreshUser();
	void onTutorialFinished();
	void onDestroyView();
	void onDetach();
}
