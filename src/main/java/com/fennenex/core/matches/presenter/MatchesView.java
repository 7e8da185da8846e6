/*
 * Declares the callbacks a presenter uses to drive a matches screen, on top of the BaseView
 * contract. The calls set labels and shield images, refresh the challenge and league lists, open
 * the tutorial, league selector, history and challenge result, and show error and confirmation
 * dialogs.
 */
package com.fennenex.core.matches.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MatchesView extends BaseView {
    void loadAd(AdLocation adLocation);

    void refreshChallenges(List<Challenge> challenges);

    void setSectionTitle(String sectionTitle);

    void setUserTeamName(String userName);

    void setOpponentTeamName(String opponentName);

    void loadOpponentShieldImage(String opponentShieldImageUrl);

    void loadUserShieldImage(String userShieldImageUrl);

    void launchChallengeResult(String url);

    void showErrorNotEnoughEnergy();

    void setChangeLeagueButtonText(String leagueName);

    void launchMatchesTutorial(SequenceType sequenceType);

    void showLeagueSelector();

    void refreshLeagueModels(List<LeagueModel> leagueModels);

    /**
     * Carries everything the dialog shows, so the implementation needs no lookups of its own: the
     * challenge, the energy figure, the friend's login, the coach and the body text.
     */
    void showFriendWithDifferentLevelDialog(Challenge challenge, int energy, String friendLogin, CoachEmployee coachEmployee, String generalText);

    void doLoginInFacebook();

    void setHistoryButtonText(String text);

    void launchHistory();

    void showHistoryButton();

    void loadHistoryButtonTint();
}
