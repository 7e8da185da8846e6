/*
 * Drives the ranking screen. initialize colours the table header with the user's planet colour,
 * builds two tab sources (ranking scope, and top 100 or my position), sets the texts, shows a
 * loader and fetches the ranking. The fetch reports back through onGetRanking, which stores the
 * data, renders the list that both active tabs select and starts the view's timer. Tab switches
 * re-render from the stored data without fetching again; only onRefresh fetches again. setView
 * must run before initialize because every step calls the view, and rankingData is the state that
 * rendering and timer ticks both read.
 */
package com.fennenex.core.ranking.main.presenter;

import com.fennenex.core.ranking.main.customviews.ToggleTab;
import com.fennenex.core.ranking.main.interactor.GetRanking;
import com.fennenex.core.ranking.main.interactor.GetRankingImpl;
import com.fennenex.core.ranking.main.model.RankingData;
import com.fennenex.core.ranking.main.model.RankingType;
import com.fennenex.core.ranking.main.model.TabRankingType;
import com.fennenex.core.ranking.main.model.UserRanking;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Locale;

public class RankingFragmentPresenterImpl extends BasePresenterImpl implements RankingFragmentPresenter, GetRanking.Callback {

    /**
     * Same object as the base view, kept under the ranking view type so that ranking-specific
     * calls need no cast.
     */
    private RankingFragmentView view;
    /**
     * Last data delivered by the fetch; it is null until the first onGetRanking, and renderRanking
     * then shows an empty list.
     */
    private RankingData rankingData;

    private ToggleTab.ToggleData<FilterRanking> filterRankingToggleData;
    private ToggleTab.ToggleData<TabRankingType> rankingTypeToggleData;

    /**
     * Interactor that loads the ranking and reports back to this presenter through
     * GetRanking.Callback.
     */
    private GetRanking getRanking = new GetRankingImpl();

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Throws ClassCastException if the given view is not a RankingFragmentView.
        this.view = (RankingFragmentView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadRankingTypeToggleData();
        loadFilterRankingToggleData();
        loadTexts();
        // Both tab sources must exist before fetchRanking, because the callback's renderRanking
        // reads the active tab of each.
        fetchRanking();
    }

    private void fetchRanking() {
        // The loader shows here and onGetRanking hides it; the same path serves the first load and
        // every refresh.
        view.showLoading();
        getRanking.execute(this);
    }

