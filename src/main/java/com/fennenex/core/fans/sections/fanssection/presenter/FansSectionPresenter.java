/*
 * Presenter contract for the fans section: new social data, share and send clicks, and the
 * tutorial arrow signal.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenter;

public interface FansSectionPresenter extends BasePresenter {
    void refresh(final SocialEntity socialEntity);
    void onShareButtonClick();
    void onAddFanButtonClick();
    void onTutorialArrowPlaced();
}
