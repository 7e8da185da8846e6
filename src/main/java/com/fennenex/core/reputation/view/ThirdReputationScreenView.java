/*
 * Display operations for the third reputation screen: ball text, reward description and the ball
 * animation.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.presenter.BaseView;

public interface ThirdReputationScreenView extends BaseView {
    void setBallText(String text);
    void setRewardDescription(String value);
    void postBallAnimation();
}
