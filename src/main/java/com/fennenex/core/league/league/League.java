/*
 * Fragment for the league screen that hands every decision to a presenter and only renders what it
 * is told. onCreateView inflates R.layout.league and wraps it in a LeagueViewHolder.
 * onActivityCreated, which the framework calls afterwards, builds a LeaguePresenterImpl over a
 * LeagueTacticsCacheImpl tied to the activity, attaches this fragment as its LeagueView,
 * initializes it and wires the buttons. The presenter calls back through the LeagueView methods to
 * set texts, toggle buttons and the instructions label, load the division image and open other
 * screens through the inherited miInterfaz. League update and tactic-change events are forwarded
 * to the presenter.
 */
package com.fennenex.core.league.league;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.busevents.league.leaguedetails.OnTacticChanged;
import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.LigaClasificacion;
import com.fennenex.core.LigaPremios;
import com.fennenex.core.R;
import com.fennenex.core.league.league.database.LeagueTacticsCacheImpl;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.presenter.LeaguePresenter;
import com.fennenex.core.league.league.presenter.LeaguePresenterImpl;
import com.fennenex.core.league.league.presenter.LeagueView;
import com.fennenex.core.league.leagueround.LeagueRound;
import com.fennenex.core.league.tactic.Tactic;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.spy.spymain.SpyMain;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

public class League extends CommonFragment implements LeagueView, LeagueBannerNavigator {

    /**
     * Set in onCreateView. The setters and listener hooks read its views directly, so none of them
     * may run before the layout is inflated.
     */
    private LeagueViewHolder viewHolder;
    /**
     * Null until onActivityCreated; every click handler and event handler forwards to it.
     */
    private LeaguePresenter presenter;

    public static League newInstance() {
        return new League();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.league, container, false);
        viewHolder = new LeagueViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tactics cache is built on the hosting activity, so getActivity must be non-null
        // here, which holds once the activity has been created.
        LeagueTacticsCacheImpl leagueTacticsCache = new LeagueTacticsCacheImpl(getActivity());
        presenter = new LeaguePresenterImpl(leagueTacticsCache);
        // The view is attached before initialize so that any view calls the presenter makes while
        // initializing reach this fragment.
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    /**
     * Each hook only forwards a click to the presenter, which decides whether and where to
     * navigate. The rewards hook listens on the rewards text view, not on a LeagueButton.
     */
    private void hookListeners() {
        hookRewardsListener();
        hookRankingListener();
        hookMatchDayListener();
        hookSpyListener();
        hookTacticListener();
    }

