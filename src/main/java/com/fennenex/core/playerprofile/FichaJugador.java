/*
 * Shows a footballer's profile sheet as an overlay layer: the player is read from the fragment
 * arguments, labels and images are filled, and optional sale, auction and contract-renewal
 * sections are shown according to boolean arguments. onActivityCreated fixes the call order
 * (texts, chart adapter, resources, renewals, listeners, data) because loadData ends by handing
 * the player and planet ids to the presenter, which must already exist, and drawStatBars needs the
 * chart adapter in place to build the history bars. Shared state is the view lookup vw, the
 * footballer, and two fold flags that are flipped by the expand arrows and by taps on chart bars.
 * Selling goes through a confirmation dialog and a server request, then posts a roster-update
 * event and removes the layer.
 */
package com.fennenex.core.playerprofile;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.animations.FichaJugadorAnimations;
import com.fennenex.busevents.teamfile.UpdateTeamFileRoster;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.playerprofile.presenter.PlayerProfilePresenter;
import com.fennenex.core.playerprofile.presenter.PlayerProfilePresenterImpl;
import com.fennenex.core.playerprofile.presenter.PlayerProfileView;
import com.fennenex.core.renewals.userrenewals.UserRenewalsFragment;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.fichajugador.PlayerHistoryGraphAdapter;
import com.fennenex.data.fichajugador.PlayerHistoryGraphItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Transfers;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fragment whose own view is an empty placeholder; the real sheet is a separate layer handed to
 * miInterfaz, and it implements PlayerProfileView so the presenter created here can deliver match
 * history to drawStatBars.
 */
public class FichaJugador extends CommonFragment implements PlayerProfileView {
    /**
     * Bundle keys read in onActivityCreated and getArgumentJugadorValue. JUGADOR_VALUE and
     * JUGADOR_SERIALIZED both carry a Footballer. Defaults when absent: release off, bid/buy off,
     * points breakdown on, is-mine on, franchise id taken from the current user.
     */
    public static final String JUGADOR_PUJA_COMPRA = "JUGADOR_PUJA_COMPRA";
    public static final String DESGLOSE_PUNTOS = "desglose_puntos";
    public static final String RELEASE_ENABLED = "RELEASE_ENABLED";
    public static final String EXTRA_ISMINE = "extra_is_mine";
    public static final String EXTRA_ID_FRANQUICIA = "extra_id_franquicia";
    public static final String JUGADOR_VALUE = "JUGADOR_VALUE";
    public static final String JUGADOR_SERIALIZED = "JUGADOR_SERIALIZED";

    private boolean showReleaseButton;
    private boolean showPujarComprar;
    private boolean showDesglosePuntos;
    /**
     * Track whether the value panel and the match-details panel are open. They start false and
     * flip on every tap, so they record the intended state rather than whether an animation has
     * finished.
     */
    private boolean isPlayerUnfold;
    private boolean isDetailsUnfold;
    private boolean isMine;
    private int idFranquicia;

    private Runnable callbackPujarBancoJugador;
    /**
     * Run when the cash bid button is tapped, and skipped when null; set through
     * setFreeAgentCallbacks.
     */
    private Runnable callbackPujarCashJugador;

    private PlayerHistoryGraphAdapter playerHistoryGraphAdapter;
    private RecyclerView historyGraphRecyclerView;

    /**
     * Stays 0 until onActivityCreated sets it to the sheet layout. cerrar and sellPlayer turn it
     * into the layer id to remove.
     */
    private int layoutId = 0;
    /**
     * Stays null until onActivityCreated builds it. getJugadorPujaId and updateTimePujas return
     * early while it is null, because a host may call them before the sheet exists.
     */
    private Views vw;
    private Footballer footballer;

    private PlayerProfilePresenter presenter;

    public FichaJugador() {
    }

    /**
     * Returns only an empty layout. The visible sheet is inflated in onActivityCreated and added
     * through miInterfaz.setLayer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.vacio, container, false);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created and given this view first, so it is ready when loadData reaches
        // loadPlayerStats.
        presenter = new PlayerProfilePresenterImpl();
        presenter.setView(this);
        presenter.initialize();

        // Inflated against the host's layer container for layout params but not attached (false).
        // It is added later, with setLayer.
        View view = Layer.inflar(getActivity(), R.layout.inc_ficha_jug, miInterfaz.getParentViewContainer(), false);

        if (view == null) {
            miInterfaz.finishFragment();
        }

        // Defaults are set before the arguments are read. The arguments override them once a
        // player has been found.
        isMine = true;
        idFranquicia = UserManager.getInstance().getUser().getFranchiseId();

        Bundle arguments = getArguments();

        // An empty bundle stands in for missing arguments, so the getBoolean calls below fall back
        // to their defaults.
        if (arguments == null)
            arguments = new Bundle();

        showReleaseButton = arguments.getBoolean(RELEASE_ENABLED, false);
        showPujarComprar = arguments.getBoolean(JUGADOR_PUJA_COMPRA, false);
        showDesglosePuntos = arguments.getBoolean(DESGLOSE_PUNTOS, true);

        // Fills footballer from the arguments, or asks the host to finish the fragment.
        getArgumentJugadorValue();

        // With no player nothing can be drawn, so setup stops here and the layer is never
        // attached.
        if (footballer == null) {
            miInterfaz.finishFragment();
            return;
        }

        isMine = arguments.getBoolean(EXTRA_ISMINE, true);
        idFranquicia = arguments.getInt(EXTRA_ID_FRANQUICIA,
                UserManager.getInstance().getUser().getFranchiseId());

        layoutId = R.layout.inc_ficha_jug;
        // The layout resource is mapped to a stable view id so that isFullScreenFragment and
        // removeLayerById can find this layer again.
        view.setId(LayoutIds.getInstance().getSafeLayoutId(layoutId));

        vw = new Views(view);
        // Both expandable panels start folded. The fold handlers rely on these flags to choose
        // between folding and unfolding.
        isPlayerUnfold = false;
        isDetailsUnfold = false;

        // The order matters: labels come first, the chart adapter must exist before loadData asks
        // for match history, and resources set colours that loadData's values keep.
        loadTextos();
        initHistoryGraphRecyclerView();
        loadResources();
        loadRenewalSection();
        setListeners();
        loadData();

        // The entry animation gets the second value returned by getScreenSize, together with the
        // view lookup.
        FichaJugadorAnimations.showSelectorJugadorFragment(Compatibility.getScreenSize(getActivity())[1], vw);

        // The layer is shown only after all its content and listeners are in place.
        miInterfaz.setLayer(view);
    }

    /**
     * Looks for the player under JUGADOR_VALUE first, then JUGADOR_SERIALIZED. If neither has one,
     * it asks the host to finish, and footballer stays null for onActivityCreated to check. A
     * String stored under JUGADOR_VALUE cannot be cast to Footballer, so that case lands in the
     * catch and also finishes the fragment.
     */
    private void getArgumentJugadorValue() {
        if (getArguments().getString(JUGADOR_VALUE) != null) {
            try {
                footballer = (Footballer) getArguments().getSerializable(JUGADOR_VALUE);
            } catch (Exception e) {
                e.printStackTrace();
                miInterfaz.finishFragment();
            }
        } else if (getArguments().getSerializable(JUGADOR_VALUE) != null) {
            footballer = (Footballer) getArguments().getSerializable(JUGADOR_VALUE);
        } else if (getArguments().getSerializable(JUGADOR_SERIALIZED) != null) {
            footballer = (Footballer) getArguments().getSerializable(JUGADOR_SERIALIZED);
        } else
            miInterfaz.finishFragment();
    }

