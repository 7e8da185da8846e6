/*
 * Shows the summary of a live match: a versus header with names, scores, shields and team values,
 * a tactic panel that can be locked, a stats list and a goals list. The fragment reads the
 * LiveMatch from its arguments, builds both adapters and hands the match to
 * LMSummaryFragmentPresenterImpl. That presenter fills the views through the LMSummaryView
 * setters. An OnRefreshLiveMatch event swaps in a new match and repeats that setup with a fresh
 * presenter, and an OnLiveMatchSeen event is forwarded to the current presenter. Goal updates are
 * posted to the goals list's queue rather than applied at once.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.busevents.league.OnRefreshLiveMatch;
import com.fennenex.busevents.leagues.OnLiveMatchSeen;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.tacticsdetails.TacticDetails;
import com.fennenex.core.livematch.adapter.lmsummary.adapter.SummaryGoalsAdapter;
import com.fennenex.core.livematch.adapter.lmsummary.adapter.SummaryStatsAdapter;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryPresenter;
import com.fennenex.core.livematch.adapter.lmsummary.presenter.LMSummaryView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.model.Stat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMSummaryFragment extends CommonFragment implements LMSummaryView {

    /**
     * Bundle key shared by newInstance and onActivityCreated.
     */
    private static final String ARG_LIVE_MATCH = "arg_live_match";
    private LMSummaryViewHolder viewHolder;
    private LMSummaryPresenter presenter;
    private LiveMatch liveMatch;
    /**
     * True once the page has been reported visible; onActivityCreated resets it, so the first
     * visibility after creation refreshes the stats list.
     */
    private boolean hasBeenSaw;
    private SummaryStatsAdapter adapter;
    private SummaryGoalsAdapter goalsAdapter;

    public static LMSummaryFragment newInstance(@Nullable LiveMatch liveMatch) {
        LMSummaryFragment fragment = new LMSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lmsummary, container, false);
        viewHolder = new LMSummaryViewHolder(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The match must be read before initializeFragment, because the presenter is constructed
        // with it.
        if (getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
        hasBeenSaw = false;
        initializeFragment();
        hookListeners();
    }

    /**
     * Runs at creation and again on each OnRefreshLiveMatch, so each run replaces both adapters
     * and the presenter; the old presenter is dropped.
     */
    private void initializeFragment() {
        setupRecyclerView();
        presenter = new LMSummaryFragmentPresenterImpl(liveMatch);
        presenter.setView(this);
        presenter.initialize();
    }

    private void setupRecyclerView() {
        adapter = new SummaryStatsAdapter();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, letting it skip a layout pass; the goals list does not set it.
        viewHolder.recyclerView.setHasFixedSize(true);

        goalsAdapter = new SummaryGoalsAdapter();
        viewHolder.goalsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.goalsRecyclerView.setAdapter(goalsAdapter);
    }

    private void hookListeners() {
        // The lambda reads the presenter field at click time, so after a refresh, clicks reach the
        // newest presenter without re-registering.
        viewHolder.btSeeTacticDetails.setOnClickListener((v) -> presenter.onSeeTacticsDetailsButtonClick());
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void setVersusText(String vsText) {
        viewHolder.tvVersus.setText(vsText);
    }

    @Override
    public void setTacticText(String tacticText) {
        viewHolder.tvTactic.setText(tacticText);
    }

    @Override
    public void setSeeTacticDetailsButtonText(String text) {
        viewHolder.btSeeTacticDetails.setText(text);
    }

    @Override
    public void setStatsText(String text) {
        viewHolder.tvStats.setText(text);
    }

    @Override
    public void loadHeaderImage(String headerUrl) {
        ImageLoader.getInstance().displayImage(headerUrl, viewHolder.ivHeaderBackground);
    }

    @Override
    public void launchTacticDetails(LiveMatch liveMatch) {
        // Hands a TacticDetails fragment built from the given match to
        // miInterfaz.cambiarDeFragment.
        miInterfaz.cambiarDeFragment(TacticDetails.newInstance(liveMatch));
    }

    @Override
    public void setHomeUsernameText(String homeUsername) {
        viewHolder.tvHomeUsername.setText(homeUsername);
    }

    @Override
    public void setAwayUsernameText(String awayUsername) {
        viewHolder.tvAwayUsername.setText(awayUsername);
    }

    @Override
    public void setHomeTeamValue(String homeTeamValue) {
        viewHolder.tvHomeTeamValue.setText(homeTeamValue);
    }

    @Override
    public void setAwayTeamValue(String awayTeamValue) {
        viewHolder.tvAwayTeamValue.setText(awayTeamValue);
    }

    @Override
    public void setHomeGoal(String homeStatus) {
        viewHolder.tvHomeScore.setText(homeStatus);
    }

    @Override
    public void setAwayGoal(String awayStatus) {
        viewHolder.tvAwayScore.setText(awayStatus);
    }

    @Override
    public void loadHomeShield(String homeShield) {
        ImageLoader.getInstance().displayImage(homeShield, viewHolder.ivHomeShield);
    }

    @Override
    public void loadAwayShield(String awayShield) {
        ImageLoader.getInstance().displayImage(awayShield, viewHolder.ivAwayShield);
    }

    @Override
    public void setTacticDescriptionText(String tacticDescriptionText) {
        viewHolder.tvTacticMessage.setText(tacticDescriptionText);
    }

    @Override
    public void loadTacticImageStatus(int imageStatusId) {
        viewHolder.ivTacticStatus.setImageResource(imageStatusId);
    }

    @Override
    public void refreshStats(List<Stat> statList) {
        adapter.refreshStats(statList);
    }

    @Override
    public void lockPanel() {
        // Locking shows the locked text and its overlay view and removes the details button from
        // the layout with GONE; unlockPanel reverses all three.
        viewHolder.tvLocked.setVisibility(View.VISIBLE);
        viewHolder.vLocked.setVisibility(View.VISIBLE);
        viewHolder.btSeeTacticDetails.setVisibility(View.GONE);
    }

    @Override
    public void unlockPanel() {
        viewHolder.tvLocked.setVisibility(View.GONE);
        viewHolder.vLocked.setVisibility(View.GONE);
        viewHolder.btSeeTacticDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLockedText(String locked) {
        viewHolder.tvLocked.setText(locked);
    }

    public void onEventMainThread(OnLiveMatchSeen liveMatchSeen) {
        // Called with an OnLiveMatchSeen event; the fragment only forwards it to the presenter.
        presenter.onLiveMatchSeen();
    }

    public void onEventMainThread(OnRefreshLiveMatch liveMatch) {
        // Replaces the stored match with the one the event carries, then rebuilds the adapters and
        // presenter around it.
        this.liveMatch = liveMatch.getLiveMatch();
        initializeFragment();
    }

    @Override
    public void refreshGoals(List<GoalInfo> goalList) {
        // The update is posted to the goals list's message queue and is skipped when it runs if
        // the fragment has no activity or its activity is finishing.
        viewHolder.goalsRecyclerView.post(() -> {
            if(getActivity() != null && !getActivity().isFinishing()) {
                goalsAdapter.refreshItems(goalList);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint after creation redraws the stats list; later hints skip
        // this.
        if (!hasBeenSaw && isVisibleToUser) {
            // The adapter is created in onActivityCreated. A hint delivered before that is
            // skipped here.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        // Set even when the adapter was still null.
        if (isVisibleToUser) hasBeenSaw = true;
    }
}
