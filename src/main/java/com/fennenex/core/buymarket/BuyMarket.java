/*
 * Shows the market player list as a fragment and serves as the passive view for
 * BuyMarketPresenter. UI events (filter buttons, league, position and search selections, list
 * paging, row clicks, bus events) are forwarded unchanged to the presenter. The presenter calls
 * back the BuyMarketView methods to set texts, toggle the three filter overlays, refresh the
 * adapter, drive the list timer and open other fragments. Views are found by id through the vw
 * helper built in onCreateView, so every view method depends on onCreateView having run.
 * onActivityCreated fixes the start-up order: list and header first, then overlay callbacks, then
 * the presenter, then click listeners.
 */
package com.fennenex.core.buymarket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.adapter.BuyMarketRecyclerView;
import com.fennenex.core.buymarket.adapter.EndlessRecyclerView;
import com.fennenex.core.buymarket.adapter.PlayersAdapter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.BuyMarketLeagueSelector;
import com.fennenex.core.buymarket.customview.positionfilter.PositionFilter;
import com.fennenex.core.buymarket.customview.searchfilter.SearchFilter;
import com.fennenex.core.buymarket.customview.searchfilter.presenter.SearchFilterCallback;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.moreoffers.MoreOffers;
import com.fennenex.core.buymarket.myoffers.MyOffers;
import com.fennenex.core.buymarket.offer.Offer;
import com.fennenex.core.buymarket.presenter.BuyMarketPresenter;
import com.fennenex.core.buymarket.presenter.BuyMarketPresenterImpl;
import com.fennenex.core.buymarket.presenter.BuyMarketView;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

import java.util.List;

