/*
 * Actions the fans screen view triggers on its presenter.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FansPresenter extends BasePresenter{
	void updateFans();
	void onAddFanButtonClick(String fanCode);
	void onCollectRewardButtonClick(int fanCount);
}
