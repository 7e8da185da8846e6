/*
 * Presenter contract: attach a view, refresh the banner, release it, and ask which layout was last
 * chosen.
 */
package com.fennenex.view.leaguebanner.presenter;

public interface LeagueBannerPresenter {
    int UPDATE_DELAY = 60*1000;
    void setView(LeagueBannerView view);
    void update();
    void onDestroyView();
    boolean isNormalLeague();

}
