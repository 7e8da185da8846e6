/*
 * Shows a single overlay that lists the user's idle footballers in a grid, filtered by position
 * tabs. In MEJORAR mode a tapped player becomes a level-up preview with before and after value,
 * level and multiplier, the improve time and a price. create() builds the layer and its inner
 * FootballerAdapter; a row tap calls previewMejorar, which fills the preview, wires the improve
 * buttons to that footballer and counts the shown value up. The optional rewarded-video path runs
 * through the VideoCallback and register callbacks, which reuse the footballer and the two views
 * stored by the last preview, so they only make sense after previewMejorar has run.
 */
package com.fennenex.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.R;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.videorewardssections.PlayerLevelUp;
import com.fennenex.animations.SelectorJugadorAnimations;
import com.fennenex.busevents.tutorial.OnPlayerToImprovePreview;
import com.fennenex.commons.Layer;
import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.improve.interactor.ImprovePlayerRegisterOptinVideoReward;
import com.fennenex.core.improve.interactor.ImprovePlayerRegisterOptinVideoRewardImpl;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectorJugador implements VideoCallback,
									  ImprovePlayerRegisterOptinVideoReward.Callback{
		
	/**
	 * Value of tipo that turns on level icons in the grid, the preview on tap and the improve
	 * texts; with any other value a row tap does nothing.
	 */
	public static final int MEJORAR = 2;
	private MiInterfaz miInterfaz;
	private ISelectorJugador iSelector;
	/**
	 * tipo is matched against MEJORAR here and in the adapter; height is only handed to the show
	 * and close animations.
	 */
	private int tipo, height;
	/**
	 * Footballer of the most recent preview; onReward sends its id and level to the server, so it
	 * stays null until a row has been tapped in MEJORAR mode.
	 */
	private Footballer footballer;
	/**
	 * Both are looked up in previewMejorar and then shown or hidden by the video and register
	 * callbacks.
	 */
	private View accelerateButton, tiempoMejoraRewardedLayout;
	
	public SelectorJugador(MiInterfaz miInterfaz, ISelectorJugador iSelector, int tipo, int height){
		this.miInterfaz = miInterfaz;
		this.iSelector = iSelector;
		this.tipo = tipo;
		this.height = height;
	}
	
	/**
	 * Builds, wires and attaches the selector layer, then either animates it in or hands over to
	 * the tutorial. Does nothing if a layer with the selector's id is already shown or if
	 * inflation returns null.
	 */
	public void create(){
		
		//solo puede haber un selector en pantalla
		if(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador)) != null) return;
		
		View v = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.inc_selector_jugador, miInterfaz.getParentViewContainer(), false);
		if(v == null) return;
		// This id is what the duplicate check above and every removeLayerById call look for, so it
		// must stay the safe id of this same layout.
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
		final Views vw = new Views(v);
		
		// Starts in list mode: filters and grid visible, name bar and preview hidden.
		showPreviewMejorar(vw, false);

		ImageView iv = (ImageView) vw.get(R.id.inc_selector_jugador_iv_jugador);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(iv, FMEmployeeManager.getInstance().getCoach());
		
		ImageView ivico = (ImageView) vw.get(R.id.inc_selector_jugador_iv_close);
		ivico.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));

		ImageUtils.setTint((ImageView) vw.get(R.id.inc_selector_jugador_iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

		View closeButton = vw.get(R.id.inc_selector_jugador_iv_close);
		// The hide animation runs first and the layer is removed only in its end callback, so the
		// view stays on screen until the animation finishes.
		closeButton.setOnClickListener(v1 -> SelectorJugadorAnimations.closeSelectorJugadorFragment(height, vw,
                () -> miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador))));
		
		
		// One filter state shared by all five tab listeners; each tap flips one flag and rebuilds
		// the adapter's list from the roster, so the grid follows the current combination of tabs.
		final Filtros filtros = new Filtros();
		
		ImageView ivgk = (ImageView) vw.get(R.id.inc_selector_jugador_iv_gk);
		
		ivgk.setOnClickListener(v12 -> {
            filtros.isGKOn = !filtros.isGKOn;
            ((ImageView) v12).setImageResource(filtros.isGKOn ? R.drawable.tab_gk_on : R.drawable.tab_gk_off);
            FootballerAdapter adapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
            // addPlayers replaces the list, and notifyDataSetChanged makes the GridView redraw it;
            // without the notify the grid keeps showing the old rows.
            adapter.addPlayers(filtros);
            adapter.notifyDataSetChanged();
        });
		
		View previewMejorarCancel = vw.get(R.id.inc_selector_jugador_iv_mejorar_back);
		// Going back from the preview only shows the list again; the preview's contents and the
		// stored footballer are left as they were.
		previewMejorarCancel.setOnClickListener(v13 -> showPreviewMejorar(vw, false));
		
		ImageView ivdf = (ImageView) vw.get(R.id.inc_selector_jugador_iv_df);
		ivdf.setOnClickListener(v14 -> {
            filtros.isDFOn = !filtros.isDFOn;
            ((ImageView) v14).setImageResource(filtros.isDFOn ? R.drawable.tab_df_on : R.drawable.tab_df_off);
            FootballerAdapter adapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
            adapter.addPlayers(filtros);
            adapter.notifyDataSetChanged();
        });
		
		ImageView ivmd = (ImageView) vw.get(R.id.inc_selector_jugador_iv_md);
		ivmd.setOnClickListener(v15 -> {
            filtros.isMDOn = !filtros.isMDOn;
            ((ImageView) v15).setImageResource(filtros.isMDOn ? R.drawable.tab_md_on : R.drawable.tab_md_off);
            FootballerAdapter adapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
            adapter.addPlayers(filtros);
            adapter.notifyDataSetChanged();
        });
		
		ImageView ivfw = (ImageView) vw.get(R.id.inc_selector_jugador_iv_fw);
		ivfw.setOnClickListener(v16 -> {
            filtros.isFWOn = !filtros.isFWOn;
            ((ImageView) v16).setImageResource(filtros.isFWOn ? R.drawable.tab_fw_on : R.drawable.tab_fw_off);
            FootballerAdapter adapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
            adapter.addPlayers(filtros);
            adapter.notifyDataSetChanged();
        });
		
		ImageView ivactives = (ImageView) vw.get(R.id.inc_selector_jugador_iv_actives);
		ivactives.setOnClickListener(v17 -> {
            filtros.isActivesOn = !filtros.isActivesOn;
            ((ImageView) v17).setImageResource(filtros.isActivesOn ? R.drawable.tab_actives_on : R.drawable.tab_actives_off);
            FootballerAdapter adapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
            adapter.addPlayers(filtros);
            adapter.notifyDataSetChanged();
        });
		
        ImageUtils.setTint((ImageView) vw.get(R.id.inc_selector_jugador_iv_mountains), R.drawable.cabecera_training, R.drawable.cabecera_training_mask);
		
		// The adapter fills itself from the roster with every filter on, which matches the
		// starting state of filtros.
		FootballerAdapter adapter = new FootballerAdapter(miInterfaz.getMApplicationContext(), tipo, iSelector, miInterfaz, vw);
        ((GridView) vw.get(R.id.inc_selector_jugador_gv)).setAdapter(adapter);
		
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_actives)).setText(Lang.get("entrenamiento", "jugadores_activos"));
        // In MEJORAR mode the message and title switch to the improve wording and the
        // active-players row is hidden.
        if(MEJORAR == tipo){
            ((TextView) vw.get(R.id.inc_selector_jugador_tv_mensaje)).setText(Lang.get("mejorar", "selecciona_jugador2"));
            ((TextView) vw.get(R.id.inc_selector_jugador_tv_titulo)).setText(Lang.get("seccion", "mejorar_jugador"));
            vw.get(R.id.inc_selector_jugador_rl_actives).setVisibility(View.GONE);
        }
		
		// The layer is attached before the animation or tutorial starts, so the view is on screen
		// when either runs.
		miInterfaz.setLayer(v);
		
		//show animation
		if (hasToDisplayTutorial()) {
			// Posted to the view so the fragment change runs on a later UI pass, after setLayer
			// has added the view; in this branch the show animation is not played.
			v.post(() -> loadTutorial(miInterfaz));
		} else {
			SelectorJugadorAnimations.showSelectorJugadorFragment(height, vw);
		}
	}

	private void loadTutorial(MiInterfaz miInterfaz) {
		miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
	}
	
	/**
	 * Static counter for the value count-up, so all instances share it; previewMejorar resets it
	 * to the player's current value before each animation.
	 */
	private static int showedValue;
	
	/**
	 * Switches to preview mode and fills it for fb: current level, value and multiplier on one
	 * side, and next level, target value and multiplier on the other. It also sets the improve
	 * time, the optional video shortcut and the price. It runs on every row tap, so each call
	 * overwrites everything the previous player set.
	 */
	private void previewMejorar(final Views vw, Footballer fb, final MiInterfaz miInterfaz){
		
		this.footballer = fb;
		FootballerManager footballerManager = new FootballerManager(fb);
		showPreviewMejorar(vw, true);

		((TextView) vw.get(R.id.inc_selector_jugador_tv_nombre_mejora)).setText(fb.getNickname());
		
		vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora).setBackgroundColor(Functions.getPersonalizedColor());
		((TextView) vw.get(R.id.inc_selector_jugador_tv_tiempo_mejora)).setText(Lang.get("mejorar", "tiempo_mejora"));
		// Improve time in seconds; it is also the base for the reduced video time below.
		int secsMejora = footballerManager.obtainImproveTime();
		((TextView) vw.get(R.id.inc_selector_jugador_tv_duracion)).setText(Functions.getFormattedTextFromSecs(secsMejora));
		
		((PlayerView) vw.get(R.id.inc_selector_jugador_jv_antes_jugador)).drawPlayer(fb);
		
		ImageView ivAntesNivel = (ImageView) vw.get(R.id.inc_selector_jugador_iv_antes_nivel);
		// The level icon is fetched from the CDN by level number, e.g. level 3 loads
		// icon_level3.png; the after side uses level + 1.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + fb.getLevel() + ".png"), ivAntesNivel);
		
		String planetImage = Config.planetsManager.getPlanet(fb.getPlanetId()).getPlanetImage().get();
		// The cache turns the planet's image key into a local drawable resource id, which both
		// sides of the preview use.
		int planetId = PlanetImageCacheSingleton.getInstance().get(planetImage);
		
		((ImageView) vw.get(R.id.inc_selector_jugador_iv_preview_planet)).setImageResource(planetId);
		((ImageView) vw.get(R.id.inc_selector_jugador_iv_postview_planet)).setImageResource(planetId);
		
		((TextView) vw.get(R.id.inc_selector_jugador_tv_antes_player_value)).setText(Functions.formatNumber(fb.getPlayerValue()));
		
		// The multiplier is a fraction; e.g. 0.15 becomes 15 and shows as +15%, with the int cast
		// dropping any decimals.
		float size = footballerManager.obtainLevelMultiplier(fb.getLevel());
		size*=100.0f;
		((TextView) vw.get(R.id.inc_selector_jugador_tv_antes_percent)).setText("+" +  (int) size + "%");

		((PlayerView) vw.get(R.id.inc_selector_jugador_jv_despues_jugador)).drawPlayer(fb);
		
		ImageView ivDespuesNivel = (ImageView) vw.get(R.id.inc_selector_jugador_iv_despues_nivel);
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + (fb.getLevel()+1) + ".png"), ivDespuesNivel);
		
		// Target value after the level-up; incremento is how far the counter has to climb from the
		// current value.
		final int valorSubir = footballerManager.obtainImprovingPoints();
		final int incremento = valorSubir - fb.getPlayerValue();
		// The after label starts at the current value and is counted up to valorSubir once the
		// selection animation finishes.
		showedValue = fb.getPlayerValue();
		((TextView) vw.get(R.id.inc_selector_jugador_tv_despues_player_value)).setText(Functions.formatNumber(showedValue));
		
		size = footballerManager.obtainLevelMultiplier(fb.getLevel()+1);
		size*=100.0f;
		((TextView) vw.get(R.id.inc_selector_jugador_tv_despues_percent)).setText("+" + (int) size + "%");

		//Pasos necesarios para mostrar el cuadro de mejora de jugador con vídeo si corresponde.
		accelerateButton = vw.get(R.id.inc_selector_jugador_cl_accelerate_button);
		tiempoMejoraRewardedLayout = vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora_rewarded);
		final PlayerLevelUp playerLevelUpSection = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getPlayerLevelUp();
		tiempoMejoraRewardedLayout.setVisibility(View.GONE); //Por defecto lo dejamos oculto hasta que sepamos si tenemos que mostrarlo o no.
		// The shortcut is offered only when the ad config has a level-up section and the capping
		// manager still allows a video at this location.
		if (playerLevelUpSection != null && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.IMPROVE_PLAYER)){
			// Example: saveTimePct 0.25 with 3600 s gives 25 percent and a reduced time of 3600 -
			// 900 = 2700 s, computed in float and cast to long.
			int porcentajeAhorro = (int) (playerLevelUpSection.getSaveTimePct() * 100);
			long tiempoMejoraSectionInSeconds = (long) (secsMejora - (float) secsMejora * playerLevelUpSection.getSaveTimePct());

			String ahorroDeTiempo = Lang.get("video_reward", "time_off").replace("$$$", String.valueOf(porcentajeAhorro));
			((TextView)vw.get(R.id.inc_selector_jugador_tv_extra_bonus)).setText(Lang.get("video_reward", "extra_bonus"));
			((TextView)vw.get(R.id.inc_selector_jugador_tv_time_off)).setText(ahorroDeTiempo);
			((TextView)vw.get(R.id.inc_selector_jugador_tv_watch_video)).setText(Lang.get("video_reward", "ver_video"));
			((TextView)vw.get(R.id.inc_selector_jugador_tv_tiempo_mejora_rewarded)).setText(Functions.getFormattedTextFromSecs(tiempoMejoraSectionInSeconds));

			// A tap shows loading, registers this object for video events and requests the video;
			// the loading state stays until onError, a connection or status error, or the register
			// callback hides it.
			accelerateButton.setOnClickListener(v -> {
                ((MainActivity) miInterfaz.getActivity()).showLoading();
                ((MainActivity) miInterfaz.getActivity()).getFMAds().attachVideoCallback(SelectorJugador.this);
                ((MainActivity) miInterfaz.getActivity()).getFMAds().loadVideo(VideoLocation.IMPROVE_PLAYER, SelectorJugador.this);
            });

			accelerateButton.setVisibility(View.VISIBLE);
		}
		else {
			accelerateButton.setVisibility(View.GONE);
		}

		// The price type comes from config, and the amount is for the level being reached, so a
		// level-2 player is priced for level 3.
		CurrencyType currencyType = CurrencyType.getCurrencyType(Config.config_improve_player_cost_type);
		Currency currency = new Currency(currencyType, obtainImprovingPrice(fb.getLevel() + 1));

		Button btImprove = (Button)vw.get(R.id.inc_selector_jugador_bt_improve);
		PayButton pbImprove = (PayButton)vw.get(R.id.inc_selector_jugador_pb_improve);

		// A free level-up shows the plain button. Otherwise the pay button shows the label, currency and
		// amount.
		if (currency.getAmount() == 0) {
			btImprove.setVisibility(View.VISIBLE);
			btImprove.setText(Lang.get("mejorar", "mejorar_jugador"));
			pbImprove.setVisibility(View.GONE);
		} else {
			btImprove.setVisibility(View.GONE);

			pbImprove.setVisibility(View.VISIBLE);
			pbImprove.setText(Lang.get("mejorar", "mejorar_jugador"));
			pbImprove.setCurrency(currency);
		}

		// The delay per step spreads the count-up over about 800 ms: with incremento 40 each step
		// waits 20 ms. Integer division gives 0 ms steps when incremento is above 800, and an
		// increment of zero uses 10 ms.
		SelectorJugadorAnimations.selectPlayerAnimation(vw, () -> updateValue(valorSubir, (TextView) vw.get(R.id.inc_selector_jugador_tv_despues_player_value), incremento != 0 ? 800/incremento : 10));
	}
	
	/**
	 * Adds one to showedValue per posted step, clamps it at value and posts itself again until the
	 * two match. If showedValue already equals value, the first step goes one over, is clamped
	 * back and stops.
	 */
	private void updateValue(final int value, final TextView text, final int millis){
		
		// A Handler made with no arguments binds to the calling thread's looper, so this must be
		// called from a thread that has one, such as the UI thread.
		new Handler().postDelayed(() -> {
            showedValue++;
            if(showedValue > value) showedValue = value;
            text.setText(Functions.formatNumber(showedValue));
            if(value != showedValue) updateValue(value, text, millis);
        }, millis);
	}
	
	/**
	 * Switches between list mode and preview mode by changing the visibility of the filter bar,
	 * grid, name bar and preview panel; each call sets all four.
	 */
	private void showPreviewMejorar(Views vw, boolean preview){
		if(preview){
			vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.GONE);
			vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.VISIBLE);
			vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.GONE);
			vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.VISIBLE);
		}
		else{
			vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.VISIBLE);
			vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.GONE);
			vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.VISIBLE);
			vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.GONE);
		}
	}
	
	/**
	 * True only when the tutorial has an unfinished sequence and no tutorial layer is already on
	 * screen.
	 */
	private boolean hasToDisplayTutorial() {
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		return TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen;
	}

	/**
	 * Cumulative price to reach improveNumLevel: the base cost for level 2 or below, otherwise
	 * base times (level - 1) plus the price of the level before. With base c, level 3 costs 2c + c
	 * = 3c and level 4 costs 3c + 3c = 6c, which is c times (n - 1) n / 2.
	 */
	private int obtainImprovingPrice(int improveNumLevel) {
		if (improveNumLevel <= 2) {
			return Config.config_improve_player_cost_value;
		}

		return Config.config_improve_player_cost_value * (improveNumLevel-1) + obtainImprovingPrice(improveNumLevel-1);
	}

	//region Code to show video and request to server
	//
	// Al recibir la recompensa del vídeo la registramos en el servidor.
	//
	@Override
	public void onReward(VideoLocation placement, String description, MetricData metricData) {
		((MainActivity)miInterfaz.getActivity()).getFMAds().detachVideoCallback(this);
		// The callback is detached first so this instance gets no further video events; the reward
		// is then registered for the last previewed footballer's id and level, and the results
		// arrive in the register callbacks below.
		new ImprovePlayerRegisterOptinVideoRewardImpl().execute(metricData, this,
				footballer.getId(), footballer.getLevel());
	}

    /**
     * Part of the register callback interface; nothing here reacts to a buy message, and the next
     * two methods are empty as well.
     */
    @Override
    public void updateBuyMessage(BuyMessage buymsg) {

    }

    @Override
	public void updateAppsFlyer() {}

	@Override
	public void updateLevelUp() {}

	/**
	 * Once the video has loaded, the shortcut and the reduced time are hidden, so the button can't
	 * be tapped again while this request is in progress.
	 */
	@Override
	public void onVideoLoaded() {
		//Ocultamos el botón correspondiente
		accelerateButton.setVisibility(View.GONE);
		tiempoMejoraRewardedLayout.setVisibility(View.GONE);
	}

	/**
	 * No video could be had: stop listening, end the loading state, remove the offer from this
	 * preview and tell the user no videos are available.
	 */
	@Override
	public void onError() {
		((MainActivity)miInterfaz.getActivity()).getFMAds().detachVideoCallback(this);
		((MainActivity)miInterfaz.getActivity()).hideLoading();
		accelerateButton.setVisibility(View.GONE);
		tiempoMejoraRewardedLayout.setVisibility(View.GONE);
		miInterfaz.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
	}


	/**
	 * The server accepted the reward: loading ends and the reduced improve time is shown in place
	 * of the button.
	 */
	@Override
	public void onImprovePlayerRegisterOptinVideoReward(JSONObject data) {
		((MainActivity)miInterfaz.getActivity()).hideLoading();
		accelerateButton.setVisibility(View.GONE);
		tiempoMejoraRewardedLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Both error paths end the loading started by the accelerate tap before passing the message to
	 * the activity's dialogs.
	 */
	@Override
	public void onConnectionError(boolean enableServerButton, String descError) {
		((MainActivity)miInterfaz.getActivity()).hideLoading();
		((MainActivity)miInterfaz.getActivity()).showNoConnectionDialog(descError);
	}

	@Override
	public void onStatusServerError(ServerResponse response) {
		((MainActivity)miInterfaz.getActivity()).hideLoading();
		((MainActivity)miInterfaz.getActivity()).processServerError(response.getStatus(), response.getTitle(), response.getMessage());
	}

	/**
	 * Passed straight on to the activity, as is the world cup variant below.
	 */
	@Override
	public void launchPlanetLevelUp() {
		((MainActivity)miInterfaz.getActivity()).launchPlanetLevelUp();
	}

	@Override
	public void launchWorldCupPlanetLevelUp() {
		((MainActivity)miInterfaz.getActivity()).launchWorldCupPlanetLevelUp();
	}

	/**
	 * The JSON overload does nothing, so only the ServerResponse overload ends the loading state.
	 */
	@Override
	public void onStatusServerError(JSONObject response) {
	}
	//endregion
	//---------------------------------------------------------------------------------------------
	public class FootballerAdapter extends BaseAdapter{
		
		private Context c;
		private int tipo;
		private List<Footballer> footballers;
		private ISelectorJugador iSelectorJugador;
		private MiInterfaz miInterfaz;
		/**
		 * The selector's own view set, so a row tap can fill the preview inside the same layer.
		 */
		private Views vw;
		
		FootballerAdapter(Context c, int tipo, ISelectorJugador iSelectorJugador,
				MiInterfaz miInterfaz, Views vw){
			this.c = c;
			this.tipo = tipo;
			footballers = new ArrayList<>();
			this.iSelectorJugador = iSelectorJugador;
			this.miInterfaz = miInterfaz;
			this.vw = vw;
			// Fills the list with the default filters, all on, so the grid starts with every idle
			// footballer of the four positions.
			addPlayers(new Filtros());
		}

		@Override
		public int getCount() {
			return footballers.size();
		}

		@Override
		public Footballer getItem(int index) {
			return footballers.get(index);
		}

		@Override
		public long getItemId(int id) {
			// Row ids are not used; every row reports 0.
			return 0;
		}
		
		/**
		 * Index of the first footballer with this id in the current filtered list; it returns 0
		 * when none matches, the same result as a match at index 0.
		 */
		public int getPosition(int footballerId){
			int pos = 0;
			boolean found = false;
			for(int i=0; i<footballers.size() && !found; i++){
				if(footballers.get(i).getId() == footballerId){
					found = true;
					pos = i;
				}
			}
			return pos;
		}
		
		/**
		 * Keeps the row's child views on the recycled view's tag so getView skips findViewById
		 * after the first inflation.
		 */
		private class ViewHolder {
			ImageView item_entmej_jugador_iv_nivel, item_entmej_jugador_iv_pos, ivPlanet;
			TextView item_entmej_jugador_tv_nombre, item_entmej_jugador_tv_player_value;
			RelativeLayout item_entrenando_mejorando_jugador_rl_raiz;
			PlayerView jugadorView;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup viewGroup) {
			
			ViewHolder holder;
			final Footballer fb = footballers.get(position);
			
			// A null convertView means no recycled row is available, so a new one is inflated and
			// its holder built; otherwise the holder is read back from the tag.
			if (v == null) {
				v = LayoutInflater.from(this.c).inflate(R.layout.item_entrenando_mejorando_jugador, viewGroup, false);

				holder = new ViewHolder();
				holder.jugadorView = v.findViewById(R.id.item_entmej_jugador_jv);
				holder.item_entrenando_mejorando_jugador_rl_raiz = v.findViewById(R.id.item_entrenando_mejorando_jugador_rl_raiz);
				holder.item_entmej_jugador_iv_nivel = v.findViewById(R.id.item_entmej_jugador_iv_nivel);
				holder.item_entmej_jugador_iv_pos = v.findViewById(R.id.item_entmej_jugador_iv_pos);
				holder.item_entmej_jugador_tv_nombre = v.findViewById(R.id.item_entmej_jugador_tv_nombre);
				holder.item_entmej_jugador_tv_player_value = v.findViewById(R.id.item_entmej_jugador_tv_player_value);
				holder.ivPlanet = v.findViewById(R.id.item_entrenando_mejorando_jugador_iv_planet);
				
				v.setTag(holder);
			}
			else{
				holder = (ViewHolder) v.getTag();	
			}

			// The level icon is only set in MEJORAR mode; in other modes the row keeps the
			// visibility from its layout.
			if(MEJORAR == tipo){
				holder.item_entmej_jugador_iv_nivel.setVisibility(View.VISIBLE);
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + fb.getLevel() + ".png"), holder.item_entmej_jugador_iv_nivel);
			}

			// The position icon is chosen by type; any other position type leaves the icon as it
			// was.
			switch(fb.getPositionType()){
				case GOALKEEPER: holder.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_gk);
									break;
				case DEFENSE: holder.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_df);
									break;
				case MIDFIELDER: holder.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_md);
									break;
				case FORWARD: holder.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_fw);
									break;
            }
			
			holder.item_entmej_jugador_tv_nombre.setText(fb.getNickname());
			holder.item_entmej_jugador_tv_player_value.setText(Functions.formatNumber(fb.getPlayerValue()));
			holder.jugadorView.drawPlayer(fb);
			
			// The listener is bound again on every bind so it captures this row's footballer. In
			// MEJORAR mode the tap fills the preview and rebinds both improve buttons, so the
			// player previewed last is the one passed to onPlayerSelected after the layer is
			// removed.
			holder.item_entrenando_mejorando_jugador_rl_raiz.setOnClickListener(v1 -> {
                if(MEJORAR == tipo){
                    previewMejorar(vw, fb, miInterfaz);

                    View btnMejorar = vw.get(R.id.inc_selector_jugador_bt_improve);
                    btnMejorar.setOnClickListener(v13 -> {
                        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                        iSelectorJugador.onPlayerSelected(fb);
                    });

                    PayButton pbMejorar = (PayButton)vw.get(R.id.inc_selector_jugador_pb_improve);
                    pbMejorar.setOnClickListener(v12 -> {
                        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                        iSelectorJugador.onPlayerSelected(fb);
                    });

					// Announces the preview on the default EventBus for any subscriber.
					EventBus.getDefault().post(new OnPlayerToImprovePreview());
                }
            });

			String planetImage = Config.planetsManager.getPlanet(fb.getPlanetId()).getPlanetImage().get();
			int planetId = PlanetImageCacheSingleton.getInstance().get(planetImage);
			holder.ivPlanet.setImageResource(planetId);

			return v;
		}
		
		/**
		 * Rebuilds the list from scratch from the user's IDLE footballers, keeping one only if the
		 * flag for its position is on; with all four off the grid is empty, and a footballer of
		 * any other position type is never added.
		 */
		void addPlayers(Filtros filtros){
			footballers.clear();
			for(Footballer footballer : UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IDLE)){
				
				boolean addGK = filtros.isGKOn && footballer.getPositionType() == PositionType.GOALKEEPER;
				boolean addDF = filtros.isDFOn && footballer.getPositionType() == PositionType.DEFENSE;
				boolean addMD = filtros.isMDOn && footballer.getPositionType() == PositionType.MIDFIELDER;
				boolean addFW = filtros.isFWOn && footballer.getPositionType() == PositionType.FORWARD;
				
				if(addGK || addDF || addMD || addFW) footballers.add(footballer);
			}
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------
	
	private class Filtros {
		private boolean isGKOn = true;
		private boolean isDFOn = true;
		private boolean isMDOn = true;
		private boolean isFWOn = true;
		private boolean isActivesOn = true;
	}

}
