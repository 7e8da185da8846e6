/*
 * Drives the Matches screen. It picks a league, asks GetMatches for that league's opponents, keeps
 * the returned list and plays a chosen entry through PlayMatch. setView must come before
 * initialize, which sets selectedLeagueModel before anything reads it. For the Facebook friends
 * league, selection first fetches Facebook friends and then their in-game info. Each of these
 * callbacks re-enters onLeagueSelectorLeagueSelected, and two flags keep each request from
 * repeating, so the chain ends in loadChallenges.
 */
package com.fennenex.core.matches.presenter;

import android.util.SparseArray;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.interactor.GetMatches;
import com.fennenex.core.matches.interactor.GetMatchesImpl;
import com.fennenex.core.matches.interactor.PlayMatch;
import com.fennenex.core.matches.interactor.PlayMatchImpl;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.facebook.FacebookUser;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter for the Matches view to show the enemy teams and start a match
 *
 */
public class MatchesPresenterImpl extends BasePresenterImpl implements MatchesPresenter,
        GetMatches.Callback, PlayMatch.Callback, GetFacebookFriends.Callback,
        GetFriendsInfo.Callback {

    /**
     * Read from configuration. loadDefaultLeagueModel takes element 0, so an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<LeagueModel> leagueModels = Config.config_reto_listado_grupos;
    private List<Challenge> challenges = new ArrayList<>();
    private MatchesView view;
    private GetMatches getMatches = new GetMatchesImpl();
    private PlayMatch playMatch = new PlayMatchImpl();
    private GetFacebookFriends getFacebookFriends = new GetFacebookFriendsImpl();
    private GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
    private LeagueModel selectedLeagueModel;
    /**
     * Set once a Facebook friends request has been issued, so re-entering selection does not
     * request again. A Facebook login success or failure clears it.
     */
    private boolean hasRequestedFacebookFriendsBefore;
    /**
     * Set once in-game friend info has arrived, so onGetFacebookFriends does not request it a
     * second time.
     */
    private boolean hasRequestedFacebookInGameFriendsBefore;

    @Override
    public void setView(BaseView view) {
        super.setView(view);

        this.view = (MatchesView) view;
    }

    @Override
    public void initialize() {
        // Must run first, because refreshSelectedLeagueModel and loadChallenges both dereference
        // selectedLeagueModel.
        loadDefaultLeagueModel();
        loadResources();
        loadTexts();
        view.loadAd(AdLocation.MATCHES);
        view.showHistoryButton();
        view.refreshLeagueModels(leagueModels);
        refreshSelectedLeagueModel();
        loadChallenges();
    }

    private void loadChallenges() {
        view.showLoading();

        // Only the Facebook league sends the in-game friends held by UserManager; any other league
        // uses the overload without friends.
        SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance().getFacebookInGameFriends();
        if (isFacebookLeague()) {
            getMatches.execute(selectedLeagueModel,
                    facebookInGameFriends, this);
        } else {
            getMatches.execute(selectedLeagueModel, this);
        }
    }

    // The facebook friends group uses the id -4
    private boolean isFacebookLeague() {
        return selectedLeagueModel.getId() == -4;
    }

    private void refreshSelectedLeagueModel() {
        String sImageUrl;
        String sTeamName;

        // A league whose id equals its licencia stands for a single team, and it shows that team's
        // shield and name, or an empty name when the config has no entry. Any other id is a group,
        // so id 7 loads league_group_7.png and the text nombre_grupo_liga_7.
        if (selectedLeagueModel.getId() == selectedLeagueModel.getLicencia()) {
            sImageUrl = Config.cdn.getUrl(Functions.getTeamImgName(selectedLeagueModel.getId()));
            boolean hasTeam = Config.config_todos_equipos != null
                    && Config.config_todos_equipos.containsKey(selectedLeagueModel.getId() + "");
            sTeamName = hasTeam
                    ? Config.config_todos_equipos.get(selectedLeagueModel.getId() + "").nombre
                    : "";
        } else {
            sImageUrl = Config.cdn.getUrl("league_group_" + selectedLeagueModel.getId() + ".png");
            sTeamName = Lang.get("retos", "nombre_grupo_liga_" + selectedLeagueModel.getId());
        }

        view.loadOpponentShieldImage(sImageUrl);
        view.setOpponentTeamName(sTeamName);
    }

    private void loadDefaultLeagueModel() {
        // With licence 10000 the first league is kept. Otherwise the first league whose licencia
        // equals Config.lic is chosen, e.g. licencias [10000, 3, 5] with lic 3 pick index 1. If
        // nothing matches, index 0 is kept.
        boolean isGlobalLicense = Config.lic == 10000;
        selectedLeagueModel = leagueModels.get(0);

        if(!isGlobalLicense) {
            for (int i = 0; i < leagueModels.size(); i++) {
                boolean isLic = Config.lic == leagueModels.get(i).getLicencia();
                if (isLic) {
                    selectedLeagueModel = leagueModels.get(i);
                    break;
                }
            }
        }
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "retos"));
        view.setChangeLeagueButtonText(Lang.get("comun", "cambiar"));
        view.setHistoryButtonText(Lang.get("retos", "btn_historico"));
        view.setUserTeamName(UserManager.getInstance().getUser().getTeamName());
    }

    private void loadResources() {
        String userImageUrl = Config.cdn.getUrl(Functions.getTeamImgName(UserManager.getInstance()
                .getUser().getFranchiseId()));
        view.loadUserShieldImage(userImageUrl);
        view.loadHistoryButtonTint();
    }

    @Override
    public void onSwipeRefreshLayoutRefresh() {
        loadChallenges();
    }

    @Override
    public void onImageReloadButtonClick() {
        loadChallenges();
    }

    @Override
    public void onHistoryButtonClick() {
        view.launchHistory();
    }

    @Override
    public void onChangeLeagueButtonClick() {
        view.showLeagueSelector();
    }

    @Override
    public void onLeagueShieldButtonClick() {
        view.showLeagueSelector();
    }

    @Override
    public void onGetMatchesSuccess(List<Challenge> challenges) {
        view.hideLoading();
        // Replaces the stored list, so positions coming from the view now refer to this new list.
        this.challenges = challenges;

        view.refreshChallenges(challenges);
        loadTutorial();
    }

    /**
     * Needs at least one challenge and no tutorial layer already on screen. With no undone
     * sequence at all, the matches tutorial is launched only if its own sequence is still undone.
     * When some sequence is undone, the view is asked to launch with null as the type.
     */
    private void loadTutorial() {
        if(!(challenges.size() > 0)) return;

        if(TutorialManager.getInstance().hasLayerOnScreen()) return;

        if(!TutorialManager.getInstance().hasUndoneSequence()) {
            if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.MATCHES)) {
                view.launchMatchesTutorial(SequenceType.MATCHES);
            }
        } else {
            view.launchMatchesTutorial(null);
        }
    }

    @Override
    public void onPlayChallengeButtonClick(int index) {
        // Positions out of range and challenges already played are ignored. A friend outside the
        // level window gets a confirmation dialog, and its accept leads to
        // onFriendWithDifferentLevelAcceptButtonClick. Any other challenge plays directly.
        if(!hasChallenge(index)) return;

        Challenge challenge = challenges.get(index);
        if(challenge.hasBeenChallenged()) return;

        if(challenge.isFacebookInGameFriend() && !canPlayWithOpponent(challenge)) {
            String title = Lang.get("retos", "demasiada_diferencia_amigo");
            String accept = Lang.get("comun", "continuar");
            view.showFriendWithDifferentLevelDialog(challenge, index, title, FMEmployeeManager.getInstance().getCoach(), accept);
        } else {
            playMatch(challenge, index);
        }
    }

    private void playMatch(Challenge challenge, int index) {
        // Energy is checked against the configured challenge cost, and the loading indicator is
        // shown only when a request is actually sent.
        boolean enoughEnergy = UserManager.getInstance().getUser().getEnergy() >= Config.config_reto_coste_energia;
        if(!enoughEnergy) {
            view.showErrorNotEnoughEnergy();
            return;
        }
        view.showLoading();

        PlayMatchType playMatchType = isMatchTutorial() ? PlayMatchType.PLAY_MATCH_TUTORIAL : PlayMatchType.PLAY_MATCH;
        playMatch.execute(index, playMatchType, challenge, this);
    }

    /**
     * A match counts as the tutorial one when some sequence is undone and the current sequence is
     * MATCHES. The request then carries the Tutorial type.
     */
    private boolean isMatchTutorial() {
        if(!TutorialManager.getInstance().hasUndoneSequence()) return false;

        SequenceType currentSequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
        return SequenceType.MATCHES == currentSequenceType;
    }

    @Override
    public void onFriendWithDifferentLevelAcceptButtonClick(Challenge challenge, int index) {
        playMatch(challenge, index);
    }

    /**
     * The allowed gap grows with the user's level: 5 below 20, 10 up to 39, 20 up to 69 and 30
     * beyond, with both ends inclusive. A level-25 user may meet an opponent at 33, since 25 lies
     * in 23 to 43, but not one at 36, whose window is 26 to 46.
     */
    private boolean canPlayWithOpponent(Challenge challenge) {
        int userLevel = UserManager.getInstance().getUser().getLevel();
        int opponentLevel = challenge.getLevel();
        int diffLevel = 0;

        if(userLevel < 20) {
            diffLevel = 5;
        } else if(userLevel >= 20 && userLevel < 40) {
            diffLevel = 10;
        } else if(userLevel >= 40 && userLevel < 70) {
            diffLevel = 20;
        } else {
            diffLevel = 30;
        }

        return userLevel >= opponentLevel-diffLevel && userLevel <= opponentLevel+diffLevel;
    }

    private boolean hasChallenge(int index) {
        // An empty list, or an index at or past the end, is rejected.
        return challenges.size() > 0 && index < challenges.size();
    }

    @Override
    public void onPlayMatchSuccess(JSONObject jChallengeResult, int index) {
        view.hideLoading();
        // Checked again because a refresh may have replaced the list while the request ran.
        if(!hasChallenge(index)) return;

        // Marking the entry makes onPlayChallengeButtonClick ignore it from then on. The result
        // screen receives the response's "Matches" object as a JSON string.
        challenges.get(index).setHasBeenChallenged(true);
        view.refreshChallenges(challenges);
        view.launchChallengeResult(Data.getInstance(jChallengeResult).getJSONObject("Matches").toJSONObject().toString());
    }

    @Override
    public void onLeagueSelectorLeagueSelected(LeagueModel leagueModel) {
        // The new league is stored and shown before any request, because loadChallenges and the
        // Facebook callbacks read selectedLeagueModel.
        selectedLeagueModel = leagueModel;
        refreshSelectedLeagueModel();
        view.showLoading();

        List<FacebookUser> facebookFriends = UserManager.getInstance().getFacebookFriends();
        // Facebook friends are fetched only for the Facebook league, only when none are cached and
        // only when no request has been made yet. In every other case the challenges load
        // directly.
        boolean needsFacebookFriends = isFacebookLeague()
                && facebookFriends.size() == 0
                && !hasRequestedFacebookFriendsBefore;
        if (needsFacebookFriends) {
            hasRequestedFacebookFriendsBefore = true;
            getFacebookFriends.execute(this);
        } else {
            loadChallenges();
        }
    }

    @Override
    public void onGetFacebookFriends(List<String> facebookFriendIds) {
        // In-game info is requested only while UserManager holds none and it has not arrived
        // before. Otherwise selection is re-run, and it now reaches loadChallenges because the
        // friends request flag is already set.
        boolean needsInGameFriends = UserManager.getInstance().getFacebookInGameFriends().size() == 0
                && !hasRequestedFacebookInGameFriendsBefore;
        if (needsInGameFriends) {
            view.showLoading();
            getFriendsInfo.execute(facebookFriendIds, this);
        } else {
            view.hideLoading();
            onLeagueSelectorLeagueSelected(selectedLeagueModel);
        }
    }

    @Override
    public void onNotOpenedSessionError() {
        // A closed Facebook session makes the view start a login instead of loading challenges.
        view.doLoginInFacebook();
    }

    @Override
    public void onLoginInFacebookSuccess() {
        // Clearing the flag lets the re-run selection request Facebook friends again with the new
        // session.
        hasRequestedFacebookFriendsBefore = false;
        onLeagueSelectorLeagueSelected(selectedLeagueModel);
    }

    @Override
    public void onLoginInFacebookError() {
        hasRequestedFacebookFriendsBefore = false;
        loadChallenges();
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> facebookInGameFriends) {
        // Setting the flag first keeps onGetFacebookFriends from requesting this info again during
        // the re-run selection.
        hasRequestedFacebookInGameFriendsBefore = true;
        view.hideLoading();
        onLeagueSelectorLeagueSelected(selectedLeagueModel);
    }
}
