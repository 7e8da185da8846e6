/*
 * Holds the match and both rosters, and tells the line-up view what to show. setView must be
 * called before initialize. initialize loads both shields, then both formations and usernames,
 * then the selected side's line-up. The selected side lives in isHomeSelected, which the
 * shield-click handlers change before they reload the line-up.
 */
package com.fennenex.core.livematch.adapter.lmlineup.presenter;

import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.Collections;
import java.util.List;

public class LMLineUpFragmentPresenterImpl extends BasePresenterImpl implements LMLineUpFragmentPresenter {

    private LiveMatch liveMatch;
    private LMLineUpFragmentView view;
    private Roster homeRoster;
    private Roster awayRoster;
    private boolean isHomeSelected;
    private boolean isUserHome;

    public LMLineUpFragmentPresenterImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
        this.homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
        this.awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());
        // Compares the signed-in user's id with the home player's id, so the starting side is the
        // home team when the user is home and the away team otherwise.
        this.isUserHome = UserManager.getInstance().getUser().getId() == liveMatch.getHomePlayer().getId();
        isHomeSelected = isUserHome;
    }

    @Override
    public void setView(BaseView baseView) {
        super.setView(baseView);

        this.view = (LMLineUpFragmentView) baseView;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
        loadLineUp();
    }

    private void loadLineUp() {
        List<Footballer> footballers;
        int[] tactic;
        int franchiseId;

        // The shown team is unfaded and the other faded; then that team's called-up footballers,
        // formation and franchise id are picked.
        if (isHomeSelected) {
            view.unfadeHomeTeam();
            view.fadeAwayTeam();
            footballers = homeRoster.getFootballersByStatus(StatusType.CALLED_UP);
            tactic = homeRoster.getTactic();
            franchiseId = liveMatch.getHomePlayer().getFranchiseId();
        } else {
            footballers = awayRoster.getFootballersByStatus(StatusType.CALLED_UP);
            view.fadeHomeTeam();
            view.unfadeAwayTeam();
            tactic = awayRoster.getTactic();
            franchiseId = liveMatch.getAwayPlayer().getFranchiseId();
        }

        // Sorted so the view can put the first entry in goal and the rest into the slots in
        // position order.
        Collections.sort(footballers, new Functions.PositionComparator());

        view.loadFootballers(franchiseId, footballers);
        // The tactic array holds the defender, midfielder and forward counts in that order.
        view.loadTactic(tactic[0], tactic[1], tactic[2]);
    }

    private void loadResources() {
        view.loadHomeShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId())));
        view.loadAwayShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId())));
    }

    private void loadTexts() {
        int[] homeTactic = homeRoster.getTactic();
        int[] awayTactic = awayRoster.getTactic();

        // A tactic of {4, 4, 2} shows as 4-4-2.
        view.setHomeTacticText(String.format("%s-%s-%s", homeTactic[0], homeTactic[1], homeTactic[2]));
        view.setAwayTacticText(String.format("%s-%s-%s", awayTactic[0], awayTactic[1], awayTactic[2]));
        view.setHomeUsername(liveMatch.getHomePlayer().getName());
        view.setAwayUsername(liveMatch.getAwayPlayer().getName());
    }

    @Override
    public void onHomeShieldButtonClick() {
        // Tapping the side already shown just reloads the same line-up.
        isHomeSelected = true;
        loadLineUp();
    }

    @Override
    public void onAwayShieldButtonClick() {
        isHomeSelected = false;
        loadLineUp();
    }


}
