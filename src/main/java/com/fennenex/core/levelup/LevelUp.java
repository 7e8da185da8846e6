/*
 * Shows the level-up overlay when the user has pending level-up data. show() inflates the layout,
 * binds the presenter, and lets it fill the layout through the LevelUpView callbacks implemented
 * here. It then wires the buttons, starts a chained entry animation, attaches the overlay as a
 * layer and clears the pending data. Award cards are built from the award JSON ("tipo",
 * "cantidad", "datos") and placed in the reward container. Video-ad, loading, error and toast
 * requests go to the host cast to MainActivity.
 */
package com.fennenex.core.levelup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.VideoRewards;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.fans.Fans;
import com.fennenex.core.home.Home;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.league.league.League;
import com.fennenex.core.levelup.model.Section;
import com.fennenex.core.levelup.presenter.LevelUpPresenter;
import com.fennenex.core.levelup.presenter.LevelUpPresenterImpl;
import com.fennenex.core.levelup.presenter.LevelUpView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tournaments.Tournaments;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.gifts.model.GiftType;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * Almost every callback looks up a child of the inflated layer through the view field, so show()
 * must have inflated it before the presenter calls into this class.
 */
public class LevelUp implements LevelUpView, BaseView {
    /**
     * Root of the inflated level-up layer. It stays null until show() assigns it, and its id is
     * replaced with the safe layout id so the continue button can remove the layer by that id.
     */
    private View view;
    /**
     * Host that adds and removes layers and switches fragments. Cast to MainActivity, it also
     * handles ads, loading, errors and toasts.
     */
    private MiInterfaz miInterfaz;
    private LevelUpPresenter presenter;
    /**
     * Read once from Config.displayMetrics when the object is built, and used as the start offset
     * so the black bars slide up from a full screen height below.
     */
    private int screenHeight;

    public LevelUp(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
        this.screenHeight = Config.displayMetrics.heightPixels;
        // Created here but bound to this view only in show(), so presenter work that needs the
        // view must wait until then.
        this.presenter = new LevelUpPresenterImpl();
    }

    /**
     * Wraps the user's level-up payload in Data and converts it to a JSONObject. An object with at
     * least one key counts as a pending level-up; an empty one means there is nothing to show.
     */
    public static boolean hasRisenLevel() {
        JSONObject jsonObject = Data.getInstance(UserManager.getInstance().getUser().getLevelUp()).toJSONObject();
        return jsonObject.length() > 0;
    }

    public void show() {
        // Nothing is inflated and the presenter is never touched when there is no pending
        // level-up.
        if(!hasRisenLevel()) {
           return;
        }

        // An inflation failure aborts silently. Nothing has been bound or attached at this point,
        // so no state is left half set up.
        try {
            view = getLevelUpView();
        } catch (Exception e) {
            return;
        }

        // setView must come before initialize so the presenter's calls reach this instance.
        // initialize runs before the animations, so the texts and the award it fills in exist
        // before the animation chain fades them in.
        presenter.setView(this);
        presenter.initialize();
        loadListeners();
        loadAnimations();
        // The layer is attached only after it has been fully populated and its listeners set.
        miInterfaz.setLayer(view);

        // Clearing is posted to the view's queue rather than done inline. Once it runs,
        // hasRisenLevel returns false, so a later show() does not display the same level-up again.
        view.post(() -> UserManager.getInstance().getUser().clearLevelUp());
        WizzoControllerImpl.getInstance().sendLevelUpEventIfNeeded();
    }

    /**
     * These presenter callbacks have no effect on this screen and are left empty on purpose.
     */
    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {}

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {}

    @Override
    public void launchPlanetLevelUp() {}

    @Override
    public void launchWorldCupPlanetLevelUp() {}

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {}

