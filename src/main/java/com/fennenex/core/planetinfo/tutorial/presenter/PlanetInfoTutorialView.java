/*
 * Screen operations the presenter calls: tip text, finger animation, closing, and opening planet
 * info.
 */
package com.fennenex.core.planetinfo.tutorial.presenter;

import com.fennenex.presenter.BaseView;

public interface PlanetInfoTutorialView extends BaseView {
	void setTipText(String text);

	void animateFinger();

	void closeFragment();

	void launchPlanetInfo();
}
