/*
 * Presenter contract for the prize collection screen, adding the accept handler.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SprintCollectPresenter extends BasePresenter {

    void onAcceptButtonClick();

}