    /**
     * Fills the fixed labels from Lang by section and key. Each "$$$" placeholder is replaced with
     * the player's level or full name. A null footballer falls back to level 0 and a blank name.
     */
    private void loadTextos() {
        //informacion
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_bday)).setText(Lang.get("ficha_jugador", "nacido"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_altura)).setText(Lang.get("ficha_jugador", "altura"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_nacionalidad)).setText(Lang.get("ficha_jugador", "nacionalidad"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pie)).setText(Lang.get("ficha_jugador", "pie"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_peso)).setText(Lang.get("ficha_jugador", "peso"));
        // Builds a two-line label, "PLAYER", a newline, then "VALUE". With player.length() = 6,
        // the newline (6..7) is coloured #666666, the second line (7..12) is coloured #333333, and
        // the first line plus the newline (0..7) is shrunk to 70% size.
        String player = "PLAYER";
        String aux = player + "\n" + "VALUE";
        Spannable spanRange = new SpannableString(aux);
        spanRange.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), player.length(), player.length() + 1, 0);
        spanRange.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), player.length() + 1, aux.length(), 0);
        spanRange.setSpan(new RelativeSizeSpan(0.7f), 0, player.length() + 1, 0);
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue_txt)).setText(spanRange, TextView.BufferType.SPANNABLE);

        //puntos y bonuses
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_performance)).setText(Lang.get("ficha_jugador", "fantasy_points"));
        String nivel = footballer == null ? "0" : footballer.getLevel() + "";
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_level)).setText(Lang.get("ficha_jugador", "bonus_nivel").replace("$$$", nivel));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment)).setText(Lang.get("ficha_jugador", "bonus_equipamiento"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_ptos_fantasy_conseguidos)).setText(Lang.get("ficha_jugador", "redimiento_vida_real"));

        //butons venta y compra equipamiento
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_release_player_button_text)).setText(Lang.get("ficha_equipo", "vender"));
        String name = "";
        String lastName = "";
        if (footballer != null) {
            name = footballer.getName();
            lastName = footballer.getLastName();
        }
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_release_player_description_text)).setText(Lang.get("ficha_equipo", "recupera_ficha").replace("$$$", name + " " + lastName));

        //puja / compra jugador
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_titulo)).setText(Lang.get("subasta", "subasta_termina_en"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_mipuja)).setText(Lang.get("subasta", "tu_oferta"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar)).setText(Lang.get("subasta", "pujar"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_you_have)).setText(Lang.get("comun", "tienes"));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar)).setText(Lang.get("subasta", "pujar"));
    }

    /**
     * Sets up a horizontal chart of per-match bars. Tapping a bar fills the details table for that
     * match and then opens the details panel, or resizes it if it is already open.
     */
    private void initHistoryGraphRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        historyGraphRecyclerView = (RecyclerView) vw.get(R.id.historyGraphRecyclerView);
        historyGraphRecyclerView.setLayoutManager(layoutManager);

        playerHistoryGraphAdapter = new PlayerHistoryGraphAdapter(getActivity());
        playerHistoryGraphAdapter.setOnItemClickListener(new PlayerHistoryGraphAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PlayerHistoryGraphItem item) {
                loadInfoDetails(item);

                // The first tap unfolds the panel over 600 ms. Later taps cannot animate again,
                // because the unfold left the height fixed at the old content size; instead they
                // re-measure with UNSPECIFIED specs and apply the new natural height so the
                // rebuilt table fits.
                if (!isDetailsUnfold) {
                    int extendDetailsDuration = 600;
                    unfoldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, extendDetailsDuration);
                    isDetailsUnfold = !isDetailsUnfold;
                } else {
                    vw.get(R.id.inc_ficha_jug_rl_details).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    vw.get(R.id.inc_ficha_jug_rl_details).getLayoutParams().height = vw.get(R.id.inc_ficha_jug_rl_details).getMeasuredHeight();
                    vw.get(R.id.inc_ficha_jug_rl_details).requestLayout();
                }
            }
        });
        historyGraphRecyclerView.setAdapter(playerHistoryGraphAdapter);
        // Adapter changes do not resize the RecyclerView itself, so the list can skip re-measuring
        // on each notifyDataSetChanged.
        historyGraphRecyclerView.setHasFixedSize(true);
    }

    /**
     * Writes the player's values into the sheet, hides or shows the breakdown parts according to
     * showDesglosePuntos, then asks for match history and, if enabled, fills the auction section.
     */
    private void loadData() {
        //informacion
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_nombre)).setText(
                (footballer.getName() + " " + footballer.getLastName()).toUpperCase());
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_posicion)).setText(
                obtainPositionName(footballer.getPositionType()));

        Calendar calFechaNac = Calendar.getInstance();
        // The birth date is expected as yyyy-MM-dd. If parsing fails, the catch only logs, so the
        // date text stays empty and the age shown is 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        int places = 0;
        String textBday = "";
        try {
            Date date = sdf.parse(footballer.getDateOfBirth());
            calFechaNac.setTime(date);
            // The display format is MEDIUM style in the locale tied to the user's language in
            // Config.idiomas.
            textBday = DateFormat.getDateInstance(DateFormat.MEDIUM, Config.idiomas.get(UserManager.getInstance().getUser().getLanguage()).getLocale()).format(date);
            Calendar now = Calendar.getInstance();
            // Counts whole years, taking one off while this year's birthday is still to come.
            // Born 2000-12-31 and viewed on 2024-01-01, this gives 23.
            int diff = now.get(Calendar.YEAR) - calFechaNac.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < calFechaNac.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == calFechaNac.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < calFechaNac.get(Calendar.DAY_OF_MONTH)))
                diff--;
            places = diff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_bday_value)).setText(textBday + "\n" + Lang.get("ficha_jugador", "anyos_edad").replace("$$$", places + ""));
        // Divides by 100 and appends " m". #.## drops trailing zeros, so 183 gives "1.83 m" and
        // 180 gives "1.8 m".
        float pre_altura = (float) footballer.getHeight() / 100;
        DecimalFormat df = new DecimalFormat("#.##");
        String altura = df.format(pre_altura) + " m";
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_altura_value)).setText(altura);
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_nacionalidad_value)).setText(footballer.getCountry());
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pie_value)).setText(Lang.get("comun", "pie_" + footballer.getFootType().getId()));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_peso_value)).setText(String.format("%s kg", footballer.getWeight()));
        //jugador value
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue)).setText(Functions.formatNumber(footballer.getPlayerValue()));

        // The touch-delegate runnable is posted so it runs after the arrow and its parent have
        // been laid out. It is skipped when the arrow is hidden.
        if (showDesglosePuntos)
            vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).post(
                    Functions.getTouchDelegateRun((ViewGroup) vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).getParent(), vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value), 20, 20, 20, 20));
        // The value-panel arrow, the fantasy-points block and the details arrow all follow the
        // same showDesglosePuntos flag.
        vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);
        vw.get(R.id.inc_ficha_jug_rl_puntos_fantasy).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);


        vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).setVisibility(showDesglosePuntos ? View.VISIBLE : View.GONE);

        //puntos y bonuses
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_performance_value)).setText((footballer.getMatchPoints() > 0 ? "+" : "") + Functions.formatNumber(footballer.getMatchPoints()) + "");
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_level_value)).setText((footballer.getLevelPoints() > 0 ? "+" : "") + Functions.formatNumber(footballer.getLevelPoints()) + "");
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment_value)).setText((footballer.getBoosterPoints() > 0 ? "+" : "") + Functions.formatNumber(footballer.getBoosterPoints()) + "");


        // The details-arrow delegate is posted whatever the value of showDesglosePuntos. The sign
        // rule above puts "+" only before values greater than 0, so zero shows with no sign.
        vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).post(
                Functions.getTouchDelegateRun((ViewGroup) vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).getParent(), vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles), 20, 20, 20, 20));

        // Hands the player and planet ids to the presenter. The bars are drawn when drawStatBars
        // receives the match data.
        loadPlayerStats();

        // The auction values are filled only when the bid/buy section was requested. loadResources
        // has already made that section visible.
        if (showPujarComprar)
            loadPujas();
    }

    /**
     * Maps the four positions to localized names. Any other PositionType value leaves the result
     * as an empty string.
     */
    private String obtainPositionName(PositionType positionType) {
        String pos = "";

        switch (positionType) {
            case GOALKEEPER:
                pos = Lang.get("comun", "portero");
                break;
            case DEFENSE:
                pos = Lang.get("comun", "defensa");
                break;
            case MIDFIELDER:
                pos = Lang.get("comun", "medio");
                break;
            case FORWARD:
                pos = Lang.get("comun", "delantero");
                break;
        }

        return pos;
    }

    private void setListeners() {
        //cerrar ficha
        vw.get(R.id.inc_ficha_jug_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button first plays the closing animation. cerrar runs in its
                // completion runnable, so the layer is removed only once the animation has
                // finished.
                FichaJugadorAnimations.closeSelectorJugadorFragment(Compatibility.getScreenSize(getActivity())[1], vw, new Runnable() {
                    @Override
                    public void run() {
                        cerrar();
                    }
                });
            }
        });
        //desplegar y contraer informacion jugador
        vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folds or unfolds the value panel over 600 ms according to the flag, then flips
                // the flag. A second tap during the animation starts the opposite animation from a
                // freshly measured height.
                int duration = 600;
                if (isPlayerUnfold)
                    foldView(R.id.inc_ficha_jug_ll_playervalue, R.id.inc_ficha_jug_iv_desplegar_player_value, duration);
                else
                    unfoldView(R.id.inc_ficha_jug_ll_playervalue, R.id.inc_ficha_jug_iv_desplegar_player_value, duration);
                isPlayerUnfold = !isPlayerUnfold;
            }
        });
        //desplegar y contraer detalles jugador
        vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int duration = 600;
                if (isDetailsUnfold)
                    foldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, duration);
                else
                    unfoldView(R.id.inc_ficha_jug_rl_details, R.id.inc_ficha_jug_iv_desplegar_detalles, duration);
                isDetailsUnfold = !isDetailsUnfold;
            }
        });

        // The sale and equipment buttons get listeners only when release is enabled. loadResources
        // makes their containers visible under the same condition.
        if (showReleaseButton) {
            vw.get(R.id.inc_ficha_jug_iv_release_player_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an idle player can be sold. Any other status shows a message explaining
                    // why instead.
                    if (canFirePlayer()) {
                        releasePlayer();
                    } else
                        showReleaseError();
                }
            });

            // The buy-equipment button is wired only when the player has no positive booster
            // points, matching the condition under which loadResources shows it.
            if (footballer.getBoosterPoints() <= 0) {
                vw.get(R.id.inc_ficha_jug_iv_buy_equipment_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The team-file layer and this fragment are removed before switching to
                        // the equipment shop, so neither stays underneath the shop.
                        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.ficha_de_equipo));
                        miInterfaz.finishFragment();
                        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
                    }
                });
            }
        }

        if (showPujarComprar) {
            // The first tap on the bid text hides it and reveals the bid panel. The cash button
            // inside that panel runs the callback supplied by the host.
            vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_pujar).setVisibility(View.GONE);
                    vw.get(R.id.inc_ficha_jug_ll_pujar_comprar).setVisibility(View.VISIBLE);
                }
            });

            vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_pujar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackPujarCashJugador != null)
                        callbackPujarCashJugador.run();
                }
            });
        }
    }

    private boolean canFirePlayer() {
        // Equality is written as constant-first, so this returns false, rather than throwing, when
        // the status is null.
        return StatusType.IDLE == footballer.getStatusType();
    }

    /**
     * Picks an error text for a player who is lined up, improving or working. Every other status
     * gets the generic invalid-sale message. The text is shown in a basic dialog that has only an
     * accept button.
     */
    private void showReleaseError() {
        String errorMsg = "";

        switch (footballer.getStatusType()) {
            case CALLED_UP:
                errorMsg = Lang.get("error", "no_vender_alineado");
                break;
            case IMPROVING:
                errorMsg = Lang.get("error", "no_vender_mejorando");
                break;
            case WORKING:
                errorMsg = Lang.get("error", "no_vender_trabajando");
                break;
            default:
                errorMsg = Lang.get("error", "venta_invalida");
                break;
        }

        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        // employeeManager comes from the base class. The coach image appears in the dialog.
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setTitle(Lang.get("error", "error"));
        basicBuilder.setMessage(errorMsg);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicBuilder.dismiss();
            }
        });
        basicBuilder.show();
    }

    /**
     * Removes this sheet's layer and finishes the fragment. It relies on layoutId having been set
     * in onActivityCreated.
     */
    public void cerrar() {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(layoutId));
        miInterfaz.finishFragment();
    }

    /**
     * Asks for confirmation with the player's full name in the message. Only the yes button leads
     * to sellPlayer; the no button has no listener of its own.
     */
    private void releasePlayer() {
        DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setEmployeeImage(employeeManager.getCoach());
        basicBuilder.setTitle(Lang.get("ficha_equipo", "vender_jugador"));
        basicBuilder.setMessage(Lang.get("ficha_equipo", "vender_pregunta").replace("$$$", footballer.getName() + " " + footballer.getLastName()));
        basicBuilder.setOKButton(Lang.get("comun", "si"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basicBuilder.dismiss();
                sellPlayer();
            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "no"), null);
        basicBuilder.show();
    }

    /**
     * Sends a Roster/firePlayer request with the player id. On a non-error reply it posts an
     * UpdateTeamFileRoster event so subscribers can refresh the roster, then closes this sheet.
     */
    private void sellPlayer() {
        final Runnable successRunnable = new Runnable() {
            @Override
            public void run() {
                // receivedData comes from the base class. If it holds an error, the sheet stays
                // open and no event is posted.
                if (ErrorManager.isError(receivedData))
                    return;

                EventBus.getDefault().post(new UpdateTeamFileRoster());
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(layoutId));
                miInterfaz.finishFragment();
            }
        };

        new ConnectToServerAsyncTask()
                .execute(new Connect_Holder("Roster/firePlayer", "id_jugador=" + footballer.getId(),
                        2, null, successRunnable));
    }

    /**
     * Measures the panel's natural height with UNSPECIFIED specs, then animates its layout height
     * from that value down to 0. At the same time the arrow rotates from 180 to 0 degrees in half
     * the time. Example: a 600 ms fold of a panel measuring 240 px shrinks 240 to 0 while the
     * arrow turns in 300 ms.
     */
    private void foldView(final int idView, final int imageId, int duration) {
        vw.get(idView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ValueAnimator animator = ValueAnimator.ofFloat(vw.get(idView).getMeasuredHeight(), 0);
        // The panel stays VISIBLE with a height of 0 once folded, so unfolding only needs to
        // animate the height again.
        vw.get(idView).setVisibility(View.VISIBLE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Each frame truncates the animated float to whole pixels and asks for a new
                // layout so the height change is drawn.
                vw.get(idView).getLayoutParams().height = (int) value;
                vw.get(idView).requestLayout();
            }
        });

        animator.setDuration(duration);
        animator.start();

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(vw.get(imageId), "rotation", new float[]{180f, 0f});
        rotationAnimator.setDuration(duration / 2);
        rotationAnimator.start();

        vw.get(idView).requestLayout();
    }

    /**
     * The mirror of foldView: the height grows from 0 to the measured natural height, and the
     * arrow rotates from 0 to 180 degrees. The height stays fixed at that value afterwards, so any
     * later content change needs a fresh measure, as the chart item click does.
     */
    private void unfoldView(final int idView, final int imageId, int duration) {
        vw.get(idView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ValueAnimator animator = ValueAnimator.ofFloat(0, vw.get(idView).getMeasuredHeight());
        vw.get(idView).setVisibility(View.VISIBLE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                vw.get(idView).getLayoutParams().height = (int) value;
                vw.get(idView).requestLayout();
            }
        });

        animator.setDuration(duration);
        animator.start();

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(vw.get(imageId), "rotation", new float[]{0f, 180f});
        rotationAnimator.setDuration(duration / 2);
        rotationAnimator.start();

        vw.get(idView).requestLayout();
    }

    @Override
    public boolean hasTransparencies() {
        // Returns true to tell the host that this sheet has transparent areas.
        return true;
    }

    /**
     * Loads colours, tints and images. The shield, background and level icon are fetched from CDN
     * paths built from the player's ids; the planet image comes from a local cache. Sections
     * enabled by the arguments are made visible here.
     */
    private void loadResources() {
        ((ImageView) vw.get(R.id.inc_ficha_jug_iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
        ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

        // The shield path is "ficha_shield_" + team id, plus "_fake" only for ids below 9000 whose
        // config entry exists and has corporativo equal to 0, then ".png". Team 12 with
        // corporativo 0 gives "ficha_shield_12_fake.png". A missing entry, or an id of 9000 or
        // more, gives no suffix.
        String shieldPath = "ficha_shield_" + footballer.getRealTeamId();

        if (footballer.getRealTeamId() < 9000)
            if (Config.config_todos_equipos != null && Config.config_todos_equipos.get(String.valueOf(footballer.getRealTeamId())) != null && Config.config_todos_equipos.get(String.valueOf(footballer.getRealTeamId())).corporativo == 0)
                shieldPath += "_fake";

        shieldPath += ".png";

        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(shieldPath), (ImageView) vw.get(R.id.inc_ficha_jug_iv_escudo));
        // The license number is capped at 10000 in the background file name, so lic 25000 requests
        // bg_ficha_10000.jpg and lic 42 requests bg_ficha_42.jpg.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_ficha_" + ((Config.lic < 10000) ? Config.lic : 10000) + ".jpg"), (ImageView) vw.get(R.id.inc_ficha_jug_iv_player_background));
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), (ImageView) vw.get(R.id.inc_ficha_jug_iv_level));

        ((PlayerView) vw.get(R.id.inc_ficha_jug_jv)).drawPlayer(footballer, isMine, idFranquicia);

        ((TextView) vw.get(R.id.inc_ficha_jug_tv_playervalue)).setTextColor(Functions.getPersonalizedColor());
        ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_desplegar_player_value), R.drawable.btn_desplegar_fichas, Color.WHITE);

        ((TextView) vw.get(R.id.inc_ficha_jug_tv_performance_value)).setTextColor(Functions.getPersonalizedColor());
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_level_value)).setTextColor(Functions.getPersonalizedColor());
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_equipment_value)).setTextColor(Functions.getPersonalizedColor());

        // Each of the three bonus rows gets the "off" background when its points are zero or
        // negative, and a white-tinted background otherwise.
        if (footballer.getMatchPoints() <= 0)
            ((ImageView) vw.get(R.id.inc_ficha_jug_iv_performance_back)).setImageResource(R.drawable.fvalue_btn_off);
        else
            ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_performance_back), R.drawable.fvalue_btn_white, Color.WHITE);

        if (footballer.getLevelPoints() <= 0)
            ((ImageView) vw.get(R.id.inc_ficha_jug_iv_level_back)).setImageResource(R.drawable.fvalue_btn_off);
        else
            ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_level_back), R.drawable.fvalue_btn_white, Color.WHITE);

        if (footballer.getBoosterPoints() <= 0)
            ((ImageView) vw.get(R.id.inc_ficha_jug_iv_equipment_back)).setImageResource(R.drawable.fvalue_btn_off);
        else
            ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_equipment_back), R.drawable.fvalue_btn_white, Color.WHITE);

        ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_desplegar_detalles), R.drawable.btn_desplegar_fichas, Color.WHITE);
        ImageUtils.setTint((ImageView) vw.get(R.id.inc_ficha_jug_iv_linea_media), R.drawable.nine_linea_grafico_ficha, Color.WHITE);

        // The sale area and its separator appear only when release is enabled. The add-equipment
        // button is added only when the player has no positive booster points.
        if (showReleaseButton) {

            vw.get(R.id.inc_ficha_jugador_v_release_player_bottom_separator).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_ficha_jug_ll_release_player).setVisibility(View.VISIBLE);

            if (footballer.getBoosterPoints() <= 0) {
                vw.get(R.id.inc_ficha_jug_fl_buy_equipment_container).setVisibility(View.VISIBLE);
                ((TextView) vw.get(R.id.inc_ficha_jug_tv_buy_equipment_button_text)).setText(Lang.get("ficha_jugador", "anyadir"));
            }
        }

        if (showPujarComprar) {
            vw.get(R.id.inc_ficha_jug_ll_pujar_comprar).setVisibility(View.VISIBLE);
            // The coin icon is chosen by the current user's franchise id, not by idFranquicia from
            // the arguments.
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.btn_coins_" + UserManager.getInstance().getUser().getFranchiseId() + ".png"), (ImageView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_coste_pujar_coin));
        }

        // The planet's image URL is looked up through Config.planetsManager and then turned into a
        // drawable resource id by the image cache.
        final String planetImageUrl = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        final int planetImage = PlanetImageCacheSingleton.getInstance().get(planetImageUrl);

        ((ImageView) vw.get(R.id.inc_ficha_jug_iv_planet)).setImageResource(planetImage);
    }

    /**
     * Shows the contract block only for the user's own player, when renewals are enabled and the
     * player is a renewal player. Tapping the block opens the renewals screen.
     */
    private void loadRenewalSection() {
        Transfers transfers = UserManager.getInstance().getUser().getSections().getTransfers();

        if (isMine && transfers.isRenewalsEnable() && footballer.isRenewalPlayer()) {
            ImageView alertIcon = (ImageView) vw.get(R.id.inc_ficha_jug_iv_renewal_alert);
            TextView daysLeftTv = (TextView) vw.get(R.id.inc_ficha_jug_tv_renewal_days_left);
            TextView daysLimitTv = (TextView) vw.get(R.id.inc_ficha_jug_tv_renewal_days_total);
            TextView daysTextTv = (TextView) vw.get(R.id.inc_ficha_jug_tv_renewal_days_text);
            TextView daysDateTextTv = (TextView) vw.get(R.id.inc_ficha_jug_tv_renewal_days_date_text);
            TextView daysDateTv = (TextView) vw.get(R.id.inc_ficha_jug_tv_renewal_days_date);

            vw.get(R.id.inc_ficha_jugador_v_renewal_days_top_separator).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_ficha_jug_cl_renewal_days).setVisibility(View.VISIBLE);

            vw.get(R.id.inc_ficha_jug_cl_renewal_days).setOnClickListener(v -> miInterfaz.cambiarDeFragment(UserRenewalsFragment.newInstance()));

            // The alert threshold is checked first. With thresholds of 3 and 10, 2 days left gives
            // the last-days icon and coloured text, 7 days gives the few-days icon, and 20 days
            // gives the many-days icon.
            if (footballer.getDaysLeft() <= Config.config_min_days_alert) {

                alertIcon.setImageResource(R.drawable.icon_ultimos_dias);
                daysLeftTv.setTextColor(0xFFFC3B3F);
            } else if (footballer.getDaysLeft() <= Config.config_min_days_warning) {
                alertIcon.setImageResource(R.drawable.icon_pocos_dias);
            } else {
                alertIcon.setImageResource(R.drawable.icon_muchos_dias);
            }

            daysLeftTv.setText(Functions.formatNumber(footballer.getDaysLeft()));
            // Shows the maximum contract length after a slash, for example "/30", beside the
            // days-left number.
            daysLimitTv.setText(String.format(
                    "%s%s", "/",
                    Config.config_max_contract));
            daysTextTv.setText(Lang.get("contracts", "days_left"));
            daysDateTextTv.setText(Lang.get("contracts", "contract_end_date"));

            // The end date is the current date plus daysLeft days. It is formatted as dd/MM/yyyy
            // with Locale.ROOT, so the digits and order do not depend on the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            Calendar renewalDate = Calendar.getInstance();
            renewalDate.add(Calendar.DAY_OF_YEAR, footballer.getDaysLeft());
            daysDateTv.setText(sdf.format(renewalDate.getTime()));
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        // Returns true only while this sheet's layer is the host's topmost layer.
        return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_ficha_jug);
    }

    private void loadPlayerStats() {
        int playerId = footballer.getId();
        int planetId = footballer.getPlanetId();

        presenter.loadMatchesInfo(playerId, planetId);
    }

    /**
     * Works in two passes over the match map. The first pass finds the highest weekly point sum,
     * which scales the bars. The second pass walks the numeric keys in ascending order, builds one
     * bar per non-empty match, and collects the average over matches actually played. After that
     * it highlights the newest bar, appends an end-marker item, places the average line and loads
     * the newest match's details.
     */
    @Override
    public void drawStatBars(JSONObject matchesInfo) {

        // 59 dp, converted to pixels, is the height of a full bar, reached by the match with the
        // top score.
        int maxGraphicSize = (int) Functions.convertDpToPixel(59);
        Iterator iterator = Data.getInstance(matchesInfo).toJSONObject().keys();
        int total = 0;
        int puntosTotales = 0;
        int partidosJugados = 0;
        int media = 0;

        while (iterator.hasNext()) {
            String i = (String) iterator.next();
            JSONObject jo = Data.getInstance(matchesInfo).getJSONObject(i).toJSONObject();

            // Check if it's a played match or not
            if (Data.getInstance(jo).toJSONObject().length() == 0)
                continue;

            int puntos_semana = 0;

            Iterator subsIterator = jo.keys();

            while (subsIterator.hasNext()) {
                String jaja = (String) subsIterator.next();

                // Special case PTOS_X_MARCAR_GOL
                if (jaja.equals("ptos_x_marcar_gol")) {
                    String valor = Data.getInstance(jo).getString("ptos_x_marcar_gol").toString();
                    String valores[] = valor.split(":");

                    if (valores.length > 1)
                        puntos_semana += Functions.getIntFromStringWithSignal(valores[1]);
                } else if (jaja.startsWith("ptos")) { // Normal PTOS case
                    puntos_semana += Functions.getIntFromStringWithSignal(Data.getInstance(jo).getString(jaja).toString());
                }
            }

            // Only the largest weekly sum is kept, as the scale. For example, weeks of 10, 24 and
            // 6 points give total 24.
            if (puntos_semana > total)
                total = puntos_semana;
        }

        // If every week sums to 0 or less, total becomes 1 so the bar and average-line divisions
        // never divide by zero.
        if (total == 0)
            total = 1;

        List<PlayerHistoryGraphItem> graphItems = new ArrayList<>();
        List<Integer> intKeys = new ArrayList<>();
        // JSONObject key order is not defined, so the keys are parsed to integers and sorted to
        // lay the bars out in key order. Keys that are not integers are logged and skipped here,
        // though the first pass has already included them in the scale.
        Iterator keys = Data.getInstance(matchesInfo).toJSONObject().keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            int value;

            try {
                value = Integer.parseInt(key);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            intKeys.add(value);
        }

        Collections.sort(intKeys);

        for (int intKey : intKeys) {
            String i = intKey + "";

            JSONObject jo = Data.getInstance(matchesInfo).getJSONObject(i).toJSONObject();

            // Check if it's a played match or not
            if (Data.getInstance(jo).toJSONObject().length() == 0)
                continue;

            int puntos_semana = 0;

            Iterator subsIterator = jo.keys();
            // A match that contains the ptos_x_no_jugar key is still drawn as a bar but is left
            // out of the average.
            boolean jugado = true;

            while (subsIterator.hasNext()) {
                String jaja = (String) subsIterator.next();

                // Check if the player didn't played the game
                if (jaja.equals("ptos_x_no_jugar"))
                    jugado = false;

                // Special case PTOS_X_MARCAR_GOL
                if (jaja.equals("ptos_x_marcar_gol")) {
                    String valor = Data.getInstance(jo).getString("ptos_x_marcar_gol").toString();
                    String valores[] = valor.split(":");

                    if (valores.length > 1)
                        puntos_semana += Functions.getIntFromStringWithSignal(valores[1]);
                } else if (jaja.startsWith("ptos")) { // Normal PTOS case
                    puntos_semana += Functions.getIntFromStringWithSignal(Data.getInstance(jo).getString(jaja).toString());
                }
            }

            // Update totals to calculate media
            if (jugado) {
                puntosTotales += puntos_semana;
                partidosJugados++;
            }

            // Update graphics
            float size = (puntos_semana * maxGraphicSize) / total;
            PlayerHistoryGraphItem item = new PlayerHistoryGraphItem(
                    size,
                    Color.parseColor("#333333"), // Default item color is gray
                    puntos_semana,
                    Data.getInstance(jo).getString("partido").toString(),
                    Data.getInstance(jo).getString("result").toString(),
                    jo);

            graphItems.add(item);
        }

        // Media calculation
        if (partidosJugados == 0)
            partidosJugados = 1;

        // Integer division truncates the average, so 25 points over 3 matches gives 8.
        media = puntosTotales / partidosJugados;

        // Paint the last recyclerview item (last match)
        int size = graphItems.size();

        // Only the newest real match, the last one in sorted order, starts in the highlight
        // colour.
        if (size > 0)
            graphItems.get(size - 1).setFillColor(Functions.getPersonalizedColor());

        // The final entry is a zero-size marker flagged with setLastItem, with no match JSON. It
        // is always added, even when there are no matches.
        PlayerHistoryGraphItem lastItem = new PlayerHistoryGraphItem(0, Color.parseColor("#333333"), 0, "", "", null);
        lastItem.setLastItem(true);

        graphItems.add(lastItem);

        playerHistoryGraphAdapter.setGraphItems(graphItems);
        playerHistoryGraphAdapter.notifyDataSetChanged();

        // Scrolls to the end so the newest matches are visible first.
        historyGraphRecyclerView.scrollToPosition(playerHistoryGraphAdapter.getItemCount() - 1);

        // Update media text
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_media)).setText(media + "");
        RelativeLayout rlMedia = (RelativeLayout) vw.get(R.id.inc_ficha_jug_rl_media);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlMedia.getLayoutParams();
        // The average line sits below the top by the unfilled part of a full bar. With max 118 px,
        // average 8 and total 24, that is 118 - 39.33, truncated to 78 px.
        lp.topMargin = (int) (maxGraphicSize - (((float) media * maxGraphicSize) / total));
        rlMedia.setLayoutParams(lp);
        rlMedia.requestLayout();

        // The item at getItemCount() - 2 is the last real match, since the final entry is the
        // appended end marker. When no match was added the list holds only that marker, and no
        // details are loaded.
        if (playerHistoryGraphAdapter.getItemCount() > 1)
            loadInfoDetails(playerHistoryGraphAdapter.getItem(playerHistoryGraphAdapter.getItemCount() - 2));
    }

    /**
     * Fills the auction timer, next price, the user's cash and the bid cost. The timer view is
     * tagged with the player id, which getJugadorPujaId reads back.
     */
    private void loadPujas() {
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor)).setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_coste)).setText(Functions.formatNumber(footballer.getNextPrize()));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_you_have_value)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_formas_pago_efectivo_coste_pujar)).setText(Config.config_coste_puja_subastas + "");

        vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor).setTag(footballer.getId());
    }

    /**
     * Returns the id stored on the timer view by loadPujas, or 0 when the sheet has not been built
     * or the view has no tag.
     */
    public int getJugadorPujaId() {
        if (vw == null)
            return 0;

        TextView contador = (TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor);
        if (contador != null && contador.getTag() != null)
            return Integer.parseInt(contador.getTag().toString());

        return 0;
    }

    /**
     * Lets a host push a new remaining time. The text change is posted to the timer view's queue
     * so it runs on the UI thread, and it is skipped when the given player is null.
     */
    public void updateTimePujas(final Footballer footballer) {
        if (vw == null)
            return;

        final TextView contador = (TextView) vw.get(R.id.inc_ficha_jug_tv_pujar_comprar_restante_valor);
        if (contador == null)
            return;

        contador.post(new Runnable() {
            @Override
            public void run() {
                if (footballer != null)
                    contador.setText(Functions.getFormattedTextFromSecsChronoSubastas(footballer.getFreeAgentsEndTime()));
            }
        });
    }

    /**
     * Highlights the tapped bar and fills the details panel for that match: the long-style date,
     * the competition prefix plus the rival's name, and a table of every remaining key with a
     * signed total. If there is no adapter, it hides the points block instead.
     */
    private void loadInfoDetails(PlayerHistoryGraphItem item) {
        JSONObject jo = item.getMatchJsonInfo();

        if (playerHistoryGraphAdapter == null) {
            View rlPuntosFantasy = vw.get(R.id.inc_ficha_jug_rl_puntos_fantasy);

            if (rlPuntosFantasy != null)
                rlPuntosFantasy.setVisibility(View.GONE);

            return;
        }

        // Every bar except the final end marker is reset to gray, so only the tapped bar carries
        // the highlight colour.
        for (int i = 0; i < playerHistoryGraphAdapter.getItemCount() - 1; i++)
            playerHistoryGraphAdapter.getItem(i).setFillColor(Color.parseColor("#333333"));

        item.setFillColor(Functions.getPersonalizedColor());
        playerHistoryGraphAdapter.notifyDataSetChanged();

        Calendar calFecha = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String textFecha = "";

        try {
            // A date that cannot be parsed leaves the date text empty. The exception is swallowed,
            // so the rest of the panel still fills.
            Date date = sdf.parse(Data.getInstance(jo).getString("fecha").toString());
            calFecha.setTime(date);
            textFecha = DateFormat.getDateInstance(DateFormat.LONG, Config.idiomas.get(UserManager.getInstance().getUser().getLanguage()).getLocale()).format(date);
        } catch (ParseException e) {
        }

        // Date and match description
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_det_fecha)).setText(textFecha);
        ((TextView) vw.get(R.id.inc_ficha_jug_tv_det_desc)).setText(getTipoPartido(Data.getInstance(jo).getInt("tipo").toInt()) + Data.getInstance(jo).getString("rival").toString());

        // Table
        TableLayout detallesTable = (TableLayout) vw.get(R.id.inc_ficha_jug_tablelayout);

        // The table is cleared before rows are added, so tapping another bar replaces the rows
        // instead of adding to them.
        try {
            int total = 0;
            detallesTable.removeAllViews();

            // Works on a copy made from the JSON text, so removing the metadata keys below leaves
            // the item's stored match object untouched for later taps.
            jo = new JSONObject(jo.toString());
            // The descriptive keys are dropped so they do not become rows. Every key left over
            // becomes one row, labelled through Lang's "puntos" section.
            jo.remove("tipo");
            jo.remove("referencia_partido");
            jo.remove("partido");
            jo.remove("partido_largo");
            jo.remove("result");
            jo.remove("rival");
            jo.remove("fecha");
            jo.remove("titulo");

            Iterator subsIterator = jo.keys();

            while (subsIterator.hasNext()) {
                TableRow tr = (TableRow) Layer.inflar(getActivity(), R.layout.item_ficha_jug_tablerow, detallesTable, false);
                String key = (String) subsIterator.next();
                String value = Data.getInstance(jo).getString(key).toString();

                if (tr != null) {
                    int combinedPts = 0;

                    // For the goal entry, the part before the colon goes into the label's "$$$"
                    // placeholder and the part after the colon is the value shown and added to the
                    // total.
                    if (key.equals("ptos_x_marcar_gol")) {
                        String valores[] = value.split(":");

                        ((TextView) tr.findViewById(R.id.item_ficha_jug_tablerow_tv_desc)).setText(Lang.get("puntos", key).replace("$$$", valores[0]));
                        ((TextView) tr.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setText(valores[1]);

                        combinedPts = Functions.getIntFromStringWithSignal(valores[1]);
                    } else {
                        ((TextView) tr.findViewById(R.id.item_ficha_jug_tablerow_tv_desc)).setText(Lang.get("puntos", key));
                        ((TextView) tr.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setText(value);

                        combinedPts = Functions.getIntFromStringWithSignal(value);
                    }

                    // The sum is shown with "+" when it is zero or more, so an all-zero match
                    // shows "+0". Any failure while building rows is only logged, which leaves the
                    // rows built so far in place.
                    total += combinedPts;
                    ((TextView) tr.findViewById(R.id.item_ficha_jug_tablerow_tv_value)).setTextColor(Functions.getPersonalizedColor());
                    detallesTable.addView(tr);
                }
            }

            ((TextView) vw.get(R.id.inc_ficha_jug_tv_total)).setText(((total >= 0) ? "+" : "") + total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Match types 1, 2 and 3 get a localized prefix ending in ": ". Any other type gets no prefix,
     * leaving only the rival's name.
     */
    private String getTipoPartido(int matchType) {
        switch (matchType) {
            case 1:
                return Lang.get("ficha_jugador", "puntos_partido_liga") + ": ";
            case 2:
                return Lang.get("ficha_jugador", "puntos_partido_copa") + ": ";
            case 3:
                return Lang.get("ficha_jugador", "puntos_partido_champions") + ": ";
            default:
                return "";
        }
    }

    /**
     * Stores the two runnables supplied by the host. The cash one is run from the bid panel's cash
     * button when the bid/buy section is enabled.
     */
    public void setFreeAgentCallbacks(Runnable callbackPujarBancoJugador, Runnable callbackPujarCashJugador) {
        this.callbackPujarBancoJugador = callbackPujarBancoJugador;
        this.callbackPujarCashJugador = callbackPujarCashJugador;
    }
}
