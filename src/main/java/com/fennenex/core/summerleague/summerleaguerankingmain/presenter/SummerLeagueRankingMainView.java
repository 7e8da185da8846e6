/*
 * Callbacks through which the presenter hands image URLs for the subheader and the three banners
 * to the screen.
 */
package com.fennenex.core.summerleague.summerleaguerankingmain.presenter;

import com.fennenex.presenter.BaseView;

public interface SummerLeagueRankingMainView extends BaseView {

    void loadSubheader(String url);
    void loadBanners(String url1, String url2, String url3);
}
