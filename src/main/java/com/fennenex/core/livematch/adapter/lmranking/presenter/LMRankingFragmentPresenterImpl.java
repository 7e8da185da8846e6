/*
 * Supplies the ranking screen's content: initialize sends the header and planet images, then the
 * division and caption texts, then the LeaguesInfo ranking list to the LMRankingView.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

public class LMRankingFragmentPresenterImpl extends BasePresenterImpl implements LMRankingFragmentPresenter{

    private LMRankingView view;
    private Planet planet;

    public LMRankingFragmentPresenterImpl() {
        // The planet is looked up once from the current user's planet id, so a user must already
        // be loaded when this presenter is constructed.
        planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The view must be an LMRankingView; any other BaseView fails this cast.
        this.view = (LMRankingView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
        view.refreshRanking(LeaguesInfo.getInstance().getRanking());
    }

    private void loadTexts() {
        int division = LeaguesInfo.getInstance().getUserDivision();
        String divisionText = OrdinalNumbers.getInstance().format(division);
        // The division text is the ordinal form of the division number, a space, then the
        // localized word.
        divisionText += " " + Lang.get("liga", "division");
        view.setUserDivisionText(divisionText);
        view.setTeamText(Lang.get("comun", "equipo"));
        view.setPointsText(Lang.get("clasificacion", "ptos"));
    }

    private void loadResources() {
        // Config.lic is capped at 10000: a lic of 250 gives personalizada.bg_ficha_250.jpg, while
        // any lic of 10000 or more gives personalizada.bg_ficha_10000.jpg.
        String headerImageName = String.format("personalizada.bg_ficha_%s.jpg", Config.lic < 10000 ? Config.lic : 10000);
        String headerImageUrl = Config.cdn.getUrl(headerImageName);
        view.loadHeaderImage(headerImageUrl);

        String planetImageName = planet.getPlanetImage().get();
        int planetImageId = PlanetImageCacheSingleton.getInstance().get(planetImageName);
        view.loadUserPlanetImage(planetImageId);
    }
}