    /**
     * The presenter decides which player container is shown. The animation chooses its target
     * separately through getPlayerContainer, based on Config.lic.
     */
    @Override
    public void showPlayerContainer() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_player_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayerContainer() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_player_container).setVisibility(View.GONE);
    }

    @Override
    public void showSpecialEditionPlayersContainer() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpecialEditionPlayersContainer() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container).setVisibility(View.GONE);
    }

    @Override
    public void loadPlayerLevelUpShirt() {
        String transparentImg = "drawable://" + R.drawable.player_levelup_mask;

        ImageDownloaderProvider.get().setImageCacheWithCallback(
                transparentImg,
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_player_levelup_shirt),
                () -> ImageUtils.setTint((ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_player_levelup_shirt),
                        R.drawable.player_levelup_mask,
                        Color.WHITE)
        );
    }

    /**
     * Both URLs are built from the franchise id and resolved through Config.cdn; for example, id
     * 12 gives "personalizada.levelup_player_12.png" and
     * "personalizada.levelup_player_shadow_12.png". The shadow view is the one getPlayerShadow
     * fades out when Config.lic is below 10000.
     */
    @Override
    public void loadLevelUpPlayerFranchise() {
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("personalizada.levelup_player_" + UserManager.getInstance().getUser().getFranchiseId()+ ".png"),
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players));
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("personalizada.levelup_player_shadow_" + UserManager.getInstance().getUser().getFranchiseId() + ".png"),
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_dark));
    }

    /**
     * The text setters below only write presenter-supplied strings into fixed views of the layer.
     */
    @Override
    public void setConseguidoText(String str) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_has_conseguido)).setText(str);
    }

    @Override
    public void setDesbloqueadoText(String str) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_has_desbloqueado)).setText(str);
    }

    @Override
    public void setContinueButtonText(String str) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_continue_btn)).setText(str);
    }

    @Override
    public void setLevelObtainedText(String str) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_level_obtained)).setText(str);
    }

    /**
     * Uses the same load-then-tint pattern as the shirt: the white tint is set in the callback
     * once the highlights drawable has loaded.
     */
    @Override
    public void loadHighlights() {
        ImageDownloaderProvider.get().setImageCacheWithCallback(
                "drawable://" + R.drawable.bg_colores_levelup,
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_reflejos_tintados_bg),
                () -> ImageUtils.setTint((ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_reflejos_tintados_bg),
                        R.drawable.bg_colores_levelup,
                        Color.WHITE)
        );
    }

    /**
     * Unlike the other images, the title background is tinted directly, without going through the
     * image downloader.
     */
    @Override
    public void loadTitleBackground() {
        ImageUtils.setTint((ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_title_level_up_bg), R.drawable.barra_news_mask, Color.WHITE);
    }

    @Override
    public void loadBackground() {
        ImageDownloaderProvider.get().setImageCache(
                "drawable://" + R.drawable.bg_levelup,
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_background)
        );
    }

    @Override
    public void loadPlayerLevelUp() {
        ImageDownloaderProvider.get().setImageCache(
                "drawable://" + R.drawable.player_levelup,
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_player_levelup)
        );
    }

    @Override
    public void setUnlockText(String str) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_desbloqueo)).setText(str);
    }

    /**
     * Left empty because the layer is already shown by show() itself.
     */
    @Override
    public void showLevelUp() {}

    /**
     * Maps the section to a target fragment. FANS, LEAGUE, TOURNAMENTS and IMPROVE_PLAYER have
     * their own screens, and every other section goes to Home. The fragment is created when the
     * listener is set, not on click, so repeated clicks reuse that same instance.
     */
    @Override
    public void setGoToButtonListener(Section section) {
        CommonFragment commonFragment;

        switch (section) {
            case FANS:
                commonFragment = Fans.newInstance();
                break;
            case LEAGUE:
                commonFragment = League.newInstance();
                break;
            case TOURNAMENTS:
                commonFragment = new Tournaments();
                break;
            case IMPROVE_PLAYER:
                commonFragment = ImproveFootballer.newInstance();
                break;
            default:
                commonFragment = new Home();
                break;
        }

        view.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir).setOnClickListener(view1 -> goToSection(commonFragment));
    }

    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        //Se añade primero el calback al MainActivity de gestion de videos
        ((MainActivity) miInterfaz).getFMAds().attachVideoCallback(videoCallback);
        //Se pide el video al manager para que realice la carga del mismo en el Activity
        ((MainActivity) miInterfaz).getFMAds().loadVideo(videoLocation, videoCallback);
    }

    /**
     * Must receive the same callback instance that was passed to loadVideo for the FMAds manager
     * to remove it.
     */
    @Override
    public void detachVideoCallback(VideoCallback videoCallback) {
        ((MainActivity) miInterfaz).getFMAds().detachVideoCallback(videoCallback);
    }

    /**
     * Hides the whole extra-bonus row, including its button.
     */
    @Override
    public void hideExtraBonusButton() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_rl_extra_bonus).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        ((MainActivity) miInterfaz).showLoading();
    }

    @Override
    public void hideLoading() {
        ((MainActivity) miInterfaz).hideLoading();
    }

    /**
     * Always returns true, whether or not the layer is still attached, so presenter checks based
     * on it never skip work.
     */
    @Override
    public boolean isViewVisible() {
        return true;
    }

    @Override
    public void processServerError(int error, String title, String msg) {
        ((MainActivity) miInterfaz).processServerError(error, title, msg);
    }

    @Override
    public void showToast(String msg) {
        ((MainActivity) miInterfaz).showToast(msg);
    }

    /**
     * Returns the application context rather than an activity context.
     */
    @Override
    public Context getCustomContext() {
        return miInterfaz.getMApplicationContext();
    }

    @Override
    public void showNoConnectionDialog(String msg) {
        miInterfaz.showNoConnectionDialog(msg);
    }

    @Override
    public void showInfoDialog(String msg) {
        miInterfaz.showInfoDialog(msg);
    }

    @Override
    public int getPersonalizedColor() {
        return ((MainActivity) miInterfaz).getPersonalizedColor();
    }

    /**
     * Removes every view, this layer included, before switching fragments, and then lets the
     * presenter release its resources.
     */
    private void goToSection(CommonFragment commonFragment) {
        miInterfaz.removeAllViews();
        miInterfaz.cambiarDeFragment(commonFragment);
        presenter.onDestroyView();
    }

    /**
     * The continue button closes only this layer; the extra-bonus button hands the whole flow to
     * the presenter.
     */
    private void loadListeners() {
        view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_continue_btn).setOnClickListener(view -> {
            // This id equals the one getLevelUpView assigned to the root, so the removal targets
            // this layer and nothing else.
            int id = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado);
            miInterfaz.removeLayerById(id);
            // Refreshes the header after closing, so any values changed by the level-up rewards
            // are shown.
            HeaderController.getInstance().update();
            presenter.onDestroyView();
        });

        view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_extra_bonus).setOnClickListener(view -> presenter.onExtraBonusClick());
    }

    /**
     * Turns "tipo" into a GiftType and builds a card for COINS, CASH, PLAYER or EQUIPMENT. Any
     * other type leaves the reward container as it was. COINS and CASH also send a GameAnalytics
     * design event with "cantidad" as a float when analytics is enabled.
     */
    @Override
    public void loadAward(JSONObject award) {
        GiftType giftType = GiftType.getGiftType(Data.getInstance(award).getInt("tipo").toInt());
        View awardView = null;

        if(GiftType.COINS == giftType) {
            awardView = getLoadedCoinsView(award);

            if(Config.config_game_analytics_abierto)
                GameAnalytics.newDesignEvent("Shields:LevelUp", Data.getInstance(award).getInt("cantidad").toInt()*1.0f);
        }
        else if(GiftType.CASH == giftType) {
            awardView = getLoadedCashView(award);

            if(Config.config_game_analytics_abierto)
                GameAnalytics.newDesignEvent("Cash:LevelUp",Data.getInstance(award).getInt("cantidad").toInt()*1.0f);
        }
        else if(GiftType.PLAYER == giftType) {
            // The "datos" object is turned back into a JSON string and parsed by Gson into a
            // Footballer.
            Footballer footballer = new GsonBuilder().create().fromJson(Data.getInstance(award).getJSONObject("datos").toJSONObject().toString(), Footballer.class);
            awardView = getFootballerView(footballer);
        }
        else if(GiftType.EQUIPMENT == giftType) {
            awardView = getLoadedEquipmentView(award);
        }

        // A card that failed to inflate comes back null, and in that case the container keeps its
        // previous contents.
        if(awardView != null) {
            LinearLayout premio = view.findViewById(R.id.inc_subirnivel_ll_premio);
            // Clearing the container first keeps repeated award loads from stacking cards.
            premio.removeAllViews();
            premio.setGravity(Gravity.CENTER_HORIZONTAL);
            premio.addView(awardView);
        }
    }

    /**
     * Hides the extra-bonus row if the video-rewards config is missing at any level, or if ad
     * capping says no level-up video should be shown. Only COINS awards show the bonus text. For
     * example, cantidad 500 with an extra coins pct of 0.2 gives round(100.0) = 100, which
     * replaces "$$$" in the translated string.
     */
    @Override
    public void loadExtraBonus(JSONObject award) {
        View maldecidoRL = view.findViewById(R.id.inc_subirnivel_desbloqueado_rl_extra_bonus);
        VideoRewards videoRewards = AdsManagerSingleton.getInstance().getVideoRewards();
        GiftType giftType = GiftType.getGiftType(Data.getInstance(award).getInt("tipo").toInt());

        if(videoRewards == null
                || videoRewards.getSections() == null
                || videoRewards.getSections().getLevelUp() == null
                || !AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.LEVEL_UP)) {
            maldecidoRL.setVisibility(View.GONE);
            return;
        }

        if(GiftType.COINS == giftType) {
            int reward = Data.getInstance(award).getInt("cantidad").toInt();
            int extraReward = Math.round(reward * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getLevelUp().getExtraCoinsPct());
            String rewardStr = Lang.get("video_reward", "extra_coins").replace("$$$", String.valueOf(extraReward));

            ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_extra_bonus)).setText(rewardStr);
        }
        else {
            // Awards that are not coins get no extra-bonus offer, so the row is hidden.
            maldecidoRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRewardText(String rewardText) {
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText(rewardText);
    }

    /**
     * Inflates the layout without a parent, and throws so that show() can stop when inflation
     * returns null.
     */
    private View getLevelUpView() throws Exception {
        View levelUpView = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.inc_subirnivel_desbloqueado, null, false);
        if (levelUpView == null) {
            throw new Exception("Can not inflate this view.");
        }

        final int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_subirnivel_desbloqueado);
        // Replaces the root id with the safe layout id, which the continue button later uses to
        // remove this layer.
        levelUpView.setId(safeLayoutId);
        return levelUpView;
    }

    /**
     * Uses the layer root as the inflation parent only for layout params; the card is not attached
     * until loadAward adds it. The level icon URL is built from the level, so level 3 gives
     * "icon_level3.png".
     */
    private View getFootballerView(Footballer footballer) {
        ViewGroup viewG = (ViewGroup) view;
        View v = Layer.inflar(miInterfaz.getActivity(), R.layout.item_daily_footballer, viewG, false);
        Views jugadoresCameraViews = new Views(v);

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"),
                (ImageView) jugadoresCameraViews.get(R.id.item_daily_footballer_iv_level));
        ((ImageView)jugadoresCameraViews.get(R.id.item_daily_footballer_iv_position)).setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
        ((TextView)jugadoresCameraViews.get(R.id.item_daily_footballer_tv_name)).setText(footballer.getName());
        ((PlayerView)v.findViewById(R.id.item_daily_footballer_pv)).drawPlayer(footballer);
        // The planet's image name is looked up in the image cache singleton, which turns it into a
        // drawable resource id.
        String planetImage = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        int planetImgId = PlanetImageCacheSingleton.getInstance().get(planetImage);
        ((ImageView)jugadoresCameraViews.get(R.id.item_daily_footballer_iv_planet)).setImageResource(planetImgId);
        // Player awards hide the layer's reward text, while the coin, cash and equipment cards
        // write an amount or a name into it.
        view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido).setVisibility(View.GONE);

        return v;
    }

    /**
     * Reads "nombre", "posicion", "imagen" and "team_value" from the award's "datos". The name
     * goes into the layer's reward text, and the card's own name and duration views are set to
     * INVISIBLE so they keep their space in the card's layout.
     */
    private View getLoadedEquipmentView(JSONObject equipments) {
        View equipmentView = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_equipamientos, (ViewGroup) view.findViewById(R.id.inc_subirnivel_ll_premio), false);

        if (equipmentView == null) {
            return null;
        }

        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText(Data.getInstance(equipments).getJSONObject("datos").getString("nombre").toString());
        ((ImageView) equipmentView.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(Data.getInstance(equipments).getJSONObject("datos").getInt("posicion").toInt())));

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Data.getInstance(equipments).getJSONObject("datos").getString("imagen").toString()),
                (ImageView) equipmentView.findViewById(R.id.item_daily_equipamientos_iv));

        equipmentView.findViewById(R.id.item_daily_equipamientos_tv_nombre).setVisibility(View.INVISIBLE);
        ((TextView) equipmentView.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText(Data.getInstance(equipments).getJSONObject("datos").getInt("team_value").toInt() + "");
        ((TextView) equipmentView.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor());
        equipmentView.findViewById(R.id.item_daily_equipamientos_tv_duracion).setVisibility(View.INVISIBLE);

        return equipmentView;
    }

    /**
     * The shield image number is capped: a franchise id below 10000 is used as is, and any higher
     * id uses 10000. For example, 42 gives "shields_inicio_42.png" and 12345 gives
     * "shields_inicio_10000.png". The amount is written with a "+" prefix into the layer's reward
     * text.
     */
    private View getLoadedCoinsView(JSONObject coins) {
        View coinsView = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_escudos, (ViewGroup) view.findViewById(R.id.inc_subirnivel_ll_premio), false);
        if (coinsView == null) {
            return null;
        }

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("personalizada.shields_inicio_" + (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png"),
                (ImageView) coinsView.findViewById(R.id.item_daily_escudos_iv));
        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText("+" + Functions.formatNumber(Data.getInstance(coins).getInt("cantidad").toInt()));
        // The card's own amount and label are made invisible because the amount is already shown
        // in the layer's reward text.
        coinsView.findViewById(R.id.item_daily_escudos_tv_cantidad).setVisibility(View.INVISIBLE);
        coinsView.findViewById(R.id.item_daily_escudos_tv_shields).setVisibility(View.INVISIBLE);
        return coinsView;
    }

    /**
     * Mirrors the coins card: the formatted amount with "+" goes into the layer text, and the
     * card's own amount and label are made invisible.
     */
    private View getLoadedCashView(JSONObject cash) {
        View cashView = Layer.inflar(miInterfaz.getMApplicationContext(), R.layout.item_daily_presupuesto, (ViewGroup) view.findViewById(R.id.inc_subirnivel_ll_premio), false);
        if (cashView == null) {
            return null;
        }

        ((TextView) view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_conseguido)).setText("+" + Functions.formatNumber(Data.getInstance(cash).getInt("cantidad").toInt()));
        cashView.findViewById(R.id.item_daily_presupuesto_tv_cantidad).setVisibility(View.INVISIBLE);
        cashView.findViewById(R.id.item_daily_presupuesto_tv_cash).setVisibility(View.INVISIBLE);
        return cashView;
    }

    /**
     * The entry animation starts only once the dark player image has loaded. The tiles slide down
     * from -100 over 250 ms while the player container rises from 100 over 400 ms. The end of the
     * player animation then drives the chain: shadow fade (500 ms), level text scale (350 ms),
     * first bar (350 ms), second bar (350 ms), rewards fade (200 ms) and buttons fade (350 ms).
     * That adds up to 2500 ms after the image loads.
     */
    private void loadAnimations() {
        ImageDownloaderProvider.get().setImageCacheWithCallback(
                "drawable://" + R.drawable.player_levelup_dark,
                (ImageView) view.findViewById(R.id.inc_subirnivel_desbloqueado_black_player),
                () -> {
                    View tilesContainer = view.findViewById(R.id.inc_subirnivel_desbloqueado_top_container);
                    View playerContainer = getPlayerContainer();

                    ValueAnimator tileAnimator = ObjectAnimator.ofFloat(tilesContainer, "translationY", -100, 0);
                    tileAnimator.setDuration(250).setInterpolator(new DecelerateInterpolator());

                    ValueAnimator playerAnimator = ObjectAnimator.ofFloat(playerContainer, "translationY", 100, 0);
                    playerAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());
                    playerAnimator.addListener(getPlayerContainerListener());

                    tileAnimator.start();
                    playerAnimator.start();
                }
        );
    }

    /**
     * The shadow view is resolved when the listener is built, not when the animation ends. The
     * alpha keyframes 1, 0, 0 reach 0 at the midpoint, about 250 ms in, and then hold at 0.
     */
    private Animator.AnimatorListener getPlayerContainerListener() {
        View playerShadow = getPlayerShadow();

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ValueAnimator playerShadowAnimator = ObjectAnimator.ofFloat(playerShadow, "alpha", 1, 0, 0);
                playerShadowAnimator.setDuration(500);
                playerShadowAnimator.addListener(getPlayerShadowFadeOutListener());
                playerShadowAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * The level text is made visible and then scaled from 1.2 back to 1 on both axes over 350 ms.
     */
    private Animator.AnimatorListener getPlayerShadowFadeOutListener() {
        View levelObtainedText = view.findViewById(R.id.inc_subirnivel_desbloqueado_tv_level_obtained);

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // If this view is missing from the layout, the chain stops here and none of the
                // later steps run. The same applies to the checks in the listeners that follow.
                if(levelObtainedText == null) {
                    return;
                }

                levelObtainedText.setVisibility(View.VISIBLE);

                AnimatorSet scaleLevelAnimationSet = new AnimatorSet();
                scaleLevelAnimationSet.playTogether(
                        ObjectAnimator.ofFloat(levelObtainedText, "scaleX", 1.2f, 1),
                        ObjectAnimator.ofFloat(levelObtainedText, "scaleY", 1.2f, 1)
                );

                scaleLevelAnimationSet.addListener(getScaleLevelAnimationSetListener());
                scaleLevelAnimationSet.setDuration(350).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * The first black bar becomes visible and slides up from a full screen height below to its
     * layout position.
     */
    private Animator.AnimatorListener getScaleLevelAnimationSetListener() {
        View blackBar = view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_blackbar);

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if(blackBar == null) {
                    return;
                }

                blackBar.setVisibility(View.VISIBLE);

                ValueAnimator blackBarAnimator = ObjectAnimator.ofFloat(blackBar, "translationY", screenHeight, 0);
                blackBarAnimator.setDuration(350);
                blackBarAnimator.addListener(getBlackBarAnimationListener());
                blackBarAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * The second bar repeats the same slide, started only after the first bar has finished.
     */
    private Animator.AnimatorListener getBlackBarAnimationListener() {
        View blackBar2 = view.findViewById(R.id.inc_subirnivel_desbloqueado_iv_blackbar2);

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if(blackBar2 == null) {
                    return;
                }

                blackBar2.setVisibility(View.VISIBLE);

                ValueAnimator secondBarAnimator = ObjectAnimator.ofFloat(blackBar2, "translationY", screenHeight, 0);
                secondBarAnimator.setDuration(350);
                secondBarAnimator.addListener(getBlackBar2AnimationListener());
                secondBarAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * Which views fade in depends on presenter.isUnlockedSection() at the moment this step runs.
     * The go-to row fades in only when a section was unlocked; otherwise its alpha is left
     * unchanged.
     */
    private Animator.AnimatorListener getBlackBar2AnimationListener() {
        View conseguidoRL = view.findViewById(R.id.inc_subirnivel_desbloqueado_ll_conseguido);
        View nuevoRL = view.findViewById(R.id.inc_subirnivel_desbloqueado_rl_ir);
        View premioLL = view.findViewById(R.id.inc_subirnivel_ll_premio);

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if(conseguidoRL == null) {
                    return;
                }

                AnimatorSet conseguidoAnimatorSet = new AnimatorSet();

                if(presenter.isUnlockedSection()) {
                    // The keyframes 0, 1, 1 reach full opacity at the midpoint of the 200 ms set
                    // and then hold there.
                    conseguidoAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(conseguidoRL, "alpha", 0, 1, 1),
                            ObjectAnimator.ofFloat(nuevoRL, "alpha", 0, 1, 1),
                            ObjectAnimator.ofFloat(premioLL, "alpha", 0, 1, 1)
                    );
                }
                else {
                    conseguidoAnimatorSet.playTogether(
                            ObjectAnimator.ofFloat(conseguidoRL, "alpha", 0, 1, 1),
                            ObjectAnimator.ofFloat(premioLL, "alpha", 0, 1, 1)
                    );
                }

                conseguidoAnimatorSet.addListener(getRewardsFadeInAnimationListener());
                conseguidoAnimatorSet.setDuration(200).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * Last step of the chain: the reward buttons fade in over 350 ms, reaching full opacity at the
     * midpoint.
     */
    private Animator.AnimatorListener getRewardsFadeInAnimationListener() {
        View rewardButtonsContainer = view.findViewById(R.id.inc_subirnivel_desbloqueado_cl_reward_buttons_container);

        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if(rewardButtonsContainer == null) {
                    return;
                }

                ValueAnimator buttonsAnimator = ObjectAnimator.ofFloat(rewardButtonsContainer, "alpha", 0, 1, 1);
                buttonsAnimator.setDuration(350);
                buttonsAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * When Config.lic is 10000 or more, the fading shadow is the black player image loaded in
     * loadAnimations; below that, it is the special-edition shadow loaded in
     * loadLevelUpPlayerFranchise.
     */
    private View getPlayerShadow() {
        if(Config.lic >= 10000) {
            return view.findViewById(R.id.inc_subirnivel_desbloqueado_black_player);
        }

        return view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_dark);
    }

    /**
     * Uses the same Config.lic threshold as getPlayerShadow, so the container that slides in and
     * the shadow that fades come from the same set of views.
     */
    private View getPlayerContainer() {
        if(Config.lic >= 10000) {
            return view.findViewById(R.id.inc_subirnivel_desbloqueado_player_container);
        }

        return view.findViewById(R.id.inc_subirnivel_desbloqueado_edespecial_players_container);
    }

}