    private void loadResources() {
        // Takes the current user's planet to pick the colour for the table header border.
        int planetId = UserManager.getInstance().getUser().getPlanetId();
        int planetColor = Config.planetsManager.getPlanet(planetId).getColor();

        view.loadTableHeaderBorderColor(planetColor);
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "ranking"));
        view.setRewardsButtonText(Lang.get("comun", "premios"));
        view.setTableHeaderPosText(Lang.get("clasificacion", "pos"));
        view.setTableHeaderGeneralManagerText(Lang.get("clasificacion", "usuario"));
        view.setTableHeaderPointsText(Lang.get("retos", "puntos"));
    }

    /**************************************************************************
     * Filter Ranking Tab
     **************************************************************************/

    enum FilterRanking {
        /**
         * Declaration order sets the tab order, because get and onActivedTab index values() by
         * position: 0 is TOP100 and 1 is MY_POSITION.
         */
        TOP100,
        MY_POSITION
    }

    private void loadFilterRankingToggleData() {
        // Anonymous source that keeps the filter tab's selection and the user's position;
        // renderFilteredRanking updates the position on every render so the title can show it.
        filterRankingToggleData = new ToggleTab.ToggleData<FilterRanking>() {

            private FilterRanking type = FilterRanking.TOP100;
            // Stays 0 until a ranking is rendered.
            private int userPosition = 0;
            private int tabPosition = 0;

            @Override
            public int size() {
                return FilterRanking.values().length;
            }

            @Override
            public FilterRanking get(int position) {
                return FilterRanking.values()[position];
            }

            @Override
            public String getTitle(int position) {
                FilterRanking filterRanking = get(position);
                String title;
                switch (filterRanking) {
                    case MY_POSITION:
                        // Replaces the $$$ placeholder with the position grouped for the default
                        // locale; for example, 12345 becomes 12,345 under an English locale.
                        title = Lang
                                .get("ranking", "filter_tab_my_position")
                                .replace("$$$", String.format(Locale.getDefault(), "%,d", userPosition));
                        break;
                    default:
                        title = Lang.get("ranking", "filter_tab_top100");
                        break;
                }
                return title;
            }

            @Override
            public void onActivedTab(int position) {
                this.tabPosition = position;
                // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
                type = FilterRanking.values()[position];
                // Re-renders from the stored data; changing the tab does not fetch.
                renderRanking();
            }

            @Override
            public FilterRanking getActivedTab() {
                return type;
            }

            @Override
            public int getActivedTabPosition() {
                return tabPosition;
            }

            @Override
            public void updateUserPosition(int userPosition) {
                this.userPosition = userPosition;
            }
        };

        // renderFilteredRanking hands this source to the view again after each position update.
        view.loadFilterRankingToggleData(filterRankingToggleData);
    }

    /**************************************************************************
     * Ranking Type Tab
     **************************************************************************/

    private void loadRankingTypeToggleData() {
        // Source for the scope tab; it starts with GLOBAL selected at position 0.
        rankingTypeToggleData = new ToggleTab.ToggleData<TabRankingType>() {

            private TabRankingType type = TabRankingType.GLOBAL;
            private int tabPosition = 0;

            @Override
            public int size() {
                return TabRankingType.values().length;
            }

            @Override
            public TabRankingType get(int position) {
                return TabRankingType.values()[position];
            }

            @Override
            public String getTitle(int position) {
                TabRankingType tabRankingType = get(position);
                String title;
                switch (tabRankingType) {
                    case PLANET:
                        title = Lang.get("ranking", "tab_planet");
                        break;
                    case COUNTRY:
                        title = Lang.get("ranking", "tab_country");
                        break;
                    // Any value other than PLANET or COUNTRY gets the global title.
                    default:
                        title = Lang.get("ranking", "tab_global");
                        break;
                }
                return title;
            }

            @Override
            public void onActivedTab(int position) {
                this.tabPosition = position;
                type = TabRankingType.values()[position];
                // The rewards button state is updated on every scope change, before the list is
                // rendered.
                refreshRewardsButton();
                renderRanking();
            }

            @Override
            public TabRankingType getActivedTab() {
                return type;
            }

            @Override
            public int getActivedTabPosition() {
                return tabPosition;
            }

            // Left empty: the scope titles show no position.
            @Override
            public void updateUserPosition(int userPosition) {

            }
        };

        view.loadRankingTypeToggleData(rankingTypeToggleData);
    }

    private void refreshRewardsButton() {
        TabRankingType tabRankingType = rankingTypeToggleData.getActivedTab();
        // The button is enabled only while GLOBAL is the active scope and is disabled for every
        // other scope.
        boolean isGlobalRankingSelected = TabRankingType.GLOBAL == tabRankingType;
        if (isGlobalRankingSelected) {
            view.setRewardsButtonEnabled();
        }
        else {
            view.setRewardsButtonDisabled();
        }
    }

    /**************************************************************************
     * Call to action
     **************************************************************************/

    @Override
    public void onRewardsButtonClick() {
        view.launchRankingRewards();
    }

    @Override
    public void onGetRanking(RankingData rankingData) {
        // The data is stored first so that renderRanking and later timer ticks read it; the timer
        // starts only after the data is in, and onTimerUpdate reads its countdown.
        this.rankingData = rankingData;
        view.hideLoading();
        renderRanking();
        view.startTimer();
    }

    private void renderRanking() {
        // With no data yet, an empty list with position 0 is rendered under COUNTRY, for example
        // when a tab is switched before the fetch returns.
        if (null == rankingData) {
            view.renderRanking(TabRankingType.COUNTRY, 0, new ArrayList<UserRanking>());
            return;
        }
        TabRankingType tabRankingType = rankingTypeToggleData.getActivedTab();
        // Picks the data set for the active scope; anything other than PLANET or COUNTRY falls
        // back to the global data.
        switch (tabRankingType) {
            case PLANET:
                renderFilteredRanking(tabRankingType, rankingData.getPlanetRanking());
                break;
            case COUNTRY:
                renderFilteredRanking(tabRankingType, rankingData.getCountryRanking());
                break;
            default:
                renderFilteredRanking(tabRankingType, rankingData.getGlobalRanking());
                break;
        }
    }

    /**
     * Stores the chosen scope's user position in the filter source and reloads that source into
     * the view so the my-position title shows the new number. It then passes the last user
     * position, and either the user ranking list or the top list, to the view.
     */
    private void renderFilteredRanking(TabRankingType rankingType, RankingType rankingTypeData) {
        filterRankingToggleData.updateUserPosition(rankingTypeData.getUserPosition());
        view.loadFilterRankingToggleData(filterRankingToggleData);
        FilterRanking filterRanking = filterRankingToggleData.getActivedTab();
        switch (filterRanking) {
            case MY_POSITION:
                view.renderRanking(rankingType, rankingTypeData.getLastUserPosition(), rankingTypeData.getUserRanking());
                break;
            default:
                view.renderRanking(rankingType, rankingTypeData.getLastUserPosition(), rankingTypeData.getTopRanking());
                break;
        }
    }

    @Override
    public void onRefresh() {
        fetchRanking();
    }

    @Override
    public void onTimerUpdate() {

        // Reads the countdown from the stored data, which onGetRanking sets before it starts the
        // timer.
        int secondsRemaining = rankingData.getCountdown();

        // At zero or below the timer stops, but this tick still writes the formatted value, so a
        // countdown of 0 is shown as text.
        if (secondsRemaining <= 0) {
            view.stopTimer();
        }

        String remaining = Functions.getFormattedTextFromSecs(secondsRemaining);
        view.setTimerText(remaining);
    }

    @Override
    public void onPointsButtonClick() {
        view.launchRankingPointsInfo();
    }

}
