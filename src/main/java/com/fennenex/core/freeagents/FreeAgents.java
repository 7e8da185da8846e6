/*
 * Shows the free-agent footballers in auction or direct-buy mode and acts as the view for an
 * injected presenter. onActivityCreated attaches the presenter, reads the mode, wires the header
 * filters, tabs and recycler, then calls presenter.initialize and starts a timer that asks the
 * presenter for a feed update every five seconds. The presenter answers through the FreeAgentsView
 * methods, which draw players, open dialogs, toggle the refresh spinner and swap the feed text. A
 * profile opened for bidding is kept so the recycler's countdown ticks can refresh its timer.
 * onDestroyView stops timers and drops views, and several callbacks return early once the view is
 * gone.
 */
package com.fennenex.core.freeagents;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.adapters.animationadapters.AlphaInAnimationAdapter;
import com.fennenex.adapters.animationadapters.AnimationAdapter;
import com.fennenex.adapters.animationadapters.ScaleInAnimationAdapter;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.presenter.FreeAgentsPresenter;
import com.fennenex.core.freeagents.mvp.view.FreeAgentsView;
import com.fennenex.core.freeagents.recycler.ExternalUpdateCountdownListener;
import com.fennenex.core.freeagents.recycler.FreeAgentRecyclerView;
import com.fennenex.core.freeagents.recycler.FreeAgentsAdapterListener;
import com.fennenex.core.freeagents.recycler.FreeAgentsRecyclerAdapter;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.view.FMBanner;
import com.fennenex.view.playerposition.PlayerPositionLabel;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class FreeAgents extends CommonFragment
        implements FreeAgentsAdapterListener, ExternalUpdateCountdownListener,
                   FreeAgentsView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only by onBidPlayerButtonClick and never reset here, so countdown refreshes and
     * closePlayerView reach only the last profile opened for bidding.
     */
    private FichaJugador fichaView = null;
    private FreeAgentRecyclerView playerList;
    private PlayerPositionLabel headerGoalkeeperLabel;
    private PlayerPositionLabel headerDefenseLabel;
    private PlayerPositionLabel headerMidfielderLabel;
    private PlayerPositionLabel headerForwardLabel;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FreeAgentsRecyclerAdapter freeAgentAdapter;
    /**
     * A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
     */
    private Timer feedTimer;
    private TextView tvFeed;
    /**
     * Id of a footballer that the presenter reads through getPendingFootballerId; it starts at 0,
     * setJugadorAVisualizar replaces it and clearPendingFootballerId sets it to -1.
     */
    private int jugadorPendienteVisualizar = 0;
    private TextView emptyUserBidList;
    private TextView myBidsText;
    private List<Footballer> footballers = new ArrayList<>();
    /**
     * Read from the arguments in onActivityCreated and null before that call.
     */
    private FreeAgentsType type;
    /**
     * Bundle key shared by newInstance, which writes the mode, and obtainType, which reads it.
     */
    private static final String FREE_AGENTS_TYPE = "free_agents_type";
    @Inject FreeAgentsPresenter presenter;

    public FreeAgents() {
    }

    /**
     * The mode is stored as a serializable argument; if null is passed, obtainType finds no value
     * and falls back to AUCTION.
     */
    public static FreeAgents newInstance(FreeAgentsType type) {
        FreeAgents fragment = new FreeAgents();

        Bundle bundle = new Bundle();
        bundle.putSerializable(FREE_AGENTS_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_agents, container, false);
    }

    @Override
    public void onPause() {
        // The presenter is paused before the fragment's own onPause runs.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // playerList is assigned in onActivityCreated, which runs before the first onResume.
        playerList.restartTimer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is attached before anything else, so callbacks triggered by the following
        // steps, including initialize, have a target.
        presenter.setView(this);

        // The mode must be known before initPlayerList and loadTextos, which both read it.
        type = obtainType();

        // Both views are looked up before initHeaderPositionLabels, because setupHeaderListeners
        // attaches a click listener to myBidsText and loadToolbar sets its text.
        myBidsText = (TextView) getView().findViewById(R.id.item_subastas_cabecera_tv_mis_pujas);
        emptyUserBidList = (TextView) getView().findViewById(R.id.subastas_tv_no_puja);

        initSwipeRefreshLayout();
        initHeaderPositionLabels();
        initPlayerList();
        loadResources();
        loadTextos();
        loadToolbar();
        // Runs only after the list, labels and texts exist, so drawing and filter callbacks from
        // the presenter find their views.
        presenter.initialize();
        // Started last because its first tick fires immediately, with zero delay.
        initFeedTimer();
    }

    private void initSwipeRefreshLayout() {
        if (getView() == null) return;
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.free_agents_srl);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The four colours that the pull-to-refresh spinner cycles through.
        swipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * feedtimer se utiliza para refrescar la informacion del feed cada 5 segundos
     */
    private void initFeedTimer() {
        // Cancelling first leaves a single running timer if this is called again; a cancelled
        // Timer cannot be rescheduled, so a fresh one is created.
        cancelFeedTimer();
        feedTimer = new Timer();
        // The first run is immediate and the period is 5 * 1000 = 5000 ms; run executes on the
        // Timer thread.
        feedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Guards the background tick against a presenter reference that is not set.
                if(presenter == null) return;
                presenter.onFeedUpdate();
            }
        }, 0, 5 * 1000);
    }

    private void cancelFeedTimer() {
        if(feedTimer != null) feedTimer.cancel();
    }

    private void initHeaderPositionLabels() {
        if (getView() == null) return;
        headerGoalkeeperLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelGoalkeeper);
        headerDefenseLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelDefense);
        headerMidfielderLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelMidfielder);
        headerForwardLabel = (PlayerPositionLabel) getView().findViewById(R.id.headerLabelForward);
        // The feed text view is also looked up here, before the header listeners are attached.
        tvFeed = (TextView) getView().findViewById(R.id.free_agents_tv_feed_text);
        setupHeaderListeners();
    }

    @Override
    public void changeGoalkeeperFilterStatus() {
        // The adapter receives whatever checked state the goalkeeper label holds at the moment the
        // presenter calls this.
        freeAgentAdapter.setGoalkeeperFilterStatus(headerGoalkeeperLabel.isChecked());
    }

    @Override
    public void changeDefenseFilterStatus() {
        freeAgentAdapter.setDefenseFilterStatus(headerDefenseLabel.isChecked());
    }

    @Override
    public void changeMidfielderFilterStatus() {
        freeAgentAdapter.setMidfielderFilterChecked(headerMidfielderLabel.isChecked());
    }

    @Override
    public void changeForwardFilterStatus() {
        freeAgentAdapter.setForwardFilterChecked(headerForwardLabel.isChecked());
    }

    @Override
    public void changeUserBidsFilterStatusTo(boolean status) {
        // The tab background follows the status: tab_mispujas_on when true, tab_mispujas_off when
        // false.
        myBidsText.setBackgroundResource(
                status ? R.drawable.tab_mispujas_on : R.drawable.tab_mispujas_off);
        freeAgentAdapter.setMyBidsFilterActive(status);
    }

    private void setupHeaderListeners() {
        // Label clicks do not filter directly; the presenter receives the label's position and
        // decides which change*Filter callback to make.
        headerGoalkeeperLabel.setOnClickListener(view ->
                presenter.onFilterClick(headerGoalkeeperLabel.getPosition()));
        headerDefenseLabel.setOnClickListener(view ->
                presenter.onFilterClick(headerDefenseLabel.getPosition()));
        headerMidfielderLabel.setOnClickListener(view ->
                presenter.onFilterClick(headerMidfielderLabel.getPosition()));
        headerForwardLabel.setOnClickListener(view ->
                presenter.onFilterClick(headerForwardLabel.getPosition()));
        // The bids tab sends 0 to onFilterClick in place of a label position.
        myBidsText.setOnClickListener(view -> presenter.onFilterClick(0));
    }

    private void initPlayerList() {
        // Unlike the other init steps there is no getView check here, so this relies on being
        // called from onActivityCreated.
        playerList = (FreeAgentRecyclerView) getView().findViewById(R.id.freeAgentList);
        playerList.setFreeAgentsType(type);

        freeAgentAdapter = new FreeAgentsRecyclerAdapter(getActivity(), type);
        // The fragment listens to adapter events such as bid and buy button clicks, and to the
        // recycler's countdown updates through attachExternalUpdateCountdownListener.
        freeAgentAdapter.attachListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        playerList.setLayoutManager(layoutManager);
        playerList.setAdapter(freeAgentAdapter);
        playerList.attachExternalUpdateCountdownListener(this);
    }

    private void loadTextos() {
        if (getView() == null) return;

        // DIRECT_BUY gets the compra_directa section title; any other mode, including AUCTION,
        // gets subasta.
        String tipoSeccion = FreeAgentsType.DIRECT_BUY == type
                ? Lang.get("seccion", "compra_directa")
                : Lang.get("seccion", "subasta");
        ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(tipoSeccion);
        ((TextView) getView().findViewById(R.id.subastas_tv_no_puja)).setText(Lang.get("subasta", "no_tienes_pujas"));
    }

    @Override
    public void onPlayerBidTimerFinish() {
        // When a bid timer ends, any open bid profile is closed and the list is reloaded from the
        // presenter.
        closePlayerView();
        presenter.loadFreeAgents();
    }

    private void loadResources() {
        if (getView() == null) return;
        // The background is loaded only for franchise ids below 10000; for id 42 the CDN key
        // becomes "personalizada.bg_light_42.jpg".
        if (UserManager.getInstance().getUser().getFranchiseId() < 10000) {
            ImageDownloaderProvider.get().setImageCacheTagged(
                    Config.cdn.getUrl("personalizada.bg_light_" +
                                              UserManager.getInstance().getUser().getFranchiseId() + ".jpg"),
                    (ImageView) getView().findViewById(R.id.subastas_iv_background)
            );
        }
    }

    private void loadToolbar() {
        // Filters are reset before the tab text is set, so the tab starts with all labels
        // unchecked.
        resetFiltros();
        myBidsText.setText(Lang.get("subasta", "mis_pujas"));
    }

    private void resetFiltros() {
        if (getView() == null) return;

        // The tab background chosen below comes from isUserBidsActive, read right after the
        // presenter has been told to set user bids inactive.
        presenter.setUserBidsInactive();
        headerGoalkeeperLabel.setChecked(false);
        headerDefenseLabel.setChecked(false);
        headerMidfielderLabel.setChecked(false);
        headerForwardLabel.setChecked(false);
        myBidsText.setBackgroundResource(presenter.isUserBidsActive()
                                         ? R.drawable.tab_mispujas_on
                                         : R.drawable.tab_mispujas_off);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further feed ticks, but a tick that is already running still finishes.
        cancelFeedTimer();

        if(playerList != null) {
            // The list countdown is stopped before the reference is dropped; drawPlayers checks
            // playerList for null, so a late presenter result is ignored.
            playerList.stopTimer();
            playerList = null;
        }

        if(freeAgentAdapter != null) {
            freeAgentAdapter.clear();
            freeAgentAdapter = null;
        }

        if(footballers != null) {
            footballers.clear();
            footballers = null;
        }
        releaseViews();
        super.onDestroyView();
    }

    private void releaseViews() {
        myBidsText = null;
        emptyUserBidList = null;
        MemoryHelper.releaseView(getView());
    }

    @Override
    public void onBidPlayerButtonClick(Footballer player) {
        // The profile opens in bid mode (JUGADOR_PUJA_COMPRA true) and is remembered in fichaView;
        // both callbacks send this player to the same presenter method.
        FichaJugador fichaJugador = new FichaJugador();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JUGADOR_VALUE", player);
        bundle.putBoolean("RELEASE_ENABLED", false);
        bundle.putBoolean("JUGADOR_PUJA_COMPRA", true);
        bundle.putBoolean("desglose_puntos", true);
        bundle.putBoolean("extra_is_mine", false);
        fichaJugador.setArguments(bundle);
        miInterfaz.cambiarDeFragment(fichaJugador);
        fichaView = fichaJugador;
        fichaJugador.setFreeAgentCallbacks(() -> presenter.onFootballerProfileBidButtonClick(player),
                                           () -> presenter.onFootballerProfileBidButtonClick(player));
    }

    @Override
    public void showNoUserBidsText() {
        emptyUserBidList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoUserBidsText() {
        emptyUserBidList.setVisibility(View.GONE);
    }

    @Override
    public void loadFichaJugador(Footballer player) {
        // Same arguments as the bid path but with JUGADOR_PUJA_COMPRA false, and the profile is
        // not stored in fichaView, so countdown updates and closePlayerView do not reach it.
        FichaJugador fichaJugador = new FichaJugador();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JUGADOR_VALUE", player);
        bundle.putBoolean("RELEASE_ENABLED", false);
        bundle.putBoolean("JUGADOR_PUJA_COMPRA", false);
        bundle.putBoolean("desglose_puntos", true);
        bundle.putBoolean("extra_is_mine", false);
        fichaJugador.setArguments(bundle);

        miInterfaz.cambiarDeFragment(fichaJugador);
    }

    @Override
    public void onBuyPlayerButtonClick(Footballer footballer) {
        presenter.onBuyPlayerButtonClick(footballer);
    }

    @Override
    public void showBuyConfirmationDialog(
            Footballer footballer, String titleText, String messageText,
            String okButtonText) {

        // The confirmation reuses the NO_COINS builder; OK dismisses the dialog first and then
        // asks the presenter to buy by footballer id.
        NoCoinsBuilder builder = (NoCoinsBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.NO_COINS);
        builder.setMessage(messageText);
        builder.setCancelButton(null, null);
        builder.setOKButton(null, v -> {
            builder.dismiss();
            presenter.buyPlayer(footballer.getId());
        });
        builder.show();
    }

    @Override
    public void showBuyWithCashConfirmationDialog(Footballer footballer, String messageText) {
        PlayerBuilder builder = (PlayerBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.PLAYER);
        // The cash variant shows the player card, loaded with false, above the message.
        builder.loadPlayer(footballer, false);
        builder.setMessage(messageText);
        builder.setCancelButton(null, null);
        builder.setOKButton(null, v -> {
            builder.dismiss();
            presenter.buyPlayer(footballer.getId());
        });
        builder.show();
    }

    @Override
    public void displayBoughtPlayerDialog(Footballer footballer, String messageText) {
        PlayerBuilder builder = (PlayerBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.PLAYER);
        builder.setMessage(messageText);
        // After a purchase the card is loaded with true, and the button leads to the lineup
        // screen.
        builder.loadPlayer(footballer, true);
        builder.setCancelButton(null, null);
        builder.setOKButton(Lang.get(R.string.freeagents_go_to_roster), v -> {
            builder.dismiss();

            closePlayerView();

            // The lineup is opened only if it is not already the current fragment, which avoids
            // stacking a second copy.
            if (!(miInterfaz.getCurrentFragment() instanceof Alineacion))
                miInterfaz.cambiarDeFragment(new Alineacion());
        });
        builder.show();
    }

    @Override
    public void sendBoughtPlayerAppsFlyerEvent() {
        Map<String, Object> values = new HashMap<>();
        // The event name and the af_success value are the same string.
        values.put("af_success", "loyal_user_buy_player");
        EventBus.getDefault().post(new OnAppsFlyerEvent("loyal_user_buy_player", values));
    }

    @Override
    public void syncPlayerSignedAchievements() {
        GPSAchievements.syncPlayersSignedAchievements();
    }

    @Override
    public void hideBuyConfirmationDialog() {
        // The buy confirmation is built with NoCoinsBuilder, so it is removed by that builder's
        // layer id.
        miInterfaz.removeLayerById(NoCoinsBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void showNotEnoughCoinsDialog() {
        new ErrorNoCoins(miInterfaz).process();
    }

    @Override
    public void showNotEnoughCashDialog() {
        new ErrorNoCash(miInterfaz).process();
    }

    public void setJugadorAVisualizar(int idJugador) {
        this.jugadorPendienteVisualizar = idJugador;
    }

    /**
     * Returns an AgentInfo with no name or id when the adapter has no first item; needs
     * freeAgentAdapter, which exists only between onActivityCreated and onDestroyView.
     */
    public AgentInfo getFirstAgentInfo() {
        AgentInfo jugador = new AgentInfo();
        Footballer primerFreeAgent = freeAgentAdapter.getFirstItem();
        if (primerFreeAgent != null) {
            jugador.setName(primerFreeAgent.getNickname());
            jugador.setPlayerId(primerFreeAgent.getId());
        }

        return jugador;
    }

    @Override
    public void updateCountdown() {
        updatePlayerViewTimerIfPresent();
    }

    @Override
    public void updatePlayerViewTimerIfPresent() {
        if (fichaView != null && freeAgentAdapter != null) {
            // The open profile's bid id is looked up in the adapter's current data; if no
            // footballer matches, the profile is left untouched.
            Footballer jugador = freeAgentAdapter.getFootballerById(fichaView.getJugadorPujaId());
            if (jugador != null) {
                fichaView.updateTimePujas(jugador);
            }
        }
    }

    @Override
    public void stopCountdowns() {
        // Called by the presenter; playerList must still exist because there is no null check.
        playerList.stopTimer();
    }

    @Override
    public void closePlayerView() {
        if (fichaView != null) {
            fichaView.cerrar();
        }
    }

    @Override
    public void drawPlayers(List<Footballer> players) {
        if (playerList == null) return; //la vista ya puede haber sido destruida en onDestroyView
        //En caso de reentrada, reiniciar el temporizador
        playerList.restartTimer();

        //Pintado
        freeAgentAdapter.add(players);

        // Every call wraps the same adapter in new alpha and scale animation adapters and sets the
        // wrapper on the list, replacing the plain adapter set in initPlayerList.
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(freeAgentAdapter));
        animationAdapter.setFirstOnly(false);
        playerList.setAdapter(animationAdapter);
        freeAgentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserBidsText(String pujasText) {
        if (getView() == null) return;
        ((TextView) getView().findViewById(R.id.item_subastas_cabecera_tv_mis_pujas_num)).setText(pujasText);
    }

    @Override
    public void showPendingFootballerView(Footballer footballer) {
        // The pending footballer goes through the bid path, so its profile becomes fichaView and
        // gets countdown updates.
        onBidPlayerButtonClick(footballer);
    }

    @Override
    public void loadTutorialForced() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.FREE_AGENTS));
    }

    @Override
    public void loadTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    @Override
    public void loadFreeAgents() {
        presenter.loadFreeAgents();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter, which calls hideRefresh when it is done.
        presenter.loadFreeAgents();
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private FreeAgentsType obtainType() {
        Bundle b = getArguments();

        // Expects arguments to be present, as newInstance sets them; a missing mode falls back to
        // AUCTION.
        Serializable type = b.getSerializable(FREE_AGENTS_TYPE);
        if (type == null) {
            return FreeAgentsType.AUCTION;
        }
        return (FreeAgentsType) type;
    }

    @Override
    public FreeAgentsType getFreeAgentsType() {
        return type;
    }

    @Override
    public void setFeedText(final Spanned feedText) {
        if( tvFeed == null ) return;
        // Posting runs the animation on the thread that owns tvFeed, whatever thread setFeedText
        // is called from.
        tvFeed.post(() -> fireFeedTranslationUp(feedText));
    }

    private void fireFeedTranslationUp(final Spanned feedText) {
        if (tvFeed == null) return;
        // Moves the feed text from 0 to -1 parent heights, so the old text slides up and out over
        // 400 ms; when it ends, fireFeedTranslationDown brings the new text in.
        Animation a = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                fireFeedTranslationDown(feedText);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        a.setDuration(400);
        a.start();
        tvFeed.startAnimation(a);
    }

    private void fireFeedTranslationDown(Spanned feedText) {
        if (tvFeed == null) return;
        // The text is replaced only after the upward slide has finished, so the old text is the
        // one that leaves.
        tvFeed.setText(feedText, TextView.BufferType.SPANNABLE);

        // Enters from +1 parent heights, just below, back to 0, so the new text rises into place
        // over 400 ms.
        Animation a = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        a.setDuration(400);
        a.start();
        tvFeed.startAnimation(a);
    }

    @Override
    public void onBuyWithCashPlayerButtonClick(Footballer footballer) {
        presenter.onBuyWithCashPlayerButtonClick(footballer);
    }

    @Override
    public void hideBidsButton() {
        if (getView() == null) return;
        getView().findViewById(R.id.free_agents_rl_my_bids).setVisibility(View.GONE);
    }

    @Override
    public void showBidsButton() {
        if (getView() == null) return;
        getView().findViewById(R.id.free_agents_rl_my_bids).setVisibility(View.VISIBLE);
    }

    @Override
    public void showRosterHeaderButton() {
        if (getView() == null) return;
        getView().findViewById(R.id.cabecera_02_ll_roster).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAd() {
        if (getView() == null) return;
        FMBanner adv = (FMBanner) getView().findViewById(R.id.adview);
        // The banner always uses the AUCTIONS ad location, in either mode.
        adv.loadAd(AdLocation.AUCTIONS);
    }

    @Override
    public int getPendingFootballerId() {
        return jugadorPendienteVisualizar;
    }

    @Override
    public void clearPendingFootballerId() {
        // Cleared to -1, while the field starts at 0.
        jugadorPendienteVisualizar = -1;
    }

    @Override
    public void loadFilterColor(int bColor) {
        // The presenter supplies the colour for the header box behind the filters.
        getView().findViewById(R.id.subastas_ll_cabecera_box).setBackgroundColor(bColor);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for posted
     * OnPlanetUp events once this object is registered.
     */
    public void onEventMainThread(OnPlanetUp user) {
        presenter.onPlanetUp();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void showNoFreeGapsInRosterDialogError(String titleMsg,
                                                  String errorMsg, String buttonText) {
        BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        builder.setTitle(titleMsg);
        builder.setMessage(errorMsg);
        // The presenter is told about the click before the dialog is dismissed.
        builder.setOKButton(buttonText, v -> {
            presenter.onNoSlotsDialogClick();
            builder.dismiss();
        });
        builder.show();
    }

    @Override
    public void goToSlotsShop(List<ShopItem> feedItems) {
        // Opens the shop on its slots section with the items the presenter passes in.
        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.SLOTS, feedItems));
    }
}
