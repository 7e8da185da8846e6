/*
 * Presenter contract for the intro tutorial, adding nothing to the base.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialIntroPresenter extends TutorialBasePresenter
{
}