public class BuyMarket extends CommonFragment implements BuyMarketView, EndlessRecyclerView.EndlessRecyclerViewCallback,
															BuyMarketLeagueSelector.BuyMarketLeagueSelectorCallback, PositionFilter.PositionFilterCallback,
															SearchFilterCallback, BuyMarketRecyclerView.BuyMarketRecyclerViewCallback,
															PlayersAdapter.PlayersAdapterCallback
{

	/**
	 * Looks up views by id under the inflated layout root; it stays null until onCreateView
	 * assigns it.
	 */
	private Views vw;
	/**
	 * The same view as buymarket_endless_rv, kept as a field to control paging reset, visibility
	 * and the countdown timer.
	 */
	private BuyMarketRecyclerView endlessRv;
	private PlayersAdapter playersAdapter;
	/**
	 * Assigned in onActivityCreated; every click handler and callback in this class calls it.
	 */
	private BuyMarketPresenter presenter;


	public static BuyMarket newInstance()
	{
		return new BuyMarket();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.buymarket, container, false);
		vw = new Views(v);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter and list view are created before the presenter is initialized, so view
		// methods such as updatePlayers or startListTimer find playersAdapter and endlessRv set if
		// initialize calls them.
		initRecyclerView();
		inflateHeaderButtonView();

		// Registers this fragment to receive league, position and search selections from the three
		// overlay views.
		loadCallbacks();

		presenter = new BuyMarketPresenterImpl();
		presenter.setView(this);
		presenter.initialize();

		// Click listeners are attached only after presenter is assigned, since each handler calls
		// into it.
		hookListeners();

	}

	private void loadCallbacks()
	{
		((BuyMarketLeagueSelector) vw.get(R.id.buymarket_bmls)).setCallback(this);
		((PositionFilter) vw.get(R.id.buymarket_pf)).setCallback(this);
		((SearchFilter) vw.get(R.id.buymarket_sf)).setCallback(this);
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}

	private void initRecyclerView() {
		playersAdapter = new PlayersAdapter(this);

		endlessRv = (BuyMarketRecyclerView) vw.get(R.id.buymarket_endless_rv);
		// Tells RecyclerView that content changes do not alter the list view's own size, which
		// lets it skip re-measuring itself.
		endlessRv.setHasFixedSize(true);
		endlessRv.setLayoutManager(new LinearLayoutManager(getCustomContext()));
		// BuyMarketRecyclerView has one setCallback overload per interface, and this class
		// implements both, so an uncast call would be ambiguous. Each cast picks one overload:
		// page loads go through the first and update requests through the second.
		endlessRv.setCallback((EndlessRecyclerView.EndlessRecyclerViewCallback) this);
		endlessRv.setCallback((BuyMarketRecyclerView.BuyMarketRecyclerViewCallback) this);
		endlessRv.setAdapter(playersAdapter);
	}

	private void inflateHeaderButtonView()
	{
		FrameLayout flButtonContainer = (FrameLayout) vw.get(R.id.cabecera_02_fl_button_container);

		// Inflated without attaching, then added explicitly to the header's button container.
		View headerButton = Layer.inflar(getCustomContext(), R.layout.header_buymarket_button, flButtonContainer, false);
		flButtonContainer.addView(headerButton);
	}

	/**
	 * Each of the four listeners maps a click on one header or filter view to a presenter method
	 * that takes no argument.
	 */
	private void hookListeners()
	{
		hookMyOffersHeaderListener();
		hookLeagueFilterListener();
		hookPositionsFilterListener();
		hookSearchFilterListener();
	}

	private void hookSearchFilterListener()
	{
		View flSearchFilter = vw.get(R.id.buymarket_fl_filter_search);
		flSearchFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onSearchFilterButtonClick();
			}
		});
	}

	private void hookPositionsFilterListener()
	{
		View flPositionFilter = vw.get(R.id.buymarket_fl_filter_positions);
		flPositionFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onPositionFilterButtonClick();
			}
		});
	}

	private void hookLeagueFilterListener()
	{
		View flLeagueFilter = vw.get(R.id.buymarket_fl_filter_leagues);
		flLeagueFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onLeagueFilterButtonClick();
			}
		});
	}

	private void hookMyOffersHeaderListener()
	{
		View flHeaderButtonRoot = vw.get(R.id.header_myoffers_button_fl_root);
		flHeaderButtonRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onMyOffersHeaderButtonClick();
			}
		});
	}

	/**
	 * The text setters below are called by the presenter, and each looks its view up again on
	 * every call instead of caching it.
	 */
	@Override
	public void setSectionText(String section)
	{
		TextView tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
		tvSection.setText(section);
	}

	@Override
	public void setLeaguesFilterText(String teamsFilter)
	{
		TextView tvTeamsTextFilter = (TextView) vw.get(R.id.buymarket_tv_filter_teams);
		tvTeamsTextFilter.setText(teamsFilter);
	}

	@Override
	public void setPositionsFilterText(String positionsFilter)
	{
		TextView tvPositionsTextFilter = (TextView) vw.get(R.id.buymarket_tv_filter_positions);
		tvPositionsTextFilter.setText(positionsFilter);
	}

	@Override
	public void setSearchFilterText(String searchFilter)
	{
		TextView tvSearchTextFilter = (TextView) vw.get(R.id.buymarket_tv_filter_search);
		tvSearchTextFilter.setText(searchFilter);
	}

	@Override
	public void updatePlayers(List<Player> players)
	{
		// refreshPlayers only swaps the list reference and sends no change notification, so the
		// full redraw here is what makes the new rows appear.
		playersAdapter.refreshPlayers(players);
		playersAdapter.notifyDataSetChanged();
	}

	@Override
	public void showPlayerList() {
		endlessRv.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePlayerList()
	{
		endlessRv.setVisibility(View.GONE);
	}

	/**
	 * Called by the list view when it nears its end; after a reset the first value is 2, because
	 * paging starts at page 1.
	 */
	@Override
	public void onLoadMoreItems(int page) {
		presenter.onNextPlayersPage(page);
	}

	@Override
	public void onDestroyView()
	{
		// Cancels the list's Timer before the views are torn down, so no more ticks are posted to
		// rows being destroyed.
		endlessRv.stopTimer();
		super.onDestroyView();
	}

	/**
	 * hideLeagueSelector only hides the overlay, while switchLeagueSelectorState asks it to change
	 * state; the presenter chooses which to call.
	 */
	@Override
	public void hideLeagueSelector()
	{
		BuyMarketLeagueSelector bmlsLeaguesSelector = (BuyMarketLeagueSelector) vw.get(R.id.buymarket_bmls);
		bmlsLeaguesSelector.hideView();
	}

	@Override
	public void switchLeagueSelectorState()
	{
		BuyMarketLeagueSelector bmlsLeaguesSelector = (BuyMarketLeagueSelector) vw.get(R.id.buymarket_bmls);
		bmlsLeaguesSelector.switchState();
	}

	@Override
	public void onLeagueSelected(LeagueSelectorItem item)
	{
		presenter.onLeagueSelected(item);
	}

	@Override
	public void loadLeagueFilterImage(String urlImage)
	{
		ImageView ivFilter = (ImageView) vw.get(R.id.buymarket_iv_filter_leagues);
		ImageDownloaderProvider.get().setImageCacheTagged(urlImage, ivFilter);
	}

	/**
	 * Puts the list's paging back to page 1 and clears its loading bookkeeping, so a new filter
	 * result pages from the start.
	 */
	@Override
	public void resetListPage()
	{
		endlessRv.resetPage();
	}

	@Override
	public void switchPositionFilterState()
	{
		PositionFilter positionFilter = (PositionFilter) vw.get(R.id.buymarket_pf);
		positionFilter.switchState();
	}

	@Override
	public void onPositionSelected(PositionType selectedPosition)
	{
		presenter.onPositionSelected(selectedPosition);
	}

	@Override
	public void setPositionFilterImage(int drawableIdImgPositionFilter)
	{
		ImageView ivPositionFilter = (ImageView) vw.get(R.id.buymarket_iv_filter_positions);
		ivPositionFilter.setImageResource(drawableIdImgPositionFilter);
	}

	@Override
	public void hidePositionFilter()
	{
		PositionFilter positionFilter = (PositionFilter) vw.get(R.id.buymarket_pf);
		positionFilter.hideView();
	}

	@Override
	public void switchSearchFilter()
	{
		SearchFilter searchFilter = (SearchFilter) vw.get(R.id.buymarket_sf);
		searchFilter.switchState();
	}

	@Override
	public void hideSearchFilter()
	{
		SearchFilter searchFilter = (SearchFilter) vw.get(R.id.buymarket_sf);
		searchFilter.hideView();
	}

	@Override
	public void onSearchPlayerName(String name) {
		presenter.onSearchPlayerName(name);
	}

	@Override
	public void onUpdateRequest() {
		// Reached when a visible sale's cooldown hits zero; by then the list view has already
		// cancelled its timer.
		presenter.onUpdateRequest();
	}



	//Interfaces callbacks
	@Override
	public void startListTimer()
	{
		endlessRv.startTimer();
	}

	@Override
	public void stopListTimer()
	{
		endlessRv.stopTimer();
	}

	@Override
	public void setMyOffersText(String text)
	{
		// Guards both the case where onCreateView has not run yet and the case where the header
		// button view is not found.
		if(vw != null && vw.get(R.id.header_buymarket_button) != null)
		{
			TextView tvMyOffersButton = (TextView) vw.get(R.id.header_buymarket_button);
			tvMyOffersButton.setText(text);
		}
	}

	@Override
	public void onLaunchOffer(Sale sale, Footballer player)
	{
		presenter.onLaunchOffer(sale, player);
	}


	@Override
	public void launchOffer(Sale sale, Footballer player, Config config)
	{
		// Replaces this screen with the offer fragment through the host interface miInterfaz.
		miInterfaz.cambiarDeFragment(Offer.newInstance(sale, player, config));
	}

	/**
	 * Event handler for OnMyOffersUpdate; it passes the event's offers to the presenter, which may
	 * then call setMyOffersText.
	 */
	public void onEventMainThread(OnMyOffersUpdate onMyOffersUpdate)
	{
		presenter.onMyOffersUpdate(onMyOffersUpdate.getMyOffers());
	}

	@Override
	public void onMoreOffers(Player player)
	{
		presenter.onMoreOffers(player);
	}

	@Override
	public void launchMoreOffers(Player player, Config config)
	{
		miInterfaz.cambiarDeFragment(MoreOffers.newInstance(player, config));
	}

	@Override
	public void onLockedSaleClick()
	{
		presenter.onLockedSaleClick();
	}

	@Override
	public void showLockedSaleDialog(String title, String content)
	{
		// Held in a final local so the OK listener can dismiss the same dialog it belongs to; null
		// is passed as the OK button text.
		final BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
		basicBuilder.setEmployeeImage(employeeManager.getRosterEmployee());

		basicBuilder.setTitle(title);
		basicBuilder.setMessage(content);

		basicBuilder.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				basicBuilder.dismiss();
			}
		});

		basicBuilder.show();
	}

	@Override
	public void onPlayerFileClick(Footballer player)
	{
		presenter.onPlayerFileClick(player);
	}

	@Override
	public void launchPlayerFile(Footballer player) {
		FichaJugador fichaJugador = new FichaJugador();
		Bundle bundle = new Bundle();
		// The profile is opened with release disabled and EXTRA_ISMINE false, using the footballer
		// passed up from the row click.
		bundle.putSerializable(FichaJugador.JUGADOR_VALUE, player);
		bundle.putBoolean(FichaJugador.RELEASE_ENABLED, false);
		bundle.putBoolean(FichaJugador.EXTRA_ISMINE, false);
		fichaJugador.setArguments(bundle);
		miInterfaz.cambiarDeFragment(fichaJugador);
	}

	@Override
	public void launchMyOffers() {
		miInterfaz.cambiarDeFragment(MyOffers.newInstance());
	}

	@Override
	public void loadAd(AdLocation adLocation)
	{
		// Loads the ad for the location the presenter chose into the bottom banner.
		FMBanner bottomBanner = (FMBanner) vw.get(R.id.adview);
		bottomBanner.loadAd(adLocation);
	}
}
