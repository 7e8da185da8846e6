/*
 * Events the summer league home screen sends to its presenter: booster contribution by coins or by
 * video, and a video reward entry point.
 */
package com.fennenex.core.franchisebattle.home.presenter;

import com.fennenex.ads.model.VideoLocation;
import com.fennenex.data.MetricData;
import com.fennenex.presenter.BasePresenter;

public interface SummerLeagueHomeFragmentPresenter extends BasePresenter {
    void onCollaborativeBoosterCoinsButtonClick();

    void onCollaborativeBoosterVideoButtonClick();

    void videoRewardToUser(VideoLocation videoLocation, int coins, String secure_token, MetricData adsMetricData);
}
