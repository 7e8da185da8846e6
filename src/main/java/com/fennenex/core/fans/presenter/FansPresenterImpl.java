/*
 * Presenter for the fans screen that drives three interactors and receives their results as
 * callbacks. Loading, adding a fan by code and collecting a reward each show the loading
 * indicator, then run an interactor with this object as callback. Every success callback funnels
 * into onGetFans, which hides loading and hands the same SocialEntity to both view sections.
 * setView must be called before initialize or any button handler, because each of them uses the
 * view field.
 */
package com.fennenex.core.fans.presenter;

import com.fennenex.core.fans.interactor.AddFan;
import com.fennenex.core.fans.interactor.AddFanImpl;
import com.fennenex.core.fans.interactor.CollectReward;
import com.fennenex.core.fans.interactor.CollectRewardImpl;
import com.fennenex.core.fans.interactor.GetFans;
import com.fennenex.core.fans.interactor.GetFansImpl;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

public class FansPresenterImpl extends BasePresenterImpl implements FansPresenter, GetFans.Callback, AddFan.Callback, CollectReward.Callback{

	private FansView view;
	private GetFans getFans;
	private AddFan addFan;
	private CollectReward collectReward;

	public FansPresenterImpl() {
		getFans = new GetFansImpl();
		addFan = new AddFanImpl();
		collectReward = new CollectRewardImpl();
	}

	@Override
	public void setView(BaseView baseView) {
		// The cast fails with ClassCastException unless the view implements FansView.
		view = (FansView) baseView;
		super.setView(baseView);
	}

	@Override
	public void initialize() {
		loadTexts();
		updateFans();
	}

	@Override
	public void updateFans() {
		// Paired with hideLoading in onGetFans, which runs once the interactor reports back.
		view.showLoading();
		getFans.execute(this);
	}

	private void loadTexts(){
		view.setSectionTitle(Lang.get("seccion", "socios"));
	}

	@Override
	public void onGetFans(SocialEntity socialEntity) {
		view.hideLoading();
		view.updateFansSection(socialEntity);
		view.updateFansPrizesSection(socialEntity);
	}

	@Override
	public void onAddFanButtonClick(String fanCode) {
		view.showLoading();
		addFan.execute(fanCode, this);
	}

	/**
	 * Adding a fan returns fresh social data, so it refreshes the screen exactly as a reload does.
	 */
	@Override
	public void onAddFan(SocialEntity socialEntity) {
		onGetFans(socialEntity);
	}

	@Override
	public void onCollectRewardButtonClick(int fanCount) {
		view.showLoading();
		collectReward.execute(fanCount, this);
	}

	@Override
	public void onCollectReward(SocialEntity socialEntity) {
		onGetFans(socialEntity);
	}
}
