/*
 * Declares the back and close button actions that the World Cup planet info screen reports to its
 * presenter.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface WorldCupPlanetInfoPresenter extends BasePresenter {

    void onBackButtonClick();

    void onCloseButtonClick();

}
