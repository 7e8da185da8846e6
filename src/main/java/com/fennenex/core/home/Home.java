/*
 * Home screen fragment that acts as the passive view for a presenter. It inflates the layout,
 * binds a view lookup helper, creates the presenter with the home employee, and wires every button
 * click and incoming bus event to a presenter method. The presenter then calls back through the
 * HomeView and navigator methods to change visibility and text, open other fragments or layers,
 * and show dialogs. Several of those callbacks, and several close events, call
 * presenter.processStep() to advance the presenter's step sequence. The views helper and the
 * presenter are shared state created in onActivityCreated, and most methods assume both exist.
 */
package com.fennenex.core.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.home.OnClosingFragmentOverHome;
import com.fennenex.busevents.home.OnNewPromotion;
import com.fennenex.busevents.home.OnOpeningNewFragmentOverHome;
import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.home.UpdateHomeLeagues;
import com.fennenex.busevents.home.UpdatePromotion;
import com.fennenex.busevents.league.OnLeagueMatchResultClosed;
import com.fennenex.busevents.league.OnLeagueSeasonResultClosed;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.Newspaper;
import com.fennenex.core.R;
import com.fennenex.core.Sprints;
import com.fennenex.core.dailybonus.DailyBonus;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.home.presenter.HomeNavigator;
import com.fennenex.core.home.presenter.HomePresenter;
import com.fennenex.core.home.presenter.HomePresenterImpl;
import com.fennenex.core.home.presenter.HomeView;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.league.league.League;
import com.fennenex.core.league.leaguematchresult.LeagueMatchResult;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.planetinfo.tutorial.PlanetInfoTutorial;
import com.fennenex.core.ranking.main.RankingFragment;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tournaments.Tournaments;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.employees.HomeEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.actions.PromotionActionHandler;
import com.fennenex.view.HomePlayer;
import com.fennenex.view.button.PromotionButton;
import com.fennenex.view.button.SuperLeagueButton;
import com.fennenex.view.freecoinsbutton.FreeCoinsButtonView;
import com.fennenex.view.improveplayerbar.ImprovePlayerBar;
import com.fennenex.view.improveplayerbar.presenter.ImprovePlayerBarNavigator;
import com.fennenex.view.leaguebanner.LeagueBanner;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.pointsupdater.PointsUpdater;
import com.fennenex.view.rankingbutton.RankingButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the presenter, the league banner, the
 * improve-player bar and the daily bonus can all call back into this one fragment. Navigation goes
 * through miInterfaz.cambiarDeFragment and overlays go through miInterfaz layers.
 */
public class Home extends CommonFragment implements HomeView, LeagueBannerNavigator, HomeNavigator, IDailyBonus, ImprovePlayerBarNavigator {
	/**
	 * Created in onActivityCreated and null before it. Of the bus handlers, only the
	 * UpdateHomeLeagues and UpdateHomeButtons handlers check it for null before use.
	 */
	private HomePresenter presenter;

