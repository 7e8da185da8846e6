/*
 * Fragment that shows the entry screen of a single tournament and the popups opened from it. The
 * tournament JSON arrives through the fragment arguments or an UpdateTournamentsInfo bus event and
 * is kept in the torneo field; update() and loadData() then show the play, cooldown or in-progress
 * controls according to its estado, run a staggered entrance animation, and at the end of it may
 * hand over to the tournament tutorial. Server calls for skipping the cooldown or abandoning the
 * tournament store their reply in the inherited receivedData, which updateTorneo(null) reads to
 * redraw the screen or close it. Ranking, bracket and reward views are inflated here and pushed
 * onto miInterfaz as layers. Each layer gets an id from LayoutIds, and removeLayerById uses that
 * same id to close it. The reward layer can offer a video ad. Once the ad's reward is registered
 * with the server, the extra matches are added to the displayed duration, and accepting the reward
 * then calls collectReward.
 */
package com.fennenex.core.tournaments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.adapters.ClasificacionTorneosAdapter;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.tournaments.LoadRankingTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsInfo;
import com.fennenex.commons.Layer;
import com.fennenex.commons.TextViewPulsado;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.tournaments.interactor.RegisterTournamentRewardVideoWatched;
import com.fennenex.core.tournaments.interactor.RegisterTournamentRewardVideoWatchedImpl;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Contador;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IBoxPreview;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.ClasificacionEliminatoriaView;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.TDSEliminatoria;
import com.gameanalytics.android.GameAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the ad player's VideoCallback and the video-watched interactor's Callback. The
 * video flow (load, reward, error) and the server confirmation of the watched video therefore all
 * end up in this fragment.
 */
