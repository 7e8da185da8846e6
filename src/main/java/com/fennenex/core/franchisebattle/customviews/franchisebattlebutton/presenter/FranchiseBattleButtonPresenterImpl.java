/*
 * Drives the battle button: initialize either disables the widget or loads data from the user's
 * home section, sets logo and texts, picks a status strategy to paint the status area, and starts
 * or stops the countdown. Click and timer callbacks reuse that data and strategy, so setView must
 * come first, then initialize; onButtonUpdate just repeats the setup.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.FranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.FranchiseBattleButtonStrategyFactory;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.FranchiseBattleButtonStrategyFactoryImpl;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class FranchiseBattleButtonPresenterImpl extends BasePresenterImpl implements FranchiseBattleButtonPresenter{
	private FranchiseBattleButtonView view;
	private FranchiseBattleButtonData data;
	private FranchiseBattleButtonStrategyFactory strategyFactory;
	private FranchiseBattleButtonStrategy strategy;

	@Override
	public void setView(BaseView view) {
		super.setView(view);
		// Throws ClassCastException if given a view of any other type.
		this.view = (FranchiseBattleButtonView)view;
	}

	@Override
	public void initialize() {
		// When disabled, returns before data and strategy are assigned, so they keep whatever an
		// earlier call set.
		if(!UserManager.getInstance().getUser().getSections().getHome().isFranchiseBattleEnabled()){
			view.disableWidget();
			return;
		}
		view.activeWidget();
		loadData();
		// Runs before the strategy so its removeStatusIcon cannot undo a lock icon the strategy
		// sets.
		loadResources();
		loadTexts();
		// Needs loadData first: the factory is built from the same data whose status picks the
		// strategy.
		this.strategy = strategyFactory.getFranchiseBattleButtonStrategy(data.getStatus());
		strategy.execute(view);
		// The countdown timer is only shown for status 0
		if(data.getStatus() == 0){
			setStatusTimerText(data.getCountdown());
			view.showStatusTimer();
			view.startTimer();
		}else{
			view.hideStatusTimer();
			view.stopTimer();
		}
	}

	private void loadData() {
		this.data = UserManager.getInstance().getUser().getSections().getHome().getFranchiseBattleButtonData();
		this.strategyFactory = new FranchiseBattleButtonStrategyFactoryImpl(data);
	}

	private void setStatusTimerText(int countdown){
		view.setStatusTimerText(Functions.getFormattedTextFromSecs(countdown));
	}

	private void loadResources() {
		String key = "icon_team_battle.png";
		String urlImage = Config.cdn.getUrl(key);
		view.loadLogoImage(urlImage);
		view.removeStatusIcon();
	}

	private void loadTexts() {
		view.setTitleText(Lang.get("franchise_battle", "battle"));
		view.setSubtitleText(Lang.get("seccion", "franchise_battle"));
	}

	@Override
	public void onFranchiseBattleButtonClick() {
		strategy.onButtonClick(view);
	}

	@Override
	public void onTimerUpdate() {
		// The count is read from data on each tick, not decremented here; at 0, for example, the
		// timer stops but the text still shows 0 seconds formatted.
		int countdown = data.getCountdown();
		if(countdown<=0) view.stopTimer();
		setStatusTimerText(countdown);
	}

	@Override
	public void onButtonUpdate() {
		initialize();
	}
}
