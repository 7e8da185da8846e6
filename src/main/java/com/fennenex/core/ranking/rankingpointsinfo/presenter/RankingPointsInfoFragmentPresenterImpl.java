/*
 * Builds the content of the ranking points info screen and pushes it to its view. setView must run
 * before initialize, because initialize and onCloseButtonClick call the typed view field that
 * setView fills. initialize does three things in order: it colours the borders from the user's
 * planet, sets the title, then renders a fixed list of localized title and description pairs. A
 * close click goes straight back to the view.
 */
package com.fennenex.core.ranking.rankingpointsinfo.presenter;

import com.fennenex.core.ranking.rankingpointsinfo.model.PointsInfoData;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public class RankingPointsInfoFragmentPresenterImpl extends BasePresenterImpl implements RankingPointsInfoFragmentPresenter
{
    /**
     * Typed copy of the view given to setView. It stays null until setView is called.
     */
    private RankingPointsInfoFragmentView view;

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // The cast fails with a ClassCastException if the view does not implement
        // RankingPointsInfoFragmentView.
        this.view = (RankingPointsInfoFragmentView)view;
    }

    @Override
    public void initialize()
    {
        loadResources();
        loadTexts();
        loadPointsInfoData();
    }

    private void loadPointsInfoData()
    {
        // The order of these entries is the order the view shows them. Each entry pairs a
        // "_titulo" key with its "_desc" key from the "ranking" section.
        List<PointsInfoData> pointsInfoDataList = new ArrayList<>();
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "retos_titulo"), Lang.get("ranking", "retos_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "league_titulo"), Lang.get("ranking", "league_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "torneo_per_level_titulo"), Lang.get("ranking", "torneo_per_level_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "level_up_per_level_titulo"), Lang.get("ranking", "level_up_per_level_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "renovacion_per_day_titulo"), Lang.get("ranking", "renovacion_per_day_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "partido_liga_perdido_titulo"), Lang.get("ranking", "partido_liga_perdido_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "sprints_titulo"), Lang.get("ranking", "sprints_desc")));
        pointsInfoDataList.add(new PointsInfoData(Lang.get("ranking", "conexion_live_match_titulo"), Lang.get("ranking", "conexion_live_match_desc")));
        view.renderItems(pointsInfoDataList);
    }

    private void loadTexts()
    {
        view.setTitleText(Lang.get("ranking", "title"));
    }

    private void loadResources()
    {
        // One colour, taken from the planet of the current user, is applied to both borders. A
        // user or planet lookup that returns null would throw here.
        int color = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
        view.setUpperBorderColor(color);
        view.setLowerBorderColor(color);
    }

    public void onCloseButtonClick()
    {
        view.closeFragment();
    }
}
