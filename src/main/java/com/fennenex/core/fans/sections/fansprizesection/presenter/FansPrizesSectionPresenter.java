/*
 * Presenter contract for the prizes section: takes a new SocialEntity and reports collect-button
 * clicks by list position.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenter;

public interface FansPrizesSectionPresenter extends BasePresenter {
    void refresh(SocialEntity socialEntity);
    void onCollectRewardButtonClick(int position);
}
