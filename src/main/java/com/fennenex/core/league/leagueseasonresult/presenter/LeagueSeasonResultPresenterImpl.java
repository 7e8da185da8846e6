/*
 * Decides whether to show the last league season result and fills the season result view with it.
 * initialize first refreshes league data if none is loaded; onLeagueInfoRefreshed then derives
 * flags from LastSeasonInfo and compares the season id with the one stored in SharedPreferences.
 * It either closes the view, or loads and fills it and stores the id, so each season is shown
 * once. The continue button either closes the view or, when there is both a reward and a league
 * promotion, collects the reward before closing.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;

import java.text.NumberFormat;

import org.json.JSONObject;

public class LeagueSeasonResultPresenterImpl extends BasePresenterImpl implements LeagueSeasonResultPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback, CollectReward.Callback {

    /**
     * SharedPreferences key holding the id of the last season already shown.
     */
    private static final String PARAM_LEAGUE_SEASON_RESULT = "param_league_season_result";

    private LeagueSeasonResultView view;
    private UpdateLeagueInfo updateLeagueInfo;
    private CollectReward collectReward;
    private LastSeasonInfo lastSeasonInfo;
    /**
     * Stays false unless the view's promotion is a NormalPromotion flagged as league; together
     * with hasReward it selects the collect path.
     */
    private boolean hasLeaguePromotionInDesktop;
    private boolean hasWon;
    private boolean hasNewPlanet;
    private boolean hasReward;

    public LeagueSeasonResultPresenterImpl() {
        updateLeagueInfo = new UpdateLeagueInfoImpl();
        collectReward = new CollectRewardImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueSeasonResultView) view;
    }

    @Override
    public void initialize() {
        if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
            view.showLoading();
            updateLeagueInfo.execute(this);
        } else {
            // League data is already loaded, so the refresh callback is invoked directly; its
            // result argument is not read.
            onLeagueInfoRefreshed(new JSONObject());
        }
    }

    private boolean hasToShowLeagueSeasonResult() {
        if (lastSeasonInfo == null) return false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        // Shown only when the ids differ: stored "12" with current "13" shows it, "13" with "13"
        // does not; nothing stored yields "-1".
        String lastSeenSeason = sharedPreferences.getString(PARAM_LEAGUE_SEASON_RESULT, "-1");
        return !lastSeasonInfo.getSeasonId().equals(lastSeenSeason);
    }

    private void loadTexts() {
        Planet planet = Config.planetsManager.getPlanet(lastSeasonInfo.getPlanetId());

        String title;
        if (hasWon) {
            title = Lang.get("comun", "enhorabuena");
            view.showKeepMovingText();
        } else {
            title = Lang.get("alertas", "ups");
            view.hideKeepMovingText();
        }
        view.setTitleText(title);

        // The template is filled with the ordinal position, the ordinal division and the current
        // planet's name, in that order.
        String messageTemplate = Lang.get("liga", "txt_has_quedado");
        String message = Functions.replaceText(messageTemplate,
                OrdinalNumbers.getInstance().format(lastSeasonInfo.getPosition()),
                OrdinalNumbers.getInstance().format(lastSeasonInfo.getDivision()),
                planet.getName());
        view.setMessageText(message);

        view.setKeepMovingText(Lang.get("comun", "keep_moving"));

        // The collect-reward label is used exactly when onContinueButtonClick takes the collect
        // path; otherwise the button just continues.
        String continueText = hasReward && hasLeaguePromotionInDesktop ? Lang.get("liga", "recoger_premio_liga") : Lang.get("comun", "continuar");

        if (hasReward) {
            try {
                loadRewardText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setContinueButtonText(continueText);


        view.setRewardTitleText(Lang.get("liga", "premio_conseguido_semana"));

        // The next-week line appears whenever there is a next planet above 1 or any positive next
        // division, not only on promotion. A new planet takes precedence and its name replaces
        // "$$$"; otherwise the ordinal of the next division replaces it.
        if (hasNewPlanet || lastSeasonInfo.getNextDivision() > 0) {
            view.showNextWeekText();
            String nextWeekText;
            if (hasNewPlanet) {
                Planet nextPlanet = Config.planetsManager.getPlanet(lastSeasonInfo.getNextPlanet());
                nextWeekText = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", nextPlanet.getName());
            } else {
                nextWeekText = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", OrdinalNumbers.getInstance().format(lastSeasonInfo.getNextDivision()));
            }
            view.setNextWeekText(nextWeekText);
        } else {
            view.hideNextWeekText();
        }
    }

    private void loadRewardText() throws Exception {
        // Reward has the form type=amount: the part before "=" is parsed as an integer gift type
        // code and the part after as the amount. A coins amount of 2500 shows as the
        // locale-formatted number, e.g. "2,500" in an English locale, followed by the coins label.
        String[] split = lastSeasonInfo.getReward().split("=");
        int coins;
        GiftType giftType = GiftType.getGiftType(Integer.parseInt(split[0]));
        // Any other gift type leaves the cash/coins text and drawable untouched.
        switch (giftType) {
            case COINS:
                coins = Integer.parseInt(split[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_coins_header);
                view.setCashCoinsText(String.format("%s %s", NumberFormat.getInstance().format(coins), Lang.get("comun", "escudos")));
                break;
            case CASH:
                int cash = Integer.parseInt(split[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_cash_header);
                view.setCashCoinsText(String.format("%s %s", NumberFormat.getInstance().format(cash), Lang.get("comun", "cash")));
                break;
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onContinueButtonClick() {
        // Closes unless there is both a reward and a league promotion; only then is the reward
        // collected, with loading shown until onCollectRewardSuccess.
        if (!hasReward || !hasLeaguePromotionInDesktop) {
            view.closeFragment();
        } else {
            view.showLoading();
            collectReward.execute(this);
        }
    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject result) {
        view.hideLoading();
        if (!LeaguesInfo.getInstance().hasLeagueInfo() || LeaguesInfo.getInstance().getLastSeasonInfo() == null) {
            view.closeFragment();
            return;
        }
        // Order matters: loadLeagueInfo sets lastSeasonInfo for the seen check, loadViews binds
        // the widgets the later setters need, and the season is marked as seen only after it has
        // been filled.
        loadLeagueInfo();
        if (!hasToShowLeagueSeasonResult()) {
            view.closeFragment();
            return;
        }
        view.loadViews();
        loadResources();
        loadTexts();
        markAsSeen(this.lastSeasonInfo.getSeasonId());
    }

    private void markAsSeen(String seasonId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        sharedPreferences.edit()
                .putString(PARAM_LEAGUE_SEASON_RESULT, seasonId)
                .apply();
    }

    private void loadResources() {
        int color = Functions.getPersonalizedColor();
        view.setTitleTextColor(color);
        // Employee pose: 2 when the season was won, 4 otherwise
        int pose = hasWon ? 2 : 4;
        String url = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(pose);
        view.loadEmployeeImage(url);

        if (hasReward) {
            view.showOval();
            view.showRewardLayer();
        } else {
            view.hideOval();
            view.hideRewardLayer();
        }
        view.setOvalColor(color);
    }

    private void loadLeagueInfo() {
        Promotion promotion = view.getPromotion();
        if (promotion instanceof NormalPromotion) {
            hasLeaguePromotionInDesktop = ((NormalPromotion) promotion).isLeague();
        }
        lastSeasonInfo = LeaguesInfo.getInstance().getLastSeasonInfo();
        // A next planet above 1 counts as a new planet. A division rises when the next one is
        // positive and lower: division 3 to next 2 is up, while 3 to 4 or next 0 is not. A
        // non-empty reward counts as a reward, and any of the three means the season was won.
        hasNewPlanet = lastSeasonInfo.getNextPlanet() > 1;
        int division = lastSeasonInfo.getNextDivision();
        boolean hasDivisionUp =  division > 0 && division < lastSeasonInfo.getDivision();
        hasReward = !TextUtils.isEmpty(lastSeasonInfo.getReward());
        hasWon = hasReward || hasNewPlanet || hasDivisionUp;
    }

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }

    @Override
    public void onRefreshError() {
        view.hideLoading();
        view.closeFragment();
    }

    @Override
    public void onCollectRewardSuccess(JSONObject result) {
        lastSeasonInfo.setReward(null);
        view.hideLoading();
        view.closeFragment();
    }
}
