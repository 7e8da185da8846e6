/*
 * Drives the renewal screen for one footballer through a RenewalShowFragmentView. setView must
 * come before initialize, because both private loaders write through the cast view field.
 * initialize pushes colours and images first, then every text for the signing scene and for the
 * scene B confirmation. After that the presenter only reacts: entering scene A starts the
 * signature animation, and the continue tap closes the fragment.
 */
package com.fennenex.core.renewals.renewalshow.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class RenewalShowFragmentPresenterImpl extends BasePresenterImpl implements RenewalShowFragmentPresenter {
    private RenewalShowFragmentView view;
    private Footballer player;

    public RenewalShowFragmentPresenterImpl(Footballer player) {
        this.player = player;
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Keeps a typed reference to the same view; the cast throws ClassCastException if the view
        // does not implement RenewalShowFragmentView.
        this.view = (RenewalShowFragmentView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
    }

    private void loadTexts() {
        view.setTeamNameText(UserManager.getInstance().getUser().getTeamName());
        // substring(0, 1) keeps only the first character of the position name, and it throws if
        // that name is empty.
        view.setPlayerPosition(Functions.obtainPositionName(player.getPositionType()).substring(0, 1));
        view.setPlayerName(player.getName());

        view.setRenewalTitle(Lang.get("contracts", "renewal_offer"));
        view.setSignatureText(Lang.get("contracts", "sign"));

        // The $$$ placeholder in the localized title is replaced with the user's team name.
        view.setSceneBDisplayTitleText(Lang.get("contracts", "equipo_renovado")
                .replace("$$$", UserManager.getInstance().getUser().getTeamName()));
        view.setSceneBPlayerName(player.getName());
        // Functions.replaceText fills the localized template with the upper-cased player name and
        // with the days left as a string, so 30 days becomes "30".
        view.setSceneBDescriptionText(Functions.replaceText(Lang.get("contracts", "renewed_player_success"),
                player.getName().toUpperCase(), player.getDaysLeft() + ""));
        view.setSceneBContinueButtonText(Lang.get("comun", "continuar"));
    }

    private void loadResources() {
        view.loadBackgroundColor(Functions.getPersonalizedColor());
        String teamName = Functions.getTeamImgName(UserManager.getInstance().getUser().getFranchiseIdForImage());
        String imgUrl = Config.cdn.getUrl(teamName);
        view.loadShieldImage(imgUrl);
        view.loadTeamNameBackgroundColor(Functions.getPersonalizedColor());
        view.loadContractGradientColor(Functions.getPersonalizedColor());
        // Concatenates the CDN base, the image prefix and the franchise id; for franchise 7 the
        // URL ends in ".match_background_7.jpg". This uses getFranchiseId, while the shield above
        // uses getFranchiseIdForImage.
        String backgroundUrl = String.format("%s%s.match_background_%s.jpg", Config.cdn.getCdnBaseUrl(), Config.img_prefix, UserManager.getInstance().getUser().getFranchiseId());
        view.loadPlayerBackgroundImage(backgroundUrl);
        view.loadPlayer(player);
        // The player's shield reuses the team shield URL computed above.
        view.loadPlayerShieldImage(imgUrl);
        // The same agent id feeds three agent images across both scenes.
        view.loadAgentImage(player.getAgentId());
        view.loadAgentDaysImage(player.getAgentId());
        view.loadSceneBAgentImage(player.getAgentId());
        view.loadSceneBPlayer(player);
    }

    @Override
    public void onSceneAEntered() {
        view.startSignatureAnimation();
    }

    @Override
    public void onContinueButtonClick() {
        view.closeFragment();
    }
}
