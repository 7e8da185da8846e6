package com.fennenex.di;

import com.fennenex.controllers.eventtrackers.WizzoController;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Modulo dagger que contiene los controladores de APIs de terceros
 * necesarios para el &aacute;mbito de la aplicaci&oacute;n.<p/>
 *
 * @see Provides
 * @see javax.inject.Singleton
 */
@dagger.Module(
		complete = false,
		library = true
)
public class ThirdPartyApisModule {
	//region Providers
	@Singleton @Provides WizzoController provideWizzoController() {
		// The instance comes from the class's own static accessor rather than injection, so the
		// binding has no dependencies and the same object may also be reached outside the graph.
		return WizzoControllerImpl.getInstance();
	}

	//endregion
}
