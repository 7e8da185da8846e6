/*
 * Lists the calls the points info presenter makes to draw the title, the border colours and the
 * item list, and to close the screen.
 */
package com.fennenex.core.ranking.rankingpointsinfo.presenter;

import com.fennenex.core.ranking.rankingpointsinfo.model.PointsInfoData;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface RankingPointsInfoFragmentView extends BaseView
{
    void setTitleText(String text);
    void setUpperBorderColor(int color);
    void setLowerBorderColor(int color);
    void renderItems(List<PointsInfoData> pointsInfoDataList);
    void closeFragment();
}
