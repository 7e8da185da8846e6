/*
 * Contract for the reward layer's screen. It takes the title, description, image and button text,
 * and can switch to a coins layer with its own image, amount and label.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.presenter.BaseView;

public interface RewardCollectorView extends BaseView {
    void closeLayer();

    void setTitle(String title);

    void setDescription(String description);

    void setImage(String image);

    void setCollectText(String collectText);

    /**
     * Called before the coins image, amount and text setters when the reward is coins.
     */
    void loadCoinsLayer();

    void setCoinsRewardImage(String coinsRewardUrl);

    void setCoinsRewardAmount(String coinsReward);

    void setCoinsRewardCoinsText(String coins);

    void setTitleColor(int personalizedColor);
}
