/*
 * Contract for changing the user's language by locale string, with success reported through
 * onLanguageChanged.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ChangeLanguage extends Interactor
{
	interface ChangeLanguageCallback extends Interactor.Callback
	{
		void onLanguageChanged();
	}

	void execute(final String languageLocale, final ChangeLanguageCallback callback);

}