public class TournamentsInfo extends TournamentsAbstract implements VideoCallback, RegisterTournamentRewardVideoWatched.Callback {
    /**
     * The field is static, so every instance shares it. loadData sets it from tipo != 0, and
     * loadDataEnCurso reads it to hide the round progress bar. A value left by one instance stays
     * visible to another until that one runs loadData.
     */
    static boolean isPlayoff = false;
    /**
     * These are compared with the tournament's "estado". loadData only acts on EN_CURSO and
     * DISPONIBLE. Any other value leaves every state-specific block hidden, and isAlreadyStarted
     * reports EN_CURSO.
     */
    static final int EN_CURSO=0;
    static final int BLOQUEADO=1;
    static final int DISPONIBLE=2;
    /**
     * Holds the current tournament JSON. It is replaced by the arguments, by updateTorneo and by
     * onEventMainThread. The click listeners read this field when they fire, not when they are
     * set, so they act on whichever object is current at that moment.
     */
    JSONObject torneo;
    /**
     * conferencePack, packId, lastPack and nombreDivision come in with the arguments or the update
     * event. They are passed unchanged into the Bundle of every TournamentInside opened from here.
     */
    private int conferencePack;
    private String nombreDivision;
    private int packId;
    private int lastPack;
    /**
     * The reward layer built by loadRecompensa. onRegisterTournamentRewardVideoWatched reads it
     * later to rewrite the match count once the ad reward has been registered.
     */
    private View rewardRootLayout;
    /**
     * The "datos" of the equipment item (tipo 4) most recently handled in loadRecompensa. Its
     * partidos_valido is the base to which the video bonus is added.
     */
    private JSONObject equipDatos;
    /**
     * The "watch video" offer on the reward layer. It is hidden when the video loads or fails, so
     * it cannot be started a second time from the same view.
     */
    private View extraBonusView;
    /**
     * Set only after the server has confirmed the watched video. While it is true, the accept
     * button also sends collectReward for this tournament.
     */
    private boolean hasVideoRewardViewed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup g, Bundle b) {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery; the
        // container is only used for layout params.
        return inflater.inflate(R.layout.tournaments_info, g, false);
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        // The string argument is parsed into torneo before anything is drawn. If parsing throws
        // JSONException, the remaining reads in this try are skipped too: torneo stays null and
        // the pack and division fields keep their defaults.
        try{
            torneo = new JSONObject(getArguments().getString("torneo"));
            nombreDivision = getArguments().getString("nombre_division");
            conferencePack = getArguments().getInt("conferencia_pack");
            packId = getArguments().getInt("id_pack");
            lastPack = getArguments().getInt("ultimo_pack");
        }catch(JSONException e){e.printStackTrace();}
        // update() runs before setListeners(). The listeners do not need torneo to be ready when
        // they are attached, only when they are clicked.
        update();
        setListeners();
    }

    /**
     * The background is loaded every time. Data and texts are drawn only when a tournament object
     * exists, so a failed parse leaves just the background.
     */
    private void update(){
        loadResources();
        if(torneo!=null){
            loadData(); loadTextos();
        }
    }

    private void loadResources(){
        loadBackground();
    }

    /**
     * Animates the round bar from empty to the share of rounds played. It is posted so the widths
     * are measured first. Example: pos 3 of jornadas 10 gives 30 percent; with a 400 px background
     * that is posX 120, and a 400 px bar ends at scaleX 0.3. loadDataEnCurso calls it only when
     * pos is greater than 0.
     */
    private void loadAnimationTorneoProgressBar(final ImageView progreso, final int pos, final int jornadas){
        progreso.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the view has been torn down. It stops here instead of
                // reading a missing background width.
                if(getView()==null || getView().findViewById(R.id.torneo_entrada_iv_progreso_bg)==null)
                    return;
                float percent_terminado = pos*100f/jornadas;
                float posX = percent_terminado*getView().findViewById(R.id.torneo_entrada_iv_progreso_bg).getWidth()/100;
                // A pivot of 0 makes the scale grow from the left edge, so the bar fills from left
                // to right instead of from its centre.
                progreso.setPivotX(0);
                ValueAnimator animacion = ObjectAnimator.ofFloat(progreso, "scaleX", 0F, posX/progreso.getWidth());
                animacion.setDuration(500);
                animacion.start();
            }
        });
    }

    public void loadData(){
        // Replacing null with an empty string keeps the toUpperCase and concatenation calls below,
        // and in the popups, from failing when no division name was passed.
        nombreDivision = (nombreDivision!=null)?nombreDivision:"";

        // Any tipo other than 0 counts as playoff. The flag is stored before the state branches
        // run because loadDataEnCurso reads it.
        isPlayoff = (torneo.optInt("tipo")!=0);

        //Nivel torneo y nombre competición
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_nivel)).setText(torneo.optString("torneo_nivel").toUpperCase());
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_nombre)).setText("- "+nombreDivision.toUpperCase()+" -");

        //Nombre equipo
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_nombre_equipo)).setText(torneo.optString("torneo_nombre"));
        // Tints the title plate over the team name using the title drawable and its mask.
        ImageUtils.setTint((ImageView)getView().findViewById(R.id.torneo_entrada_iv_nombre_equipo), R.drawable.title_info_torneos, R.drawable.title_info_torneos_mask);

        //Imagen equipo
        String escudo_url = Config.cdn.getUrl("icono_torneo_"+torneo.optInt("id")+".png");
        // The crest URL is built from the tournament id, so every tournament's crest image comes
        // from the CDN under its own name.
        ImageDownloaderProvider.get().setImageCacheTagged(escudo_url, (ImageView)getView().findViewById(R.id.torneo_entrada_iv_escudo));

        //Imagen estrella
        ((ImageView)getView().findViewById(R.id.torneo_entrada_iv_star)).setImageResource(Functions.getIdImgCupTorneo(torneo.optInt("trofeo")));

        //Ocultar todo
        getView().findViewById(R.id.torneo_entrada_tv_jugar).setVisibility(View.GONE);
        getView().findViewById(R.id.torneo_entrada_ll_botones_jugando).setVisibility(View.GONE);
        getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.GONE);
        getView().findViewById(R.id.torneo_entrada_ll_progreso).setVisibility(View.GONE);
        getView().findViewById(R.id.torneo_entrada_tv_descripcion).setVisibility(View.GONE);

        //Torneo en progreso
        if(torneo.optInt("estado")==EN_CURSO) loadDataEnCurso();
        //Torneo disponible
        else if(torneo.optInt("estado")==DISPONIBLE) loadDataDisponible();
        // The entrance animation runs after every loadData, including redraws from updateTorneo.
        // The cooldown-skip path sets three rows to alpha 0 first so that they fade in again here.
        loadAnimationTorneoEntrada();
    }

    /**
     * Two timelines run side by side. inicio_temporal drives the crest group at 0, 166 and 332 ms,
     * and the pulse at 498 ms. inicio_dentro drives the text rows at 498, 664, 830, 996 and 1162
     * ms, each lasting 166 ms, so the last one ends at 1328 ms.
     */
    private void loadAnimationTorneoEntrada(){
        if(getView()==null || getView().findViewById(R.id.torneo_entrada_ll_butons)==null)
            return;
        // The animations are posted to the buttons row so they start after layout. The view check
        // inside repeats the guard because the fragment may lose its view before the runnable
        // runs.
        getView().findViewById(R.id.torneo_entrada_ll_butons).post(new Runnable() {
        @Override
            public void run() {
                if(getView()==null)
                    return;
                //Inicio temporal
                long inicio_temporal = 0,
                    inicio_dentro = 498,
                    duracion_escudo_nombre = 166,
                    duracion_dentro = 166,
                    diff_descritos = 166;
                //Escudo
                View v = getView().findViewById(R.id.torneo_entrada_iv_escudo);
                // The crest shrinks from 1.5 to full size with no explicit duration, so it uses
                // the animator default of 300 ms while the other crest pieces use 166 ms.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX",1.5f,1f), scaleY = ObjectAnimator.ofFloat(v, "scaleY",1.5f,1f);
                AnimatorSet scale = new AnimatorSet();
                scale.playTogether(scaleX, scaleY); scale.setStartDelay(inicio_temporal); scale.start();

                //Circulo separador escudo-nombre
                v = getView().findViewById(R.id.torneo_entrada_fl_nombre_equipo_container);
                scaleX = ObjectAnimator.ofFloat(v, "scaleX",0,1f);
                scaleY = ObjectAnimator.ofFloat(v, "scaleY",0,1f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleX, scaleY);
                set.setDuration(duracion_escudo_nombre); set.setStartDelay(inicio_temporal); set.start();

                //Laurel escudo
                inicio_temporal += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_iv_laurel);
                scaleX = ObjectAnimator.ofFloat(v, "scaleX",0,1f);
                scaleY = ObjectAnimator.ofFloat(v, "scaleY",0,1f);
                // The alpha keyframes 0, 1, 1 reach full opacity at the midpoint of the 166 ms and
                // hold it, so the fade finishes before the scale does.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha",0,1f,1f);
                scale = new AnimatorSet();
                scale.playTogether(scaleX, scaleY, alpha);
                scale.setDuration(duracion_escudo_nombre); scale.setStartDelay(inicio_temporal); scale.start();

                //Fondo escudo
                inicio_temporal += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_iv_escudo_background);
                scaleX = ObjectAnimator.ofFloat(v, "scaleX",0,1f);
                scaleY = ObjectAnimator.ofFloat(v, "scaleY",0,1f);
                alpha = ObjectAnimator.ofFloat(v, "alpha",0,1f,1f);
                scale = new AnimatorSet();
                scale.playTogether(scaleX, scaleY, alpha);
                scale.setDuration(duracion_escudo_nombre); scale.setStartDelay(inicio_temporal); scale.start();
                // Moves the start to the end of the background's scale-in (332 + 166 = 498 ms) so
                // the pulse begins only once the background is at full size.
                inicio_temporal += duracion_escudo_nombre;
                ValueAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.08f);
                ValueAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.08f);
                // REVERSE with an INFINITE repeat count makes the crest background swell to 1.08
                // and shrink back over and over, each pass lasting 1000 ms.
                animX.setRepeatCount(ValueAnimator.INFINITE); animY.setRepeatCount(ValueAnimator.INFINITE);
                animX.setRepeatMode(ValueAnimator.REVERSE); animY.setRepeatMode(ValueAnimator.REVERSE);
                AnimatorSet entrance = new AnimatorSet();
                entrance.playTogether(animX, animY);
                entrance.setStartDelay(inicio_temporal); entrance.setDuration(1000); entrance.start();

                //Nivel
                v = getView().findViewById(R.id.torneo_entrada_tv_nivel);
                // Each text row starts 100 px lower and rises into place while fading in. The 166
                // ms gap between starts makes the rows appear one after another from the top.
                ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);
                alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f);
                set = new AnimatorSet();
                set.playTogether(translationY, alpha);
                set.setDuration(duracion_dentro);
                set.setStartDelay(inicio_dentro); set.start();

                //Nombre competición
                inicio_dentro += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_tv_nombre);
                translationY = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);
                alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f);
                set = new AnimatorSet();
                set.playTogether(translationY, alpha);
                set.setDuration(duracion_dentro);
                set.setStartDelay(inicio_dentro); set.start();

                //Información y progreso
                inicio_dentro += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_rl_desc_progress);
                translationY = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);
                alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f);
                set = new AnimatorSet();
                set.playTogether(translationY, alpha);
                set.setDuration(duracion_dentro);
                set.setStartDelay(inicio_dentro); set.start();

                //Clasificacion y recompensas
                inicio_dentro += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_ll_clasif_recomp);
                translationY = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);
                alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f);
                set = new AnimatorSet();
                set.playTogether(translationY, alpha);
                set.setDuration(duracion_dentro);
                set.setStartDelay(inicio_dentro); set.start();

                //Botones
                inicio_dentro += diff_descritos;
                v = getView().findViewById(R.id.torneo_entrada_ll_butons);
                translationY = ObjectAnimator.ofFloat(v, "translationY", 100f, 0f);
                alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 1f);
                set = new AnimatorSet();
                set.playTogether(translationY, alpha);
                set.setDuration(duracion_dentro);
                // The listener sits on the last set of the sequence, so the tutorial check happens
                // only after the whole entrance has finished.
                set.setStartDelay(inicio_dentro); set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadTutorial();
                    }
                });set.start();
                //Fin temporal
            }
        });
    }

    /**
     * Opens the tutorial fragment only when the TOURNAMENT sequence is still undone and no
     * tutorial layer is already showing. This keeps the tutorial from being stacked when the
     * entrance animation runs again.
     */
    final void loadTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        if(!TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT) || hasLayerOnScreen)
            return;
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    //Torneo disponible (por inscribirse o en cooldown)
    private void loadDataDisponible(){
        // Shows the tournament description, then one of two things. If "cooldown" is positive, it
        // shows a countdown with a skip-for-coins button. Otherwise it shows a start button that
        // opens TournamentInside. In both cases the classification button is disabled.
        if(getView()==null)
            return;

        //Cargar descripcion
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_descripcion)).setText(torneo.optString("tipo_txt"));
        getView().findViewById(R.id.torneo_entrada_tv_descripcion).setVisibility(View.VISIBLE);

        //Tiene el torneo cooldown?
        if(torneo.optInt("cooldown") > 0){
            // The countdown row replaces the start button while the cooldown lasts. The start
            // button is not shown by this branch.
            getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.VISIBLE);

            ((TextView)getView().findViewById(R.id.torneo_entrada_tv_texto_tiempo)).setText(Lang.get("torneos", "no_inscripcion"));
            ((TextView)getView().findViewById(R.id.torneo_entrada_tv_saltar)).setText(Lang.get("comun", "saltar"));

            //Icono dinero para saltar cooldown
            ImageView icon = (ImageView) getView().findViewById(R.id.tournaments_info_iv_btn_coins_icon);
            // The coin icon's URL depends on the user's franchise id, so each franchise gets its
            // own icon from the CDN.
            String coins_url = Config.cdn.getUrl("personalizada.btn_coins_"+UserManager.getInstance().getUser().getFranchiseId()+".png");
            ImageDownloaderProvider.get().setImageCacheTagged(coins_url, icon);

            ((TextView)getView().findViewById(R.id.torneo_entrada_tv_saltar_escudos)).setText(Functions.formatNumber(torneo.optInt("coste_cooldown")));

            //Contador
            new Contador(torneo.optInt("cooldown"), (TextView)getView().findViewById(R.id.torneo_entrada_tv_tiempo), () -> {
                // When the countdown ends, the callback checks that the activity still exists and
                // switches to the UI thread before touching views. It only hides the countdown
                // row; the start button appears only when loadData runs again.
                if(getActivity()==null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getView()!=null && getView().findViewById(R.id.torneo_entrada_tv_tiempo)!=null)
                            getView().findViewById(R.id.torneo_entrada_ll_countdown).setVisibility(View.GONE);
                    }
                });
            }, false).start();

            //Eliminar cooldown
            getView().findViewById(R.id.skipCountDownBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coin balance is checked on the client against coste_cooldown before any
                    // request is sent. A short balance is handed to ErrorNoCoins and nothing is
                    // sent.
                    if(UserManager.getInstance().getUser().getCoins()<torneo.optInt("coste_cooldown")){
                        new ErrorNoCoins(miInterfaz).process();
                        return;
                    }
                    // Runs when the eliminar_cooldown request completes, with the reply in
                    // receivedData. On an error reply, receivedData is set back to
                    // lastReceivedData so later readers keep the previous good data, and the
                    // screen stays as it is.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ErrorManager.isError(receivedData)) {
                                receivedData = lastReceivedData;
                                return;
                            }else{
                                // The analytics design event records the coins spent as a float,
                                // with the tournament id as text, and is sent only when the
                                // analytics flag is enabled in Config.
                                if(Config.config_game_analytics_abierto)
                                    GameAnalytics.newDesignEvent("CoinsGastadas:ComprarCooldown", 1.0f*torneo.optInt("coste_cooldown"), ""+torneo.optInt("id"), 0f, 0f, 0f);
                            }
                            // These three rows are set to transparent because updateTorneo runs
                            // loadData, whose entrance animation fades them in again from 0.
                            getView().findViewById(R.id.torneo_entrada_ll_butons).setAlpha(0);
                            getView().findViewById(R.id.torneo_entrada_ll_clasif_recomp).setAlpha(0);
                            getView().findViewById(R.id.torneo_entrada_rl_desc_progress).setAlpha(0);
                            // A null argument makes updateTorneo reuse the receivedData just
                            // stored by this request instead of replacing it.
                            updateTorneo(null);
                        }
                    };
                    // The request names the endpoint and passes the tournament id in the query
                    // string. The runnable is handed to the holder and runs when the request
                    // finishes.
                    new CommonFragment.ConnectToServerAsyncTask().execute(new Connect_Holder("torneos.php", "op=eliminar_cooldown&id_torneo="+torneo.optInt("id"), 2, null, runnable));
                }
            });
        }else{
            // With no cooldown, the start button opens the tournament itself. Its Bundle carries
            // the same keys this fragment received, plus id_torneo.
            getView().findViewById(R.id.torneo_entrada_tv_jugar).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.torneo_entrada_tv_jugar)).setText(Lang.get("torneos", "comenzar_torneo"));
            getView().findViewById(R.id.torneo_entrada_tv_jugar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TournamentInside df = new TournamentInside();
                    Bundle b = new Bundle();
                    b.putInt("id_torneo", torneo.optInt("id"));
                    b.putInt("id_pack", packId);
                    b.putInt("conferencia_pack", conferencePack);
                    b.putInt("ultimo_pack", lastPack);
                    b.putString("nombre_division", nombreDivision);
                    df.setArguments(b);
                    miInterfaz.cambiarDeFragment(df);
                }
            });
        }
        // The classification stays disabled while the tournament is only available;
        // loadDataEnCurso is the path that enables it.
        disableClasification();
    }

    //Torneo en curso, ya iniciado
    private void loadDataEnCurso(){
        // Shows the continue and abandon buttons, the round progress and its label, and enables
        // classification. For playoffs the progress bar is hidden and only the label remains.
        if(getView()==null)
            return;

        getView().findViewById(R.id.torneo_entrada_ll_botones_jugando).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.torneo_entrada_ll_progreso).setVisibility(View.VISIBLE);
        if (isPlayoff)getView().findViewById(R.id.torneo_entrada_rl_progreso_barra).setVisibility(View.GONE);

        //Jornada/referencia
        String jornada = getReferenciaElim(torneo.optInt("jornada_actual"));
        int jornada_actual = torneo.optInt("jornada_actual");
        int total_jornadas = torneo.optInt("total_jornadas");
        if(jornada_actual>0){
            jornada = Lang.get("comun", "jornada_de").replace("$$$", ""+jornada_actual)+" "+total_jornadas;

            // The bar only animates for positive rounds, so a playoff label such as the one for -5
            // never drives the bar.
            loadAnimationTorneoProgressBar((ImageView)getView().findViewById(R.id.torneo_entrada_iv_progreso), jornada_actual, total_jornadas);

        }
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_jornada)).setText(jornada.toUpperCase());

        //Botones
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_abandonar)).setText(Lang.get("comun", "abandonar"));
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_continuar)).setText(Lang.get("comun", "continuar"));
        // Continue opens TournamentInside with the same Bundle the start button builds.
        getView().findViewById(R.id.torneo_entrada_tv_continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TournamentInside df = new TournamentInside();
                Bundle b = new Bundle();
                b.putInt("id_torneo", torneo.optInt("id"));
                b.putInt("id_pack", packId);
                b.putInt("conferencia_pack", conferencePack);
                b.putInt("ultimo_pack", lastPack);
                b.putString("nombre_division", nombreDivision);
                df.setArguments(b);
                miInterfaz.cambiarDeFragment(df);
            }
        });
        //Evento abandonar torneo
        getView().findViewById(R.id.torneo_entrada_tv_abandonar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConfirmacionAbandonarTorneo(torneo.optInt("id"));
            }
        });
        // Classification is enabled only for tournaments already in progress.
        enableClasification();
    }

    /**
     * Enabling and disabling set text color, background and enabled state together, so the
     * button's look always matches whether it responds to clicks.
     */
    private void enableClasification(){
        if(getView()==null)
            return;
        TextViewPulsado v = ((TextViewPulsado)getView().findViewById(R.id.torneo_entrada_tv_clasificacion));
        v.setTextColor(Color.parseColor("#473D3A"));
        v.setBackgroundResource(R.drawable.btn_clasificacion_on_torneos);
        v.setEnabled(true);
    }
    private void disableClasification(){
        if(getView()==null)
            return;
        TextViewPulsado v = ((TextViewPulsado)getView().findViewById(R.id.torneo_entrada_tv_clasificacion));
        v.setTextColor(Color.parseColor("#BDBDBD"));
        v.setBackgroundResource(R.drawable.btn_clasificacion_off_torneos);
        v.setEnabled(false);
    }


    //Función que obtiene el texto de una jornada de eliminatoria
    private String getReferenciaElim(int jornada){
        // Maps rounds -7 to -3 to the Lang keys in the "torneos" section (from dieciseisavos_final
        // through final). Every other value, including positive rounds and 0, returns the empty
        // string.
        String referencia = "";
        switch(jornada){
            case -7:
                referencia = Lang.get("torneos", "dieciseisavos_final");
                break;
            case -6:
                referencia = Lang.get("torneos", "octavos_final");
                break;
            case -5:
                referencia = Lang.get("torneos", "cuartos_final");
                break;
            case -4:
                referencia = Lang.get("torneos", "semifinal");
                break;
            case -3:
                referencia = Lang.get("torneos", "final");
                break;
        }
        return referencia;
    }

    /**
     * Builds a basic dialog. Yes dismisses it and sends abandonar_torneo for the given id; No
     * closes it through the null listener and sends nothing.
     */
    private void loadConfirmacionAbandonarTorneo(final int id_torneo){
        final BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        builder.setMessage(Lang.get("torneos", "txt_abandonar_torneo"));
        builder.setOKButton(Lang.get("comun", "si"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // An error reply leaves the screen unchanged. On success,
                        // updateTorneo(null) redraws from the reply, or closes the fragment if the
                        // reply marks the tournament as over.
                        if (ErrorManager.isError(receivedData)) return;
                        else{
                            updateTorneo(null);
                        }
                    }
                };
                new CommonFragment.ConnectToServerAsyncTask().execute(new Connect_Holder("torneos.php", "op=abandonar_torneo&id_torneo=" + id_torneo, 2, null, runnable));
            }
        });
        builder.setCancelButton(Lang.get("comun", "no"), null);
        builder.show();
    }

    /**
     * With no view left there is nothing to redraw, so the fragment is closed instead.
     */
    public void updateTorneo(JSONObject data) {
        if(getView() == null){
            miInterfaz.finishFragment();
            return;
        }

        // A non-null argument replaces receivedData. Callers that pass null rely on receivedData
        // having just been filled by their own server request.
        if(data!=null) receivedData = data;

        // Nothing changes unless the reply contains datos.torneo. A reply without it keeps both
        // the old torneo and the current screen.
        if(receivedData != null && receivedData.optJSONObject("datos") != null && receivedData.optJSONObject("datos").optJSONObject("torneo") != null) {
            torneo = receivedData.optJSONObject("datos").optJSONObject("torneo");

            // The tournament is over when a league (tipo 0) has passed its last round, or a tipo 1
            // tournament reports round -10. The screen is then closed and not drawn again.
            if((torneo.optInt("jornada_actual") > torneo.optInt("total_jornadas") && torneo.optInt("tipo") == 0) ||
                    (torneo.optInt("jornada_actual") == -10 && torneo.optInt("tipo") == 1)){
                miInterfaz.finishFragment();
                return;
            }

            // Only loadData runs again. setListeners is not called a second time, because its
            // handlers already read the current torneo field when clicked.
            loadData();
        }
    }

    /**
     * Section title, classification label and the upper-cased reward label come from Lang. They
     * are set once per update() and are not touched by loadData.
     */
    private void loadTextos(){
        if(getView()==null)
            return;

        setSectionText();
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_clasificacion)).setText(Lang.get("comun", "clasificacion"));
        ((TextView)getView().findViewById(R.id.torneo_entrada_tv_recompensa)).setText(Lang.get("torneos", "recompensa").toUpperCase());
    }

    /**
     * The reward button opens the prize popup from the current torneo's "recompensas"; a missing
     * object makes loadPremiosRecompensa return without showing anything. The classification
     * button passes no prize, so closing that ranking never leads to a reward screen.
     */
    private void setListeners(){
        if(getView()==null)
            return;

        getView().findViewById(R.id.torneo_entrada_tv_recompensa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPremiosRecompensa(torneo.optJSONObject("recompensas"));
            }
        });
        getView().findViewById(R.id.torneo_entrada_tv_clasificacion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRanking(torneo, null);
            }
        });
    }

    /**
     * A negative round other than -2 opens the bracket view. Anything else opens the league table
     * unless tipo is 2, in which case nothing opens. Examples: -5 opens the bracket; -2 with tipo
     * 0 opens the table; round 4 with tipo 2 opens nothing.
     */
    public void loadRanking(JSONObject torneo, JSONObject recompensas){
        if(torneo.optInt("jornada_actual")<0 && torneo.optInt("jornada_actual") != -2){
            loadRankingEliminatorias(torneo, recompensas);
        }else{
            if(torneo.optInt("tipo") != 2){
                loadRankingLiga(torneo, recompensas);
            }
        }
    }

    private void loadRankingLiga(final JSONObject tournament, final JSONObject prize){
        // The popup is inflated as a detached layer. If Layer.inflar returns null, no popup is
        // shown.
        final View inc_torneo_clasificacion = Layer.inflar(getActivity(), R.layout.inc_torneo_clasificacion, null, false);
        if(inc_torneo_clasificacion == null) return;
        // The id from LayoutIds for this layout is the same one removeLayerById receives below, so
        // the close and continue buttons can find this layer.
        inc_torneo_clasificacion.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
        inc_torneo_clasificacion.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the buttons row exists in a laid-out tree. It slides up 200 px after a
                // 500 ms delay, slowing as it arrives.
                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_ll_botones), "translationY", 200.0f, 0.0F);
                valueAnimator.setStartDelay(500); valueAnimator.setInterpolator(new DecelerateInterpolator()); valueAnimator.start();
            }
        });
        ImageView iv_close = (ImageView) inc_torneo_clasificacion.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only removes the layer. Unlike continue, it never goes on to the reward
                // screen.
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
            }
        });
        // The close icon is filled with the personalized color and then tinted white through the
        // corner-lines drawable, matching the other popups in this class.
        iv_close.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
        ImageUtils.setTint(iv_close, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

        inc_torneo_clasificacion.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("comun", "clasificacion"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor());
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(tournament.optString("torneo_nombre").toUpperCase());
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_continuar)).setText(Lang.get("comun", "continuar"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_pos)).setText(Lang.get("clasificacion", "pos"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_nombre)).setText(Lang.get("clasificacion", "usuario"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_pts)).setText(Lang.get("clasificacion", "ptos"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_p)).setText(Lang.get("clasificacion", "pj"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_w)).setText(Lang.get("clasificacion", "pg"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_d)).setText(Lang.get("clasificacion", "pe"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_l)).setText(Lang.get("clasificacion", "pp"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_gs)).setText(Lang.get("clasificacion", "gf"));
        ((TextView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_texto_ga)).setText(Lang.get("clasificacion", "gc"));

        inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_tv_continuar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removing the table, a prize with at least one key opens the reward screen,
                // titled with the tournament's torneo_nivel read through the Data wrapper.
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_clasificacion));
                if(prize!=null && prize.length()>0)loadRecompensa(prize, Data.getInstance(tournament).getString("torneo_nivel").toString());
            }
        });

        // The adapter gets the tournament's "clasificacion" array. The divider drawable is
        // removed, and the row spacing comes from the divider height dimension.
        ClasificacionTorneosAdapter adapter = new ClasificacionTorneosAdapter(getActivity());
        adapter.add(tournament.optJSONArray("clasificacion"));
        ListView lv = (ListView)inc_torneo_clasificacion.findViewById(R.id.inc_torneo_clasificacion_lv);
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setDividerHeight((int)getResources().getDimension(R.dimen.tournaments_rankings_divider_height));

        // The popup becomes visible only when it is handed to setLayer, after every view inside it
        // is set up.
        miInterfaz.setLayer(inc_torneo_clasificacion);
    }

    /**
     * Builds the bracket popup. TDSEliminatoria shows the rounds and moves a preview marker
     * through IBoxPreview, and ClasificacionEliminatoriaView is initialised with the same
     * tournament JSON.
     */
    private void loadRankingEliminatorias(final JSONObject torneo, final JSONObject prize){
        final View inc_torneos_ranking_eliminatorias = Layer.inflar(getActivity(), R.layout.inc_torneos_ranking_eliminatorias, null, false);
        final TDSEliminatoria tdse;
        if(inc_torneos_ranking_eliminatorias == null) return;
        inc_torneos_ranking_eliminatorias.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));

        final Runnable r= new Runnable() {
            @Override
            public void run() {
                MemoryHelper.releaseView(inc_torneos_ranking_eliminatorias);
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
            }
        };
        // r is handed to checkBackRunnable with true while this layer is open. basicListener later
        // passes false and null, then runs r itself.
        miInterfaz.checkBackRunnable(true, r);


        ImageView iv_close = (ImageView) inc_torneos_ranking_eliminatorias.findViewById(R.id.iv_close);
        iv_close.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
        ImageUtils.setTint(iv_close, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

        inc_torneos_ranking_eliminatorias.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);
        ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("comun", "clasificacion"));
        ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor());
        ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(nombreDivision+": "+torneo.optString("torneo_nombre"));
        ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_tv_reforzar)).setText(Lang.get("torneos", "reforzar_equipo").toUpperCase());
        ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_tv_continuar)).setText(Lang.get("comun", "continuar"));
        inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_preview).setBackgroundColor(Functions.getPersonalizedColor());

        // Reinforce releases the clicked view, closes the bracket and opens the shop on its
        // EQUIPMENT tab.
        inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_tv_reforzar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryHelper.releaseView(v);
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
                miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
            }
        });

        // Shared by close and continue. It releases the clicked view, removes the layer, clears
        // the back runnable, runs r (which releases the root and removes the layer again),
        // re-enables back, and opens the reward screen when a non-empty prize was passed.
        OnClickListener basicListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryHelper.releaseView(v);
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_ranking_eliminatorias));
                miInterfaz.checkBackRunnable(false, null);
                r.run();
                miInterfaz.setBackEnabled(true);
                if(prize!=null && prize.length()>0)loadRecompensa(prize, Data.getInstance(torneo).getString("torneo_nivel").toString());
            }
        };
        iv_close.setOnClickListener(basicListener);
        inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_tv_continuar).setOnClickListener(basicListener);

        tdse = (TDSEliminatoria) inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatoria_tdse);
        // The bracket view reports its scroll position and section title through this interface,
        // and the popup mirrors them in its preview marker and title.
        tdse.setInterface(new IBoxPreview() {
            @Override
            public void moveLittleBox(int xPos, int yPos, int width, int height) {
                if(inc_torneos_ranking_eliminatorias == null) return;
                View v = inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_preview);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                if(v==null) return;
                // Maps xPos within width onto the marker's maximum left margin and adds the base
                // margin. Example: xPos 50 of width 200 with a maximum of 80 px gives 20 px plus
                // the base. The maximum is cast to int before the multiplication.
                params.leftMargin = (int) (((float)xPos*(int)getResources().getDimension(R.dimen.tournaments_bracket_max_left_margin))/((float)width))+(int)getResources().getDimension(R.dimen.tournaments_bracket_lp_left_margin);
                v.setLayoutParams(params);
            }
            @Override
            public void titleSeccion(String title) {
                if(inc_torneos_ranking_eliminatorias==null) return;
                ((TextView)inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_tv_nombre)).setText(Lang.get("torneos", title));
            }
        });

        // The previous and next arrows just step the bracket view through its sections; the marker
        // and title follow through the callbacks above.
        inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_anterior).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tdse.anterior();
            }
        });

        inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_iv_posterior).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tdse.posterior();
            }
        });

		((ClasificacionEliminatoriaView) inc_torneos_ranking_eliminatorias.findViewById(R.id.inc_torneos_ranking_eliminatorias_view)).init(torneo);

        // The bracket layer is shown only after its back runnable and listeners are set.
        miInterfaz.setLayer(inc_torneos_ranking_eliminatorias);
    }

    /**
     * For a posicion above 3, it calls finishFragment twice and shows a basic dialog with the
     * prize's "nombre". Otherwise it builds the full reward layer, with cup, amounts, an optional
     * equipment block and an optional video bonus.
     */
    private void loadRecompensa(final JSONObject prize, final String name){
        if (prize.optInt("posicion")>3){
            miInterfaz.finishFragment();
            miInterfaz.finishFragment();
            final BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
            builder.setMessage(Data.getInstance(prize).getString("nombre").toString());
            builder.setOKButton(null, null);
            builder.show();
            return;
        }
        // The inflated layer is kept in rewardRootLayout so the video-reward callback can reach
        // its duration text later.
        rewardRootLayout = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
        if(rewardRootLayout == null) return;
        rewardRootLayout.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));

        rewardRootLayout.setBackgroundColor(Color.WHITE);

        ImageUtils.setTint((ImageView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask, Color.WHITE);
        rewardRootLayout.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);

        TextView levelView = (TextView)rewardRootLayout.findViewById(R.id.item_torneo_recompensa_level);
        levelView.setVisibility(View.VISIBLE);
        // The level text is set only for a non-empty name; otherwise the layout's own text stays.
        if(name!=null && !name.equals(""))levelView.setText(name);

        TextView titleView = (TextView)rewardRootLayout.findViewById(R.id.item_torneo_recompensa_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(Lang.get("comun", "recompensa"));
        titleView.setTextColor(Functions.getPersonalizedColor());

        // Each "premio" item of tipo 4 fills the single equipment block and overwrites equipDatos.
        // If there are several, the last one is what is shown and what the video bonus is added
        // to.
        JSONArray contenido = Data.getInstance(prize).getJSONArray("premio").toJSONArray();
        for (int i = 0; i < contenido.length(); i++) {
            JSONObject p = contenido.optJSONObject(i);
            //Tipo 4: equipamiento
            if (p.optInt("tipo") == 4) {
                rewardRootLayout.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.VISIBLE);
                equipDatos = p.optJSONObject("datos");
                int color = Color.parseColor("#473D3A");
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setText(nombreDivision+": "+equipDatos.optString("nombre").toUpperCase());
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setTextColor(color);
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText("+" + Functions.formatNumber(equipDatos.optInt("team_value")));
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor());
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setText("+" + Functions.formatNumber(equipDatos.optInt("partidos_valido")) + " " + Lang.get("comun", "partidos").toUpperCase());
                ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setTextColor(color);
                ((ImageView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(equipDatos.optInt("posicion"))));

                String imageName = equipDatos.optString("imagen");
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imageName), (ImageView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_iv));

                // The video bonus is offered only when ad capping allows a video at the
                // TOURNAMENTS location; otherwise the accelerate button is hidden.
                if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.TOURNAMENTS)) {
                    configureExtraBonus(rewardRootLayout, imageName);

                } else
                    rewardRootLayout.findViewById(R.id.item_torneo_recompensa_cl_accelerate_button).setVisibility(View.GONE);


            }
        }

        // Passing true for white turns the amount texts dark, since this layer has a white
        // background. posicion picks the cup image.
        cargarBasicInfoPremiosRecompensas(rewardRootLayout, contenido, prize.optInt("posicion"), true);

        // System back does the same as accept except for the collectReward call.
        miInterfaz.checkBackRunnable(true, new Runnable() {
            @Override
            public void run() {
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));
                miInterfaz.finishFragment();
                miInterfaz.finishFragment();
            }
        });

        TextView tvAccept = (TextView) rewardRootLayout.findViewById(R.id.item_torneo_recompensa_accept_button);
        tvAccept.setVisibility(View.VISIBLE);
        tvAccept.setText(Lang.get("comun", "btn_aceptar"));
        tvAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectReward is sent only after a watched video was registered. The request
                // runs without a completion runnable, and the layer closes straight away.
                if (hasVideoRewardViewed){
                    new CommonFragment.ConnectToServerAsyncTask().execute(new Connect_Holder(Config.url_services+"Tournaments/collectReward", "id=" + torneo.optString("id"), 2, null, null));
                }
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.item_torneo_recompensa));
                miInterfaz.finishFragment();
                miInterfaz.finishFragment();
            }
        });
        miInterfaz.setLayer(rewardRootLayout);
    }

    /**
     * Builds a pager with one page each for "oro", "plata" and "bronce". Missing arrays and failed
     * inflations are skipped. Only the gold page shows equipment items, and the pages use cups 1,
     * 2 and 3 with the default light text.
     */
    private void loadPremiosRecompensa(JSONObject prize){
        if(prize==null) return;
        final View inc_torneo_recompensa = Layer.inflar(getActivity(), R.layout.inc_torneo_recompensa, null, false);
        if(inc_torneo_recompensa==null) return;
        inc_torneo_recompensa.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_recompensa));
        ImageView iv_close = (ImageView)inc_torneo_recompensa.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneo_recompensa));
            }
        });
        ((TextView)inc_torneo_recompensa.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(torneo.optString("torneo_nivel").toUpperCase());
        ((TextView)inc_torneo_recompensa.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("torneos", "recompensa"));
        ((TextView)inc_torneo_recompensa.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(Functions.getPersonalizedColor());
        iv_close.setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
        ImageUtils.setTint(iv_close, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
        inc_torneo_recompensa.findViewById(R.id.cabecera_popup_iv_empleado).setVisibility(View.INVISIBLE);
        HorizontalPager hp = (HorizontalPager)inc_torneo_recompensa.findViewById(R.id.inc_torneo_recompensa_hp);
        // The divider is set and any views from the layout are cleared, so the pager holds only
        // the prize pages added below.
        hp.setItemDivider(1f);
        hp.removeAllViews();
        JSONArray oro = prize.optJSONArray("oro");
        if(oro!=null){
            View item_torneo_recompensa = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
            if(item_torneo_recompensa!=null){

                ImageUtils.setTint((ImageView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask, Color.WHITE);

                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);
                // Only the gold page goes through equipment items. If several items are tipo 4,
                // each one overwrites the same views and the last is shown.
                for(int i = 0; i < oro.length(); i++)
                    //Tipo 4: equipamiento
                    if(oro.optJSONObject(i).optInt("tipo") == 4){
                        item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.VISIBLE);
                        JSONObject equip = oro.optJSONObject(i).optJSONObject("datos");
                        int color = Color.parseColor("#473D3A");
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setText(nombreDivision+": "+equip.optString("nombre").toUpperCase());
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_nombre)).setTextColor(color);
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setText("+" + Functions.formatNumber(equip.optInt("team_value")));
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_teamvalue)).setTextColor(Functions.getPersonalizedColor());
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setText("+" + Functions.formatNumber(equip.optInt("partidos_valido")) + " " + Lang.get("comun", "partidos").toUpperCase());
                        ((TextView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setTextColor(color);
                        ((ImageView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_iv_pos)).setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(equip.optInt("posicion"))));

                        String imageName = equip.optString("imagen");
                        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imageName), (ImageView) item_torneo_recompensa.findViewById(R.id.item_daily_equipamientos_iv));
                    }

                cargarBasicInfoPremiosRecompensas(item_torneo_recompensa, oro, 1, false);

                hp.addView(item_torneo_recompensa);
            }
        }
        JSONArray plata = prize.optJSONArray("plata");
        if(plata!=null){
            View item_torneo_recompensa = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
            if(item_torneo_recompensa!=null){

                ImageUtils.setTint((ImageView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask, Color.WHITE);

                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);

                cargarBasicInfoPremiosRecompensas(item_torneo_recompensa, plata, 2, false);

                hp.addView(item_torneo_recompensa);
            }
        }
        JSONArray bronce = prize.optJSONArray("bronce");
        if(bronce!=null){
            View item_torneo_recompensa = Layer.inflar(getActivity(), R.layout.item_torneo_recompensa, null, false);
            if(item_torneo_recompensa!=null){

                ImageUtils.setTint((ImageView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_prize_mask), R.drawable.prize_torneos_mask, Color.WHITE);

                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_equipamiento).setVisibility(View.GONE);

                cargarBasicInfoPremiosRecompensas(item_torneo_recompensa, bronce, 3, false);

                hp.addView(item_torneo_recompensa);
            }
        }
        // The page indicator is attached after all pages are added, so it can match however many
        // pages were built.
        hp.setSeparadorView((LinearLayout)inc_torneo_recompensa.findViewById(R.id.inc_torneo_recompensa_ll_pageindicator));
        miInterfaz.setLayer(inc_torneo_recompensa);
    }

    /**
     * posicion 1, 2 and 3 choose their own cup; any other value uses the fourth image. The four
     * amount rows are hidden first, then each known tipo shows its row. A repeated tipo overwrites
     * the earlier amount, and unknown tipos are ignored.
     */
    private void cargarBasicInfoPremiosRecompensas(View item_torneo_recompensa, JSONArray prize, int posicion, boolean white){
        switch (posicion){
            case 1: ((ImageView)item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize01_torneos); break;
            case 2: ((ImageView)item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize02_torneos); break;
            case 3: ((ImageView)item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize03_torneos); break;
            default: ((ImageView)item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_iv_copa)).setImageResource(R.drawable.prize04_torneos); break;
        }
        item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_exp).setVisibility(View.GONE);
        item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_coins).setVisibility(View.GONE);
        item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_cash).setVisibility(View.GONE);
        item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_days).setVisibility(View.GONE);

        //Tipos: 5 experiencia, 1 coins, 2 cash, 16 dias
        for(int i = 0; i < prize.length(); i++)
            if (prize.optJSONObject(i).optInt("tipo") == 5) {
                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_exp).setVisibility(View.VISIBLE);
                ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_exp)).setText(Functions.formatNumber(prize.optJSONObject(i).optInt("cantidad")));
                // Only with white set are the amount texts recolored, for the white-background
                // reward layer.
                if(white) ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_exp)).setTextColor(Color.parseColor("#333333"));
            } else if(prize.optJSONObject(i).optInt("tipo") == 1) {
                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_coins).setVisibility(View.VISIBLE);
                ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_coins)).setText(Functions.formatNumber(prize.optJSONObject(i).optInt("cantidad")));
                if(white) ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_coins)).setTextColor(Color.parseColor("#333333"));
            } else if(prize.optJSONObject(i).optInt("tipo") == 2) {
                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_cash).setVisibility(View.VISIBLE);
                ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_cash)).setText(Functions.formatNumber(prize.optJSONObject(i).optInt("cantidad")));
                if(white) ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_cash)).setTextColor(Color.parseColor("#333333"));
            } else if(prize.optJSONObject(i).optInt("tipo") == 16) {
                item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_ll_days).setVisibility(View.VISIBLE);
                ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_days)).setText(Functions.formatNumber(prize.optJSONObject(i).optInt("cantidad")));
                if(white) ((TextView) item_torneo_recompensa.findViewById(R.id.item_torneo_recompensa_tv_days)).setTextColor(Color.parseColor("#333333"));
            }
    }

    @Override
    public boolean isFullScreenFragment() {
        // Returning false tells the host this fragment does not take the full screen.
        return false;
    }

    @Override
    public void onStatusServerError(JSONObject json) {

    }

    /**
     * Both checks read the current torneo, so after updateTorneo or an update event they reflect
     * the new data.
     */
    public boolean isAlreadyStarted() {
        return torneo.optInt("estado")==EN_CURSO;
    }

    public boolean isInCooldown() {
        return torneo.optInt("cooldown")>0;
    }

    /**
     * Bus event handler. Routing through loadRanking picks the league table or the bracket, and
     * the reward JSON lets the continue button lead to the reward screen.
     */
    public void onEvent(LoadRankingTournaments data){
        loadRanking(data.getTournamentJson(), data.getRewardJson());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the tournament and every pack and division field from the event, then redraws
     * through update(). If the JSON cannot be parsed, the old torneo is kept but the other fields
     * are still overwritten.
     */
    public void onEventMainThread(UpdateTournamentsInfo event) {
        try{
            torneo = new JSONObject(event.getTournament());
        }catch(JSONException e){e.printStackTrace();}
        nombreDivision = event.getDivisionName();
        packId = event.getPackId();
        conferencePack = event.getConferencePack();
        lastPack = event.getLastPack();
        update();
    }

    @Override
    public void updateBuyMessage(BuyMessage message) {

    }

    /**
     * The bonus text is "+" followed by the configured tournament extra bonus and the Lang word
     * for matches. The watch-video icon is replaced by the equipment's own image, and tapping the
     * offer attaches this fragment as the video callback before loading a TOURNAMENTS video.
     */
    private void configureExtraBonus(View equipment, String imageName) {
        String bonus = "+" + AdsManagerSingleton.getInstance().getVideoRewards().getSections().getTournaments().getExtraBonus() + " " + Lang.get("comun", "partidos");
        extraBonusView = equipment.findViewById(R.id.item_torneo_recompensa_cl_accelerate_button);
        extraBonusView.setVisibility(View.VISIBLE);

        (equipment.findViewById(R.id.item_torneo_recompensa_iv_watch_video)).setVisibility(View.INVISIBLE);
        (equipment.findViewById(R.id.item_torneo_recompensa_iv_watch_video_equipment)).setVisibility(View.VISIBLE);

        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imageName), (ImageView) equipment.findViewById(R.id.item_torneo_recompensa_iv_watch_video_equipment));

        ((TextView) (equipment.findViewById(R.id.item_torneo_recompensa_tv_extra_bonus))).setText(Lang.get("video_reward","extra_bonus"));
        ((TextView) (equipment.findViewById(R.id.item_torneo_recompensa_tv_watch_video))).setText(Lang.get("video_reward","ver_video"));
        ((TextView) equipment.findViewById(R.id.item_torneo_recompensa_tv_time_off)).setText(bonus);


        equipment.findViewById(R.id.item_torneo_recompensa_cl_accelerate_button).setOnClickListener(v -> {
            ((MainActivity) miInterfaz).getFMAds().attachVideoCallback(this);
            ((MainActivity) miInterfaz).getFMAds().loadVideo(VideoLocation.TOURNAMENTS, this);

        });
    }

    /**
     * Detaches first so this callback receives no further video events, then asks the interactor
     * to register the watched video for the current tournament id. The reply comes back through
     * onRegisterTournamentRewardVideoWatched.
     */
    @Override
    public void onReward(VideoLocation videoLocation, String s, MetricData data) {
        ((MainActivity) miInterfaz).getFMAds().detachVideoCallback(this);
        new RegisterTournamentRewardVideoWatchedImpl().execute(data, this, torneo.optString("id"));
    }

    @Override
    public void onVideoLoaded() {
        // Once a video has loaded, the offer is hidden so the same reward cannot be asked for
        // twice.
        if (extraBonusView != null) {
            extraBonusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        ((MainActivity) miInterfaz).getFMAds().detachVideoCallback(this);
        ((MainActivity) miInterfaz).hideLoading();
        // On failure, the callback is detached and the loading indicator hidden. The offer is also
        // hidden, so it is not offered again on this layer, and an info dialog explains why.
        if (extraBonusView != null) {
            extraBonusView.setVisibility(View.GONE);
        }
        miInterfaz.showInfoDialog(Lang.get("shieldcash","videos_no_disponibles"));
    }

    @Override
    public void onRegisterTournamentRewardVideoWatched(JSONObject jsonObject) {
        // The reply can arrive after the reward layer or the activity is gone; the update is then
        // dropped.
        if (miInterfaz == null || miInterfaz.getActivity() == null || rewardRootLayout == null || rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion) == null)
            return;
        ((MainActivity) miInterfaz.getActivity()).hideLoading();
        // New duration = partidos_valido + extra bonus. Example: 5 matches with a bonus of 3 shows
        // "+8" and the upper-cased word for matches. Setting the flag afterwards makes the accept
        // button send collectReward.
        int partidosValido = equipDatos.optInt("partidos_valido") + AdsManagerSingleton.getInstance().getVideoRewards().getSections().getTournaments().getExtraBonus();
        ((TextView) rewardRootLayout.findViewById(R.id.item_daily_equipamientos_tv_duracion)).setText("+" + Functions.formatNumber(partidosValido) + " " + Lang.get("comun", "partidos").toUpperCase());
        hasVideoRewardViewed = true;
    }

    /**
     * Connection and server errors from the registration both clear the loading indicator before
     * showing the activity's dialog.
     */
    @Override
    public void onConnectionError(boolean b, String s) {
        ((MainActivity) miInterfaz.getActivity()).hideLoading();
        ((MainActivity) miInterfaz.getActivity()).showNoConnectionDialog(s);
    }

    @Override
    public void onStatusServerError(ServerResponse serverResponse) {
        ((MainActivity) miInterfaz.getActivity()).hideLoading();
        ((MainActivity) miInterfaz.getActivity()).processServerError(serverResponse.getStatus(), serverResponse.getTitle(), serverResponse.getMessage());
    }



    /**
     * Empty overrides: this screen does nothing for level-up or AppsFlyer updates.
     */
    @Override
    public void updateLevelUp() {
    }

    @Override
    public void updateAppsFlyer() {

    }
}
