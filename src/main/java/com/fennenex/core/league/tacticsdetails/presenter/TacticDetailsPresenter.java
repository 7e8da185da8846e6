/*
 * Callbacks the tactic details view forwards to its presenter: the close button, the timed scene
 * change and scene A's animation end.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TacticDetailsPresenter extends BasePresenter
{
    void onCloseButtonClick();
    void onTimeToTransition();
    void onSceneAAnimationEnd();
}
