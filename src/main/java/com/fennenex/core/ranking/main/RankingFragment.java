/*
 * Shows the ranking screen as a passive view: it inflates the layout, keeps its widgets in a
 * RankingFragmentViewHolder, and forwards clicks, pull-to-refresh and timer ticks to a
 * RankingFragmentPresenter. The presenter calls back through the RankingFragmentView methods to
 * fill texts, toggles and the list. Setup order matters: onCreateView creates the holder, then
 * onActivityCreated builds the adapter and presenter, initializes the presenter and only then
 * hooks listeners. A java.util.Timer, started when the presenter asks, ticks once per second on a
 * background thread and hands each tick to the UI thread; it is cancelled when the view is
 * destroyed.
 */
package com.fennenex.core.ranking.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.ranking.main.adapter.RankingAdapter;
import com.fennenex.core.ranking.main.customviews.ToggleTab;
import com.fennenex.core.ranking.main.model.TabRankingType;
import com.fennenex.core.ranking.main.model.UserRanking;
import com.fennenex.core.ranking.main.presenter.RankingFragmentPresenter;
import com.fennenex.core.ranking.main.presenter.RankingFragmentPresenterImpl;
import com.fennenex.core.ranking.main.presenter.RankingFragmentView;
import com.fennenex.core.ranking.rankingpointsinfo.RankingPointsInfoFragment;
import com.fennenex.core.ranking.rankingrewards.RankingRewardsFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RankingFragment extends CommonFragment implements RankingFragmentView {

    private RankingAdapter adapter;
    private RankingFragmentViewHolder viewHolder;
    private RankingFragmentPresenter presenter;
    /**
     * Null until the first startTimer. Each start makes a fresh Timer because a cancelled Timer
     * cannot schedule tasks again.
     */
    private Timer timer;

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ranking_fragment, container, false);
        viewHolder = new RankingFragmentViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before presenter.initialize so the presenter has its view and the adapter exists
        // before any presenter call reaches this fragment; renderRanking dereferences adapter
        // directly.
        initializeFragment();
        presenter.initialize();
        // Runs after presenter is assigned: the method reference presenter::onRefresh evaluates
        // presenter at once and would throw a NullPointerException if the field were still null.
        hookListeners();
    }

    private void hookListeners() {
        viewHolder.rankingRewardsButton.setOnClickListener(view -> presenter.onRewardsButtonClick());
        viewHolder.swipeRefreshLayout.setOnRefreshListener(presenter::onRefresh);
        viewHolder.llTablePoints.setOnClickListener(view -> presenter.onPointsButtonClick());
    }

    private void initializeFragment() {
        initializeAdapter();
        presenter = new RankingFragmentPresenterImpl();
        presenter.setView(this);
    }

    private void initializeAdapter() {
        adapter = new RankingAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(manager);
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadRankingTypeToggleData(ToggleTab.ToggleData toggleData) {
        viewHolder.ttRankingType.setToggleData(toggleData);
    }

    @Override
    public void loadFilterRankingToggleData(ToggleTab.ToggleData toggleData) {
        viewHolder.ttFilterRankingType.setToggleData(toggleData);
    }

    @Override
    public void setRewardsButtonText(String rewardsText) {
        viewHolder.rankingRewardsButton.setText(rewardsText);
    }

    @Override
    public void setTableHeaderPosText(String text) {
        viewHolder.tvTableHeaderPos.setText(text);
    }

    @Override
    public void setTableHeaderGeneralManagerText(String text) {
        viewHolder.tvTableHeaderGeneralManager.setText(text);
    }

    @Override
    public void setTableHeaderPointsText(String text) {
        viewHolder.tvTableHeaderPoints.setText(text);
    }

    @Override
    public void loadTableHeaderBorderColor(int borderColor) {
        viewHolder.vTableHeaderBorder.setBackgroundColor(borderColor);
    }

    @Override
    public void showLoading() {
        viewHolder.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        viewHolder.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void renderRanking(TabRankingType type, int lastUserPosition, List<UserRanking> userRankings) {
        adapter.renderRanking(type, lastUserPosition, userRankings);
    }

    @Override
    public void startTimer() {
        // Cancels any running timer first, so repeated starts never leave two timers ticking.
        stopTimer();
        timer  = new Timer();
        // The first tick fires immediately, then one follows every 1000 ms until stopTimer cancels
        // the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The task runs on the timer's own thread and can fire after the fragment is
                // detached, when getActivity() returns null; such ticks are skipped.
                if(getActivity() == null) {
                    return;
                }

                // The presenter's tick handling updates views, so it is posted to the UI thread.
                getActivity().runOnUiThread(() -> presenter.onTimerUpdate());
            }
        }, 0, 1000);
    }

    @Override
    public void stopTimer() {
        // Does nothing when no timer has been started yet.
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the views they would update are gone.
        stopTimer();
    }

    @Override
    public void setTimerText(String timerText) {
        viewHolder.tvTimer.setText(timerText);
    }

    @Override
    public void launchRankingPointsInfo() {
        // Navigation goes through miInterfaz.cambiarDeFragment, the same path launchRankingRewards
        // uses.
        miInterfaz.cambiarDeFragment(RankingPointsInfoFragment.newInstance());
    }

    @Override
    public void setRewardsButtonEnabled() {
        viewHolder.rankingRewardsButton.setEnabled(true);
        // Restores full opacity, undoing the half transparency set by setRewardsButtonDisabled.
        viewHolder.rankingRewardsButton.setAlpha(1f);
    }

    @Override
    public void setRewardsButtonDisabled() {
        viewHolder.rankingRewardsButton.setEnabled(false);
        viewHolder.rankingRewardsButton.setAlpha(0.5f);
    }

    @Override
    public void launchRankingRewards() {
        miInterfaz.cambiarDeFragment(RankingRewardsFragment.newInstance());
    }

    @Override
    public void setSectionText(String text) {
        viewHolder.tvSectionTitle.setText(text);
    }

}
