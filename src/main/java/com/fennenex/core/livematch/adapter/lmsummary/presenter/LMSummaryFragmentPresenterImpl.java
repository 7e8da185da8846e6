/*
 * Drives the live match summary panel from one LiveMatch. On initialize it decides whether the
 * summary is locked, and then either shows a lock message or pushes images, texts, stats and goals
 * to the LMSummaryView. setView must run before initialize, since every step goes through the
 * stored view. The lock decision combines a seen-match marker from the default SharedPreferences
 * with the league's current session flags, and onLiveMatchSeen repeats the whole pass.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.model.GoalData;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LMSummaryFragmentPresenterImpl extends BasePresenterImpl
        implements LMSummaryPresenter {
    /**
     * The single match that all panel content is read from, fixed at construction.
     */
    private LiveMatch liveMatch;
    private LMSummaryView view;

    public LMSummaryFragmentPresenterImpl(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
    }

    /**
     * Keeps a typed reference alongside the base one. A view that does not implement LMSummaryView
     * makes this cast throw ClassCastException.
     */
    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LMSummaryView) view;
    }

    @Override
    public void initialize() {
        if (isSummaryLocked()) {
            view.setLockedText(Lang.get("league", "unavailable_content"));
            view.lockPanel();
        } else {
            view.unlockPanel();
            loadResources();
            loadTexts();
        }
    }

    /**
     * Having seen this exact match always unlocks the summary. Otherwise it stays hidden while the
     * league is in its pre-match or prime-time session, and shows at any other time.
     */
    private boolean isSummaryLocked() {
        if (hasUserSeenTheMatch()) {return false;}
        boolean isPreMatchSession = LeaguesInfo.getInstance().isPreMatch();
        boolean isPrimeTimeSession = LeaguesInfo.getInstance().isPrimeTime();
        return isPreMatchSession || isPrimeTimeSession;
    }

    private boolean hasUserSeenTheMatch() {
        Context ctx = view.getCustomContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        String seenLiveMatch = sharedPreferences.getString(LiveMatch.ARG_LIVE_MATCH_SEEN, "");
        // Stored as "<round>#<matchId>"
        String[] seenMatchInfo = seenLiveMatch.split("#");

        // A missing marker splits into a single part, and anything other than exactly two parts
        // counts as not seen.
        if (seenMatchInfo.length != 2) {return false;}

        int round = Integer.parseInt(seenMatchInfo[0]);
        String matchId = seenMatchInfo[1];

        // Both parts must match. For example, "12#abc" stored while match abc is now in round 13
        // does not count as seen.
        return round == this.liveMatch.getCurrentRound() && matchId.equals(this.liveMatch.getMatchId());
    }

    private void loadResources() {
        int fid = UserManager.getInstance().getUser().getFranchiseId();
        // Franchise ids above 10000 are clamped. For example, id 12345 yields
        // personalizada.bg_fichaequipo_10000.jpg before the path is resolved through Config.cdn.
        if (fid > 10000) fid = 10000;
        String path = String.format("personalizada.bg_fichaequipo_%s.jpg", fid);
        path = Config.cdn.getUrl(path);

        view.loadHeaderImage(path);
        view.loadHomeShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getHomePlayer().getFranchiseId())));
        view.loadAwayShield(Config.cdn.getUrl(Functions.getTeamImgName(liveMatch.getAwayPlayer().getFranchiseId())));

        // The finger type selects one of three label drawables, and imageRes stays 0 if the type
        // matches none of the cases.
        int imageRes = 0;
        switch (this.liveMatch.getFingerType()) {
            case BAD:
                imageRes = R.drawable.etiqueta_derrota;
                break;
            case NORMAL:
                imageRes = R.drawable.etiqueta_empate;
                break;
            case GOOD:
                imageRes = R.drawable.etiqueta_victoria;
                break;
        }
        view.loadTacticImageStatus(imageRes);
    }

    private void loadTexts() {
        view.setVersusText("VS");
        view.setTacticText(Lang.get("comun", "tactica"));
        view.setSeeTacticDetailsButtonText(Lang.get("tactic_details", "title"));
        view.setStatsText(Lang.get("puntos", "ptos_estadisticas"));

        view.setHomeUsernameText(liveMatch.getHomePlayer().getName());
        view.setAwayUsernameText(liveMatch.getAwayPlayer().getName());

        // Team values are formatted with %d in the default locale, while the goal counts below use
        // plain %s.
        view.setHomeTeamValue(String.format(Locale.getDefault(), "%d", liveMatch.getHomePlayer().getTeamValue()));
        view.setAwayTeamValue(String.format(Locale.getDefault(), "%d", liveMatch.getAwayPlayer().getTeamValue()));

        view.setHomeGoal(String.format("%s", liveMatch.getHomePlayer().getGoals()));
        view.setAwayGoal(String.format("%s", liveMatch.getAwayPlayer().getGoals()));

        view.setTacticDescriptionText(liveMatch.getFingerText());

        // Stats are passed through as stored on the match, while goals are first turned into
        // GoalInfo rows by loadGoals.
        view.refreshStats(this.liveMatch.getStats());
        loadGoals();
    }

    /**
     * Walks the goals in list order and keeps a running score, so each row shows the score right
     * after that goal. For example, home, away, home gives 1-0, 1-1, 2-1. Each scorer's name is
     * looked up by footballer id in the scoring side's roster.
     */
    private void loadGoals() {
        int homeGoalsCount = 0;
        int awayGoalsCount = 0;
        List<GoalInfo> list = new ArrayList<>();

        Roster homeRoster = new Roster(liveMatch.getHomePlayer().getRoster());
        Roster awayRoster = new Roster(liveMatch.getAwayPlayer().getRoster());

        for (GoalData goalData : liveMatch.getGoals()) {
            String message = "";
            GoalInfo goalInfo = new GoalInfo();

            // Only the exact side value "local" marks a home goal, and any other value is counted
            // for the away side.
            boolean isHomePlayer = goalData.getIsHome().equals("local");
            goalInfo.setIsHomeGoal(isHomePlayer);

            if (isHomePlayer) {
                homeGoalsCount++;
                goalInfo.setHomeScore(homeGoalsCount);
                goalInfo.setAwayScore(awayGoalsCount);
                // Home rows read as the minute followed by the name, such as "23' Name". Away rows
                // mirror it as "Name 23'", matching the row layout that puts home goals at the
                // start and away goals at the end.
                message = String.format("%s' %s",
                        goalData.getMinute(),
                        homeRoster.getFootballerById(goalData.getFootballerId()).getName());
            } else {
                goalInfo.setHomeScore(homeGoalsCount);
                awayGoalsCount++;
                goalInfo.setAwayScore(awayGoalsCount);
                message = String.format("%s %s'",
                        awayRoster.getFootballerById(goalData.getFootballerId()).getName(),
                        goalData.getMinute());
            }
            goalInfo.setMessage(message);
            list.add(goalInfo);
        }
        view.refreshGoals(list);
    }

    @Override
    public void onSeeTacticsDetailsButtonClick() {
        view.launchTacticDetails(this.liveMatch);
    }

    /**
     * Re-runs the whole initialize pass, so the lock is decided again against the stored seen
     * marker and the panel is filled if the marker now matches.
     */
    @Override
    public void onLiveMatchSeen() {
        initialize();
    }
}