	/**
	 * Built over the fragment's root view in bindViews. Every child lookup in this class goes
	 * through it.
	 */
	private Views views;
	/**
	 * Cached once in bindViews. onResume and onHiddenChanged skip the show/hide check when it is
	 * null.
	 */
	private FreeCoinsButtonView freeCoinsButton;
	/**
	 * Cached in bindViews and used by setSuperleagueCounterText. The live and waiting mode setters
	 * look the button up again through views instead.
	 */
	private SuperLeagueButton superLeagueButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first: getView() is only available after onCreateView, and the presenter's
		// initialize can call back into view methods that read views.
		bindViews();
		// The presenter receives this fragment as navigator plus the home employee, which is cast
		// from employeeManager.getHome().
		presenter = new HomePresenterImpl(this, (HomeEmployee) employeeManager.getHome());
		presenter.setView(this);
		// Listeners are hooked only after this call, so no click can reach the presenter before it
		// has initialized.
		presenter.initialize();
		hookListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (freeCoinsButton != null) {
			AdsCappingManager adsCappingManager = AdsCappingManager.getInstance();
			// The free-coins button is shown only when the desktop free-coins button is enabled
			// and the capping manager still allows a FREE_COINS video. The same check runs again
			// in onHiddenChanged when the fragment becomes visible.
			if (AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton().isEnabled() && adsCappingManager.hasToShowVideo(VideoLocation.FREE_COINS))
				freeCoinsButton.show();
			else
				freeCoinsButton.hide();
		}
	}

	private void bindViews(){
		// Wraps the inflated root. If called before onCreateView has returned a view, every lookup
		// below would have no root to search.
		views = new Views(getView());
		superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		freeCoinsButton = (FreeCoinsButtonView) views.get(R.id.home_free_coins_button);
	}

	private void hookListeners(){
		//CLICK EN RANKING
		views.get(R.id.home_rankingbutton).setOnClickListener(v -> presenter.onRankingClick());

		//JUGAR PARTIDOS DE BOTON
		views.get(R.id.home_bt_match).setOnClickListener(v -> presenter.onPlayMatchClick());

		//JUGAR TORNEOS DE BOTON
		views.get(R.id.home_bt_tournaments).setOnClickListener(v -> presenter.onTournamentsClick());

		//PLAY GAMES STATUS
		views.get(R.id.home_toolbar_iv_playgames).setOnClickListener(v -> {
			// The presenter is notified first, then the Play Games login is started directly from
			// here.
			presenter.onPlayGamesClick();
			PlayGames.getInstance().login();
		});

		//CARRERAS
		views.get(R.id.home_bt_superleague).setOnClickListener(v -> presenter.onSprintsClick());

		//PROMOS
		views.get(R.id.home_bt_promotion).setOnClickListener(v -> presenter.onPromotionClick());

		//SUPPORT ALERT
		views.get(R.id.home_toolbar_iv_support_alert).setOnClickListener(v -> presenter.onSupportAlertClick());

		//DAILY TASKS
		views.get(R.id.home_toolbar_fl_daily_tasks).setOnClickListener(v -> presenter.onDailyTaskButtonClick());

		// The bar uses this fragment as its navigator, which is how launchImprovePlayer gets
		// called.
		ImprovePlayerBar improvePlayerBar = (ImprovePlayerBar) views.get(R.id.home_improve_player_bar);
		improvePlayerBar.setNavigator(this);
	}

	/**
	 * Bus handler: any UpdateHome event makes the presenter refresh the home data.
	 */
	public void onEvent(UpdateHome event) {
		presenter.onUpdateHome();
	}

	/**
	 * Bus handler that forwards promotion refresh requests to the presenter.
	 */
	public void onEvent(UpdatePromotion event){
		presenter.onUpdatePromotion();
	}

	@Override
	public void hidePlayerImage() {
		// GONE removes the player image from the layout rather than just hiding it.
		views.get(R.id.home_hp_player).setVisibility(View.GONE);
	}

	@Override
	public void loadPlayerImage(final String imagen) {
		// Made visible again before drawing, undoing any earlier hidePlayerImage.
		HomePlayer homePlayer = (HomePlayer) views.get(R.id.home_hp_player);
		homePlayer.setVisibility(View.VISIBLE);
		homePlayer.drawPlayer(imagen);
	}

	@Override
	public void launchTutorialSequence() {
		// Apply the changes if the view is available
		if(getView() == null)
			return;

		// Post the new Tutorial change in the view
		getView().post(() -> {
			// Runs posted on the root view's message queue, so the fragment switch happens after
			// the current UI work finishes rather than inside the caller's stack.
			TutorialManager tutorialManager = TutorialManager.getInstance();
			CommonFragment tutorial = tutorialManager.getTutorialFragment();
			// Replaces the home content with whichever tutorial fragment the manager currently
			// provides.
			miInterfaz.cambiarDeFragment(tutorial);
		});
	}

	@Override
	public void updateLeagueBanner() {
		((LeagueBanner)views.get(R.id.league_banner)).update(this);
	}

	/**
	 * The banner, the improve bar and the promotion button are torn down before the presenter
	 * and before super.onDestroyView(), while views still holds live children.
	 */
	@Override
	public void onDestroyView() {
		((LeagueBanner)views.get(R.id.league_banner)).onDestroyView();
		((ImprovePlayerBar)views.get(R.id.home_improve_player_bar)).onDestroyView();

		// Only the promotion button is null-checked. The banner and improve bar casts above assume
		// those views exist.
		PromotionButton pb = (PromotionButton) views.get(R.id.home_bt_promotion);
		if(pb != null)
			pb.onDestroyView();

		// The presenter is torn down after the child views and before the fragment's own view is
		// destroyed.
		presenter.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void launchLeague() {
		// All launch* navigation methods delegate to the host through
		// miInterfaz.cambiarDeFragment.
		miInterfaz.cambiarDeFragment(League.newInstance());
	}

	@Override
	public void setPlayMatchText(String text) {
		((TextView)views.get(R.id.home_bt_match)).setText(text);
	}

	@Override
	public void setTournamentText(String text) {
		((TextView)views.get(R.id.home_bt_tournaments)).setText(text);
	}

	@Override
	public void setSprintsText(String text){
		((SuperLeagueButton)views.get(R.id.home_bt_superleague)).setText(text);
	}

	@Override
	public void launchMatches() {
		miInterfaz.cambiarDeFragment(Matches.newInstance());
	}

	@Override
	public void launchTournaments() {
		miInterfaz.cambiarDeFragment(new Tournaments());
	}

	@Override
	public void launchSprints() {
		miInterfaz.cambiarDeFragment(new Sprints());
	}

	@Override
	public Bundle getHomeNotification() {
		// Passes through the notification bundle held by the host.
		return miInterfaz.getHomeNotificacion();
	}

	@Override
	public void showGenericNotification(String title, String message) {
		// The themed context wrapper applies the my_holo style to the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.my_holo));
		// Not cancelable, so the accept button is the only way to close it.
		alert
				.setMessage(message)
				.setPositiveButton(Lang.get("comun", "btn_aceptar"), (dialog, id) -> dialog.dismiss())
				.setCancelable(false)
				.setTitle(title);

		AlertDialog alert11 = alert.create();
		alert11.show();
	}

	@Override
	public JSONObject getHomeFirstData() {
		// Returns the first-load JSON cached by the host.
		return miInterfaz.getHomeFirstData();
	}

	@Override
	public void hideSupportAlert() {
		views.get(R.id.home_toolbar_iv_support_alert).setVisibility(View.GONE);
	}

	@Override
	public void showSupportAlert() {
		views.get(R.id.home_toolbar_iv_support_alert).setVisibility(View.VISIBLE);
	}

	@Override
	public void showSupportAlertDialog(String title, String text) {
		// Uses the shared dialog builder. The SIMPLE builder only gets a title and a message here.
		DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		SimpleBuilder dialog = (SimpleBuilder) dialogBuilder.getBuilder(DialogType.SIMPLE);
		dialog.setTitle(title);
		dialog.setMessage(text);
		dialog.show();
	}

	public void onEvent(UpdatePlayGamesStatus event) {
		// Passes the event itself on, so the presenter can read the new Play Games status from it.
		presenter.onUpdatePlayGamesStatus(event);
	}

	@Override
	public void hidePlayGamesIcon() {
		views.get(R.id.home_toolbar_iv_playgames).setVisibility(View.GONE);
	}

	@Override
	public void showPlayGamesIcon() {
		views.get(R.id.home_toolbar_iv_playgames).setVisibility(View.VISIBLE);
	}

	@Override
	public void loadLoginError(JSONObject json) {
		// Login errors are handed to the shared error manager with the raw JSON.
		errorManager.processError(json);
	}

	@Override
	public void onEventMainThread(OnTutorialFinished event) {
		// Tells the presenter the tutorial ended so it can continue its sequence.
		presenter.onTutorialFinished();
	}

	@Override
	public void launchDailyBonus(JSONObject daily) {
		// DailyBonus receives this fragment as its IDailyBonus callbacks plus a completion
		// Runnable that advances the presenter sequence via processStep().
		DailyBonus dailyBonus = new DailyBonus(this, daily, () -> presenter.processStep());
		dailyBonus.loadDailyBonus();
	}

	@Override
	public void getReward(Runnable onComplete) {
		// Reward claiming is delegated, and onComplete is forwarded so the caller is notified once
		// the presenter finishes.
		presenter.onDailyReward(onComplete);
	}

	@Override
	public void close() {
		// Closing the daily bonus is handled entirely by the presenter.
		presenter.onDailyClose();
	}

	@Override
	public void registerOptionVideoReward(MetricData metricData, VideoCallback videoCallback) {
		((MainActivity) getActivity()).getFMAds().detachVideoCallback(videoCallback);
		// The video callback is detached first, then the presenter records the reward with the
		// given metric data.
		presenter.registerOptionVideoReward(metricData);
	}

	@Override
	public void onVideoRewardError(VideoCallback videoCallback){
		((MainActivity) getActivity()).getFMAds().detachVideoCallback(videoCallback);
		// On video failure the callback is detached the same way, and the loading indicator is
		// dismissed.
		hideLoading();
	}

	@Override
	public View setupDailyView() {
		// Returns null when inflation fails, and in that case back navigation is left unchanged.
		View v = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.inc_dailybonus, null,false);
		if(v == null)
			return null;
		// Back is disabled while the daily bonus layer is up.
		miInterfaz.setBackEnabled(false);
		// The safe layout id assigned here is the same one removeDailyBonusLayer uses to find and
		// remove this layer.
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus));
		return v;
	}

	@Override
	public void setLayer(View view) {
		// Adds the view as a layer in the host.
		miInterfaz.setLayer(view);
	}

	@Override
	public void launchFirstSequence() {
		// Starts the presenter's first sequence.
		presenter.onLaunchFirstSequence();
	}

	/**
	 * Attaches the callback before loading, so it is registered by the time video results arrive.
	 * registerOptionVideoReward and onVideoRewardError detach it again.
	 */
	@Override
	public void getExtraBonus(VideoLocation videoLocation, VideoCallback videoCallback) {
		((MainActivity)getActivity()).getFMAds().attachVideoCallback(videoCallback);
		((MainActivity)getActivity()).getFMAds().loadVideo(videoLocation, videoCallback);
	}

	@Override
	public void removeDailyBonusLayer() {
		// Removes the layer by the id that setupDailyView assigned.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus));
	}

	@Override
	public void launchNewspaper(JSONArray newspaperArray) {
		// Shows the newspaper and advances the sequence at once, without waiting for the newspaper
		// to close.
		new Newspaper(miInterfaz, newspaperArray).show();
		presenter.processStep();
	}

	@Override
	public void launchPointsUpdate(JSONArray alineacion) {
		// Converts each array element to a Footballer by wrapping the array in Data, taking the
		// i-th object, serializing it back to a JSON string and deserializing it with Gson. For
		// example, a three-element array yields three footballers in the same order.
		Gson g = new GsonBuilder().create();
		List<Footballer> updateAlineacion = new ArrayList<>();

		// An empty array gives an empty list, and the updater layer is still shown.
		for (int i = 0; i < alineacion.length(); i++) {
			Data data = Data.getInstance(alineacion);
			Data footballerData = data.getJSONObject(i);
			Footballer footballer = g.fromJson(footballerData.toJSONObject().toString(), Footballer.class);
			updateAlineacion.add(footballer);
		}

		// The updater is added as a layer before the animation starts. Its callbacks below control
		// back navigation, removal, the lineup screen and sequence steps.
		PointsUpdater pointsUpdater = new PointsUpdater(getCustomContext());
		miInterfaz.setLayer(pointsUpdater);
		pointsUpdater.startPointsUpdating(updateAlineacion, new PointsUpdater.Callback() {
			@Override
			public void closeView(int layerId) {
				// Does nothing if the host reference is null when the updater asks to close.
				if(miInterfaz == null)
					return;

				// Removes the updater layer using the id that the updater passes in.
				miInterfaz.removeLayerById(layerId);
			}

			@Override
			public void launchLineUp() {
				// Opens the lineup screen from the points updater.
				miInterfaz.cambiarDeFragment(new Alineacion());
			}

			@Override
			public void processStep() {
				// Lets the updater advance the presenter sequence when it finishes.
				presenter.processStep();
			}

			@Override
			public void unlockBack() {
				// unlockBack and lockBack let the updater toggle back navigation while it runs.
				miInterfaz.setBackEnabled(true);
			}

			@Override
			public void lockBack() {
				miInterfaz.setBackEnabled(false);
			}
		});
	}

	public void onEvent(UpdateHomeLeagues event) {
		// Skipped while the presenter has not been created yet.
		if (presenter != null)
			presenter.onUpdateHomeLeagues();
	}

	public void onEvent(UpdateHomeButtons event) {
		// Also skipped while the presenter does not exist.
		if (presenter != null)
			presenter.onUpdateHomeButtons();
	}

	@Override
	public void hideSprintsButton() {
		// INVISIBLE keeps the button's space in the layout, unlike the other hide methods here,
		// which use GONE.
		views.get(R.id.home_bt_superleague).setVisibility(View.INVISIBLE);
	}

	@Override
	public void setSuperleagueCounterText(String text) {
		// Uses the cached field, so this is a no-op if bindViews did not find the button.
		if(superLeagueButton == null)
			return;

		superLeagueButton.setCounterText(text);
	}

	@Override
	public void setSuperleagueLiveMode() {
		// Looks the button up again instead of using the cached field, and returns early if it is
		// absent.
		SuperLeagueButton superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		if(superLeagueButton == null)
			return;

		superLeagueButton.setLiveMode();
	}

	@Override
	public void setSuperleagueWaitingMode() {
		// Same lookup and null guard as setSuperleagueLiveMode.
		SuperLeagueButton superLeagueButton = (SuperLeagueButton) views.get(R.id.home_bt_superleague);
		if(superLeagueButton == null)
			return;

		superLeagueButton.setWaitingMode();
	}

	public void onEventMainThread(OnOpeningNewFragmentOverHome event) {
		// Lets the presenter react when another fragment opens on top of home.
		presenter.onNewFragmentOpenedOverHome();
	}

	public void onEventMainThread(OnClosingFragmentOverHome event) {
		// The matching notification for when that covering fragment closes.
		presenter.onFragmentClosedOverHome();
	}

	@Override
	public void showBuyDialog(BuyMessage buyMessage, Runnable onClickListener) {
		// The OK button dismisses the dialog before running the caller's listener.
		DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		BuyBuilder dialog = (BuyBuilder) dialogBuilder.getBuilder(DialogType.BUY);
		dialog.loadBuyMessage(buyMessage);
		dialog.setOKButton(null, view -> {
			dialog.dismiss();
			onClickListener.run();
		});
		dialog.show();
	}

	@Override
	public void loadPromotion(Promotion promotion) {
		// A null promotion is not saved to the host, but it is still passed on to the button
		// below.
		if(promotion != null)
			miInterfaz.setPromotion(promotion);

		// Guards against views not being bound yet or the promotion button being absent.
		if(views != null && views.get(R.id.home_bt_promotion) != null)
			((PromotionButton) views.get(R.id.home_bt_promotion)).loadPromotion(promotion);
	}

	@Override
	public void launchPromotionAction(Promotion promotion) {
		// The action is chosen by promotion type, so promotion must be non-null here.
		PromotionActionHandler actionHandler = new PromotionActionHandler();
		actionHandler.getAction(promotion.getPromotionType()).execute(miInterfaz, promotion);
	}

	public void onEventMainThread(OnNewPromotion event){
		// Forwards the promotion carried by the event.
		presenter.onNewPromotion(event.getPromotion());
	}

	@Override
	public Promotion getSavedPromotion() {
		// Promotions are stored on the host, so they outlive this fragment's view.
		return miInterfaz.getPromotion();
	}

	@Override
	public void savePromotion(Promotion promotion) {
		// Writes the promotion to the host storage that getSavedPromotion reads.
		miInterfaz.setPromotion(promotion);
	}

	@Override
	public void onEventMainThread(OnDailyTasksUpdate event){
		// The parent handler runs first, then the presenter refreshes the daily tasks counter.
		super.onEventMainThread(event);
		presenter.onDailyTasksUpdate();
	}

	@Override
	public void setCurrentDailyTasksNumber(String text) {
		// Sets the counter text shown on the daily tasks toolbar item.
		TextView tv = (TextView) views.get(R.id.home_toolbar_tv_daily_tasks_counter);
		tv.setText(text);
	}

	@Override
	public void launchDailyTasks() {
		// Opens the daily tasks screen with the current user's daily tasks list.
		miInterfaz.cambiarDeFragment(Tasks.newInstance(TasksType.DAILY, UserManager.getInstance().getUser().getDailyTasks()));
	}

	@Override
	public void launchImprovePlayer(Footballer footballer) {
		// Called from the improve-player bar through its navigator.
		miInterfaz.cambiarDeFragment(ImproveFootballer.newInstance(footballer));
	}

	@Override
	public void showLeagueButton() {
		// The league banner doubles as the league button, and the hide method uses GONE.
		views.get(R.id.league_banner).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLeagueButton() {
		views.get(R.id.league_banner).setVisibility(View.GONE);
	}

	@Override
	public void showPlayTournamentButton() {
		// The hide counterpart uses GONE, so the layout collapses the button's space.
		views.get(R.id.home_bt_tournaments).setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePlayTournamentButton() {
		views.get(R.id.home_bt_tournaments).setVisibility(View.GONE);
	}

	@Override
	public void showSprintsButton() {
		views.get(R.id.home_bt_superleague).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isFullScreenFragment() {
		// Home does not report itself as a full-screen fragment.
		return false;
	}

	public void onEventMainThread(OnPlanetUp onPlanetUp) {
		// A planet-up event makes the presenter handle the level change.
		presenter.onPlanetUp();
	}

	@Override
	public void loadLeagueBannerPlanetColor() {
		// The planet colour is reloaded only when the banner's first child is a NormalLeague.
		// Otherwise nothing happens.
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		if(leagueBanner != null && leagueBanner.getChildAt(0) instanceof NormalLeague) {
			NormalLeague normalLeague = (NormalLeague) leagueBanner.getChildAt(0);
			normalLeague.loadPlanetColor();
		}
	}

	public void onEventMainThread(OnPlanetUpClose onPlanetUpClose) {
		// Closing the planet-up screen advances the sequence.
		presenter.processStep();
	}

	@Override
	public void launchPlanetInfoTutorial() {
		// Returns without launching when the fragment has no view.
		if(getView() == null)
			return;

		// The tutorial targets the planet header view found under this fragment's root.
		View targetView = getView().findViewById(R.id.cabecera_01_tv_planet);
		// Posted on the target view, so obtainViewInfo reads it after pending UI work has run.
		targetView.post(() -> miInterfaz.cambiarDeFragment(PlanetInfoTutorial.newInstance(PlanetInfoTutorial.obtainViewInfo(targetView))));
	}

	public void onEventMainThread(OnPlanetInfoClose event) {
		// Closing planet info advances the sequence.
		presenter.processStep();
	}

	@Override
	public boolean hasToShowPlanetInfoTutorial() {
		// The decision is delegated to PlanetInfoTutorial using this fragment's context.
		return PlanetInfoTutorial.hasToShowPlanetInfoTutorial(getCustomContext());
	}

	@Override
	public void setHasBeenSpiedText(String spiedBy) {
		((TextView)views.get(R.id.home_tv_has_been_spied)).setText(spiedBy);
	}

	@Override
	public void showSpiedLayer() {
		// showSpiedLayer and hideSpiedLayer toggle the same layer between VISIBLE and GONE.
		View spiedLayer = views.get(R.id.home_rl_spied_layer);
		spiedLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSpiedLayer() {
		View spiedLayer = views.get(R.id.home_rl_spied_layer);
		spiedLayer.setVisibility(View.GONE);
	}

	@Override
	public void launchLeagueMatchResult() {
		// The league result screens report back through close events.
		miInterfaz.cambiarDeFragment(LeagueMatchResult.newInstance());
	}

	public void onEventMainThread(OnLeagueMatchResultClosed onLeagueMatchResultClosed) {
		// Closing the match result advances the sequence.
		presenter.processStep();
	}

	@Override
	public void launchLeagueSeasonResult() {
		// Opens the league season result screen.
		miInterfaz.cambiarDeFragment(LeagueSeasonResult.newInstance());
	}

	public void onEventMainThread(OnLeagueSeasonResultClosed onLeagueSeasonResultClosed) {
		// Closing the season result advances the sequence.
		presenter.processStep();
	}

	@Override
	public void launchTapjoyAppLaunch() {
		((MainActivity)getActivity()).getFMAds().launchAppLaunch();
		// The app-launch offer is started through FMAds and the sequence advances immediately.
		presenter.processStep();
	}

	@Override
	public void launchRanking() {
		// Opens the ranking screen.
		miInterfaz.cambiarDeFragment(RankingFragment.newInstance());
	}

	@Override
	public boolean hasToShowTapjoyAppLaunch() {
		// The flag lives on MainActivity, so it survives this fragment being recreated.
		return ((MainActivity) getActivity()).hasToShowTapjoyAppLaunch();
	}

	@Override
	public void setHasToShowTapjoyAppLaunch(boolean hasToShow) {
		((MainActivity) getActivity()).setHasToShowTapjoyAppLaunch(hasToShow);
	}

	@Override
	public void setRankingButtonPointsTitle(String totalPoints) {
		((RankingButton)views.get(R.id.home_rankingbutton)).setTitle(totalPoints);
	}

	@Override
	public void setRankingButtonPointsSubtitle(String rankingName) {
		((RankingButton)views.get(R.id.home_rankingbutton)).setSubtitleText(rankingName);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again, the free-coins visibility check from onResume is
		// repeated.
		super.onHiddenChanged(hidden);
		if(!hidden && freeCoinsButton != null) {
			AdsCappingManager adsCappingManager = AdsCappingManager.getInstance();
			if(AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton().isEnabled() && adsCappingManager.hasToShowVideo(VideoLocation.FREE_COINS))
				freeCoinsButton.show();
			else
				freeCoinsButton.hide();
		}

		// Returns early if the banner is absent.
		LeagueBanner leagueBanner = (LeagueBanner) views.get(R.id.league_banner);
		if(leagueBanner == null)
			return;

		// The banner is told about both hiding and showing.
		leagueBanner.onHiddenChanged(hidden);
	}
}