    private void hookMatchDayListener() {
        viewHolder.btMatchDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMatchDayButtonClick();
            }
        });
    }

    private void hookTacticListener() {
        viewHolder.btTactic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onTacticButtonClick();
            }
        });
    }

    private void hookSpyListener() {
        viewHolder.btSpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSpyButtonClick();
            }
        });
    }

    private void hookRankingListener() {
        viewHolder.btRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRankingButtonClick();
            }
        });
    }

    private void hookRewardsListener() {
        viewHolder.tvRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRewardsButtonClick();
            }
        });
    }

    /**
     * Forces the left icons of the division and rewards labels to a 25 dp square and sets a 13 dp
     * gap after the rewards icon. Index 0 of getCompoundDrawables is the left drawable, so both
     * labels must already have one when this runs.
     */
    private void resizeCompoundDrawables() {
        int size = (int) Functions.convertDpToPixel(25);

        // Divisions icon
        Drawable drawable = viewHolder.tvDivison.getCompoundDrawables()[0];
        Rect r = drawable.getBounds();
        // Setting the bounds after the drawable is attached replaces its intrinsic size; the Rect
        // from getBounds is reused and written back with setBounds.
        r.set(0, 0, size, size);
        drawable.setBounds(r);

        // Rewards icon
        drawable = viewHolder.tvRewards.getCompoundDrawables()[0];
        r = drawable.getBounds();
        r.set(0, 0, size, size);
        drawable.setBounds(r);
        viewHolder.tvRewards.setCompoundDrawablePadding((int) Functions.convertDpToPixel(13));
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setSectionTitle(String text) {
        viewHolder.tvSectionTitle.setText(text);
    }

    @Override
    public void refreshLeagueBanner() {
        viewHolder.leagueBanner.update(this);
    }

    @Override
    public void launchLeague() {
        boolean userIsInTheLeague = LeaguesInfo.getInstance().isUserTakingPart();
        // This simplifies to isLive() || !isFinished(). Live gives true whatever finished says;
        // not live and not finished gives true; not live and finished gives false, so a finished
        // league that is not live is never launched.
        boolean isLeagueStarted = LeaguesInfo.getInstance().isLive() || (!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished());

        // The presenter gets the launch request only when both conditions hold; otherwise the call
        // does nothing.
        if (userIsInTheLeague && isLeagueStarted) {
            presenter.onLaunchLeagueButtonClick();
        }
    }

    @Override
    public void setDivisionText(String text) {
        viewHolder.tvDivison.setText(text);
    }

    @Override
    public void setPositionText(String text) {
        viewHolder.tvPosition.setText(text);
    }

    @Override
    public void setRewardsText(String text) {
        viewHolder.tvRewards.setText(text);
    }

    @Override
    public void setRankingText(String text) {
        viewHolder.tvRanking.setText(text);
    }

    @Override
    public void setMatchDayText(String text) {
        viewHolder.tvMatchDay.setText(text);
    }

    @Override
    public void setSpyText(String text) {
        viewHolder.tvSpy.setText(text);
    }

    @Override
    public void setSpyYourOpponent(String text) {
        viewHolder.tvSpyYourOpponent.setText(text);
    }

    @Override
    public void setTacticText(String text) {
        viewHolder.tvTactic.setText(text);
    }

    @Override
    public void setTacticToTheMatchText(String text) {
        viewHolder.tvTacticToTheMatch.setText(text);
    }

    @Override
    public void setTacticInstructionsText(String text) {
        viewHolder.tvTacticInstructions.setText(text);
    }

    @Override
    public void launchRewards() {
        // Navigation goes through miInterfaz inherited from CommonFragment; each launch method
        // builds a fresh fragment and hands it over.
        miInterfaz.cambiarDeFragment(new LigaPremios());
    }

    @Override
    public void launchRanking() {
        miInterfaz.cambiarDeFragment(new LigaClasificacion());
    }

    @Override
    public void launchSpy(int intoDivision) {
        miInterfaz.cambiarDeFragment(SpyMain.newInstance(intoDivision));
    }

    @Override
    public void launchMatchDay() {
        miInterfaz.cambiarDeFragment(new LeagueRound());
    }

    @Override
    public void disableSpyButton() {
        viewHolder.btSpy.setEnabled(false);
    }

    @Override
    public void enableSpyButton() {
        viewHolder.btSpy.setEnabled(true);
    }

    /**
     * Forwards a league update event to the presenter, which owns any refresh of the screen.
     */
    public void onEvent(UpdateLeague myEvent) {
        presenter.onLeagueUpdated();
    }

    @Override
    public void enableRankingButton() {
        viewHolder.btRanking.setEnabled(true);
    }

    @Override
    public void disableRankingButton() {
        viewHolder.btRanking.setEnabled(false);
    }

    @Override
    public void enableMatchDayButton() {
        viewHolder.btMatchDay.setEnabled(true);
    }

    @Override
    public void disableMatchDayButton() {
        viewHolder.btMatchDay.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // The banner is released before super.onDestroyView, while the view hierarchy still
        // exists.
        if(viewHolder.leagueBanner!=null) {
            viewHolder.leagueBanner.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void loadPlanetImage(int planetResourceId) {
        Drawable planetDrawable = ResourcesCompat.getDrawable(getResources(), planetResourceId, null);
        // The planet replaces the division label's left icon at its intrinsic size, and
        // resizeCompoundDrawables then shrinks it and the rewards icon to 25 dp, so the rewards
        // label needs its own left icon from the layout.
        viewHolder.tvDivison.setCompoundDrawablesWithIntrinsicBounds(planetDrawable, null, null, null);
        resizeCompoundDrawables();
    }

    @Override
    public void hideYourPlayersWaitInstructionsLabel() {
        // GONE also frees the label's space in the layout, unlike INVISIBLE.
        viewHolder.tvTacticInstructions.setVisibility(View.GONE);
    }

    @Override
    public void showYourPlayersWaitInstructionsLabel() {
        viewHolder.tvTacticInstructions.setVisibility(View.VISIBLE);
    }

    @Override
    public void launchTactic(LeagueTactics leagueTactics) {
        miInterfaz.cambiarDeFragment(Tactic.newInstance(leagueTactics));
    }

    @Override
    public void disableTacticButton() {
        viewHolder.btTactic.setEnabled(false);
    }

    @Override
    public void enableTacticButton() {
        viewHolder.btTactic.setEnabled(true);
    }

    public void onEventMainThread(OnTacticChanged event) {
        // Tactic-change events can arrive before onActivityCreated creates the presenter; they are
        // dropped then.
        if(presenter==null) return;
        presenter.onTacticChanged(event.getLeagueTactics());
    }

    @Override
    public void launchLiveMatch(JSONObject liveMatchData) {
        // The JSON is turned back into a string and mapped by Gson onto LiveMatch by field name;
        // keys without a matching field are skipped and missing keys leave fields at their
        // defaults.
        LiveMatch liveMatch = new Gson().fromJson(liveMatchData.toString(), LiveMatch.class);
        miInterfaz.cambiarDeFragment(LiveMatchFragment.newInstance(liveMatch));
    }

    @Override
    public void closeFragment() {
        // Asks the host to close this fragment rather than replacing it with another.
        miInterfaz.finishFragment();
    }
}
