/*
 * Presenter contract adding line-up and close button handlers to BasePresenter.
 */
package com.fennenex.core.footballerplanetup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FootballerPlanetUpPresenter extends BasePresenter{
    void onLineUpButtonClick();
    void onCloseButtonClick();
}
