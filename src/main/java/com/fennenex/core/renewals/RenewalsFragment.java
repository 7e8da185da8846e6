/*
 * Runs the contract renewals screen as the passive view of a presenter. onCreateView inflates the
 * layout and binds the view holder. onActivityCreated then wires the list adapter, creates the
 * presenter, hooks listeners, loads the banner and only then calls presenter.initialize(). The
 * presenter pushes data and visibility changes back through the RenewalsFragmentView methods.
 * Clicks from the adapter rows and bus events are forwarded to the presenter, which answers with
 * the launch methods that switch fragments through miInterfaz. Two timers run independently: the
 * list's own countdown timer, started and stopped here, and a java.util.Timer that asks the
 * presenter to update the feed strip every three seconds.
 */
package com.fennenex.core.renewals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.renewals.OnAddContractDays;
import com.fennenex.busevents.renewals.OnRenewalsNotification;
import com.fennenex.busevents.renewals.OnRenewalsUpdate;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.renewals.adapter.RenewalsAdapter;
import com.fennenex.core.renewals.presentation.RenewalsFragmentPresenter;
import com.fennenex.core.renewals.presentation.RenewalsFragmentPresenterImpl;
import com.fennenex.core.renewals.presentation.RenewalsFragmentView;
import com.fennenex.core.renewals.renegotiate.RenegotiateFragment;
import com.fennenex.core.renewals.userrenewals.UserRenewalsFragment;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.FMBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RenewalsFragment extends CommonFragment implements RenewalsFragmentView, RenewalsAdapter.Callback {
    private RenewalsFragmentViewHolder viewHolder;
    private RenewalsAdapter adapter;
    private RenewalsFragmentPresenter presenter;
    /**
     * Recreated on every start, because a cancelled java.util.Timer can never schedule again.
     */
    private Timer feedsTimer;

    public static RenewalsFragment newInstance() {
        return new RenewalsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View v = li.inflate(R.layout.renewals, container, false);
        viewHolder = new RenewalsFragmentViewHolder(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initializeFragment is what creates the presenter and attaches this view, so it has to
        // run before initialize().
        initializeFragment();
        presenter.initialize();
    }

    private void initializeFragment() {
        initializeAdapter();

        presenter = new RenewalsFragmentPresenterImpl();
        presenter.setView(this);

        // Must follow the presenter assignment: presenter::onSwipeRefresh captures its receiver
        // when evaluated, so a null presenter here would throw. The recycler callback lambda, by
        // contrast, reads the field only when it fires.
        hookListeners();

        loadAd();
    }

    private void initializeAdapter() {
        // Without an activity no adapter is created and the field stays null; onResume checks for
        // that before touching it.
        if(getActivity() == null) return;

        adapter = new RenewalsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.basic_item_divider));

        viewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
        // Fired by the list itself. Its countdown timer is stopped first, then the same reload as
        // a swipe refresh is requested.
        viewHolder.recyclerView.setCallback(() -> {
            viewHolder.recyclerView.stopTimer();
            presenter.onSwipeRefresh();
        });
    }

    private void hookListeners() {
        viewHolder.swipeRefreshLayout.setOnRefreshListener(presenter::onSwipeRefresh);
        viewHolder.clUserRenewals.setOnClickListener(v -> presenter.onUserRenewalsButtonClick());
    }

    @Override
    public void setSectionTitleText(String title) {
        viewHolder.tvSectionTitle.setText(title);
    }

    @Override
    public void loadBackgroundImage(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivBackground);
    }

    @Override
    public void onGetRenewals(List<Footballer> renewalsList) {
        // An empty list has nothing to count down, so its timer stops. onResume applies the same
        // rule through getItemCount.
        if(renewalsList.size() == 0){
            viewHolder.recyclerView.stopTimer();
        } else {
            viewHolder.recyclerView.startTimer();
        }
        adapter.refreshItems(renewalsList);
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
    public void stopFeedsTimer() {
        if(feedsTimer != null) feedsTimer.cancel();
    }

    @Override
    public void startFeedsTimer() {
        // Cancelling the previous timer first keeps two timers from posting updates at once.
        stopFeedsTimer();
        feedsTimer = new Timer();
        // The first tick comes immediately, then one every 3000 ms until stopFeedsTimer.
        feedsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread. It skips ticks once the fragment
                // is detached and hops to the UI thread because the presenter then updates views.
                if(getActivity() == null) return;

                getActivity().runOnUiThread(presenter::onFeedsTimerUpdate);
            }
        }, 0L, 3000L);
    }

    @Override
    public void loadShieldImage(String url) {
        ImageDownloaderProvider.get().setImageCacheTagged(url, viewHolder.ivAccTeam);
    }

    @Override
    public void setDaysLeftText(String text) {
        viewHolder.tvAccDays.setText(text);
    }

    @Override
    public void setFeedPlayerName(String name) {
        viewHolder.tvAccDescription.setText(name);
    }

    @Override
    public void onDestroyView() {
        // Stops the feed ticks before the views are released, so they no longer reach the
        // presenter.
        stopFeedsTimer();
        super.onDestroyView();
    }

    @Override
    public void onRenegotiateButtonClick(Footballer p) {
        presenter.onRenegotiateButtonClick(p);
    }

    @Override
    public void onPlayerButtonClick(Footballer p) {
        presenter.onPlayerButtonClick(p);
    }

    @Override
    public void launchRenegotiate(Footballer p) {
        miInterfaz.cambiarDeFragment(RenegotiateFragment.newInstance(p));
    }
    /**
     * Passes the renewal players and the feed players carried by the event to the presenter.
     */
    public void onEventMainThread(OnRenewalsUpdate event){
        presenter.onRenewalUpdate(event.getPlayers(), event.getFeedPlayers());
    }

    @Override
    public void onPause() {
        // Paired with onResume, which restarts the list countdown only when the adapter holds at
        // least one row.
        viewHolder.recyclerView.stopTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null && adapter.getItemCount() > 0) viewHolder.recyclerView.startTimer();
    }

    @Override
    public void launchUserRenewals() {
        miInterfaz.cambiarDeFragment(UserRenewalsFragment.newInstance());
    }

    /**
     * Asks the presenter to react to an OnAddContractDays event; the event object itself is not
     * read.
     */
    public void onEventMainThread(OnAddContractDays event){
        presenter.onAddContractDays();
    }

    @Override
    public void showFeedPlayers() {
        viewHolder.clUserRenewals.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideFeedPlayers() {
        viewHolder.clUserRenewals.setVisibility(View.GONE);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    public void onEventMainThread(OnRenewalsNotification event){
        presenter.onRenewalNotification();
    }

    private void loadAd(){
        // Needs the inflated root view, which exists here because onActivityCreated follows
        // onCreateView. A layout without the adview id simply shows no banner.
        if(getView() == null) return;
        final FMBanner ad = getView().findViewById(R.id.adview);
        if(ad == null) return;
        ad.loadAd(AdLocation.RENEWALS);
    }

    @Override
    public void launchPlayerProfile(Footballer player) {
        FichaJugador fjFragment = new FichaJugador();
        Bundle bundle = new Bundle();
        // The profile fragment receives the whole player as a Serializable under JUGADOR_VALUE,
        // with RELEASE_ENABLED set to true.
        bundle.putSerializable("JUGADOR_VALUE", player);
        bundle.putBoolean("RELEASE_ENABLED", true);
        fjFragment.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fjFragment);
    }

    @Override
    public void setNoPlayersText(String text) {
        viewHolder.tvNoPlayers.setText(text);
    }

    @Override
    public void hideNoPlayersText() {
        viewHolder.tvNoPlayers.setVisibility(View.GONE);
    }

    @Override
    public void showNoPlayersText() {
        viewHolder.tvNoPlayers.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayers() {
        viewHolder.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayers() {
        viewHolder.recyclerView.setVisibility(View.GONE);
    }
}
