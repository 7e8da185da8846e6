/*
 * View contract for the intro tutorial, adding nothing to the base.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialIntroView extends TutorialBaseView
{
}
