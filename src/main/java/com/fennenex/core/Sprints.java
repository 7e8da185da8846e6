/*
 * Builds a horizontally paged screen with one page per sprint round from the "Sprints/getData"
 * request, and fills each page according to the round's numeric status. loadDatos sends the
 * request. Its callback stamps last_update and calls populateSprints, which tears down the
 * previous pages, Timer, cronos and animators before inflating new pages through the four load*
 * builders. Live pages share one Timer that posts to mHandler every second, so updateContadoresUI
 * can recompute each page's countdown from the static countdown array and last_update. Button
 * handlers sign the user up, open the play screen, or decode the "premios" array with Gson into
 * Category objects for the prizes or collect screens. A tutorial fragment may open after the first
 * rebuild and when a play screen closes.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.sprints.UpdateSprings;
import com.fennenex.busevents.tutorial.OnPlaySprintClosed;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.sprints.sprintcollect.SprintCollect;
import com.fennenex.core.sprints.sprintsprizes.SprintPrizes;
import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactoryImpl;
import com.fennenex.core.starterpack.customviews.giftitems.model.NullGiftItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.tools.Functions;
import com.fennenex.view.CronoTimeView;
import com.fennenex.view.HorizontalPager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the sprint rounds; its pages are rebuilt from scratch on every data load, and
 * onPause and onDestroyView stop what the rebuild started.
 */
public class Sprints extends CommonFragment {
    /**
     * Page index of the first round whose status is OPEN or OPEN_AND_PLAYING. populateSprints
     * resets it to -1, and it stays -1 when no round is live. It is 0 until the first rebuild.
     */
    private int offset;
    /**
     * Wall-clock time in milliseconds of the last error-free getData response; the server
     * countdowns are measured from this moment, which is why it lives beside countdown.
     */
    private static long last_update;
    /**
     * Seconds remaining per round as sent by the server, indexed like the rounds; it is
     * reallocated to the round count on each rebuild.
     */
    private static long[] countdown;
    /**
     * At most one Timer per fragment. A cancelled Timer cannot schedule again, so a new one is
     * created each time a live page is built.
     */
    private Timer timer;
    /**
     * Every CronoTimeView started by loadComingSoon, kept so it can be stopped when pages are
     * rebuilt or the view is destroyed.
     */
    private List<CronoTimeView> lCronos = new ArrayList<>();
    /**
     * Endless animators started for live pages, kept so they can be cancelled together with their
     * pages.
     */
    private List<Animator> lAnims = new ArrayList<>();
    /**
     * True from onActivityCreated until a tutorial fragment is opened from here, so the automatic
     * tutorial check after a rebuild only acts until then.
     */
    private boolean isFirstTime;
    /**
     * Created in onActivityCreated, so it is bound to the main thread's looper; Timer ticks and
     * cronos reach the UI through it.
     */
    private Handler mHandler;
    /**
     * Values of the server's "status" field for a round. populateSprints picks the page builder
     * from them, and an unknown value still adds the page without any status section made visible
     * here.
     */
    private static final int COMING_SOON = 1, OPEN = 2, OPEN_AND_PLAYING = 3, FINISH_TO_COLLECT = 4, FINISH = 5, PROCESS_PENDING = 6;

    /**
     * Rank categories from best to worst, with plus variants marked by P; NONE is what a
     * non-matching string maps to.
     */
    public enum Categoria
    {
        AP, A, BP, B, CP, C, DP, D, EP, E, FP, F, NONE
    }

    /**
     * Compares the category against each constant in order. NONE and null match no branch and fall
     * through to the A drawable.
     */
    public static int getDrawableFromCategoria(Categoria categoria){

        if(Categoria.AP == categoria){
           return R.drawable.ranks_a_plus;
        }
        else if(Categoria.A == categoria){
           return R.drawable.ranks_a;
        }
        else if(Categoria.BP == categoria){
           return R.drawable.ranks_b_plus;
        }
        else if(Categoria.B == categoria){
           return R.drawable.ranks_b;
        }
        else if(Categoria.CP == categoria){
           return R.drawable.ranks_c_plus;
        }
        else if(Categoria.C == categoria){
           return R.drawable.ranks_c;
        }
        else if(Categoria.DP == categoria){
           return R.drawable.ranks_d_plus;
        }
        else if(Categoria.D == categoria){
           return R.drawable.ranks_d;
        }
        else if(Categoria.EP == categoria){
           return R.drawable.ranks_e_plus;
        }
        else if(Categoria.E == categoria){
           return R.drawable.ranks_e;
        }
        else if(Categoria.FP == categoria){
           return R.drawable.ranks_f_plus;
        }
        else if(Categoria.F == categoria){
           return R.drawable.ranks_f;
        }

        return R.drawable.ranks_a;
    }

    /**
     * Uses an exact, case-sensitive match, so "A+" gives AP and "a+" gives NONE. Null also gives
     * NONE, because equals on a literal returns false for null.
     */
    public static Categoria getCategoriaFromStr(String categoria) {

        if("A+".equals(categoria)) {
            return Categoria.AP;
        }
        else if("A".equals(categoria)) {
            return Categoria.A;
        }
        else if("B+".equals(categoria)) {
            return Categoria.BP;
        }
        else if("B".equals(categoria)) {
            return Categoria.B;
        }
        else if("C+".equals(categoria)) {
            return Categoria.CP;
        }
        else if("C".equals(categoria)) {
            return Categoria.C;
        }
        else if("D+".equals(categoria)) {
            return Categoria.DP;
        }
        else if("D".equals(categoria)) {
            return Categoria.D;
        }
        else if("E+".equals(categoria)) {
            return Categoria.EP;
        }
        else if("E".equals(categoria)) {
            return Categoria.E;
        }
        else if("F".equals(categoria)) {
            return Categoria.F;
        }

        return Categoria.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the sprints_hp pager, the page indicator and the header title
        // that the other methods look up.
        return inflater.inflate(R.layout.sprints, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset on each activity creation so that the first rebuild afterwards may open the
        // tutorial.
        isFirstTime = true;
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Messages without a data bundle are ignored. Only a true "isUpdate" flag triggers
                // a reload; any other message does nothing.
                if (msg == null || msg.getData() == null) return;
                if(msg.getData().getBoolean("isUpdate"))
                    loadDatos();
            }
        };
        // Only the title is set here; the pages wait for onResume, which follows, to load data.
        loadTextos();
    }

    /**
     * The title key is built from the user's planet id, so planet 3 gives "sprints_planet_3",
     * looked up in the "seccion" group.
     */
    private void loadTextos() {
        // Si no hay vista a la que aplicar los textos salimos
        if (getView() == null) return;

        // Añadimos el texto para el título de la sección
        String section = String.format("sprints_planet_%s", UserManager.getInstance().getUser().getPlanetId());
        ((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", section));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the server, which also recreates the Timer cancelled in
        // onPause when a live round exists.
        loadDatos();
    }

    @Override
    public void onPause(){
        // Stops the per-second countdown refresh while the fragment is not visible. The field
        // keeps the cancelled Timer until the next live page replaces it.
        if(timer != null) timer.cancel();
        super.onPause();
    }

    /**
     * Requests the round list. It is also called from mHandler and from the UpdateSprings event.
     */
    private void loadDatos() {
        // Handed to the request as its follow-up step. Because it reads receivedData, it stamps
        // last_update only for a response without an error, and the countdowns are measured from
        // that stamp.
        final Runnable showDatos = () -> {
            // Si hay un error salimos
            if(ErrorManager.isError(receivedData)) return;

            //Asigno tiempo actual para tener referencia a la hora de recibir la info
            last_update = System.currentTimeMillis();

            populateSprints();
        };

        // Petición al servidor
        new ConnectToServerAsyncTask().execute(new Connect_Holder("Sprints/getData", "", 2, null, showDatos));
    }

    /**
     * Rebuilds every page from receivedData and expects a "Sprints" object holding a "rondas"
     * array. Teardown comes first so that no crono, animator or Timer keeps updating views that
     * are about to be removed.
     */
    private void populateSprints() {
        // indicamos que todavía no se debe mostrar como el activo
        // esto se cambia el la función que carga los datos, si es que tiene que cambiar a este
        offset = -1;

        // Si no hay vista salimos
        if(getView() == null) return;

        // Marcamos los timers como cancelados
        if(timer != null) timer.cancel();

        HorizontalPager hp = (HorizontalPager)getView().findViewById(R.id.sprints_hp);
        hp.setItemDivider(1);

        // Limpiamos el HorizontalPager
        hp.removeAllViews();

        // Parar todos los cronos
        for(CronoTimeView ctv : lCronos) {
            ctv.stopCrono();
        }
        lCronos.clear();
        for(Animator a : lAnims) {
            a.cancel();
        }
        lAnims.clear();

        // countdown is sized before the loop, so index i exists for the round at position i.
        Data dataJSONObject = Data.getInstance(receivedData).getJSONObject("Sprints");
        Data rondas = dataJSONObject.getJSONArray("rondas");
        JSONArray rondasData = rondas.toJSONArray();
        countdown = new long[rondasData.length()];
        for(int i = 0; i < rondasData.length(); i++) {
            View item = Layer.inflar(getActivity(),R.layout.item_sprints, hp, false);
            // A round whose page could not be inflated is skipped and never added to the pager.
            if(item == null) continue;

            //Asigno la ronda a data
            JSONObject ronda = Data.getInstance(rondasData).getJSONObject(i).toJSONObject();

            // Extraemos los datos necesarios
            String nombre = Data.getInstance(ronda).getString("nombre").toString();
            // Stored by round index so that updateContadoresUI can find it by pager child index; a
            // value of 3600 means one hour left at last_update.
            countdown[i] = Data.getInstance(ronda).getLong("countdown").toLong();

            // Seteamos el nombre
            ((TextView)item.findViewById(R.id.item_sprints_tv_name)).setText(nombre);

            //Dependiendo del estado pedimos los datos a uno u otro ronda_content
            //Asigno el status ¿OPEN_AND_PLAYING, OPEN, FINISH_TO_COLLECT, FINISH, PROCESS_PENDING o COMING_SOON?
            int status = Data.getInstance(ronda).getInt("status").toInt();

            // Each builder makes only its own section of item_sprints visible and sets the shared
            // body and shield images for its state.
            if(COMING_SOON == status) {
                loadComingSoon(ronda, item);
            } else if(OPEN == status || OPEN_AND_PLAYING == status) {
                // Only the first live round sets offset, so with live rounds at positions 1 and 3
                // the pager opens on page 1.
                if(offset == -1) // cojemos el primer activo
                    offset = i;
                loadOpenOrPlaying(ronda, item);
            } else if(FINISH_TO_COLLECT == status || FINISH == status) {
                loadFinishOrCollect(ronda, item);
            } else if(PROCESS_PENDING == status) {
                loadProcessPending(ronda, item);
            }

            //Añadimos la vista
            hp.addView(item);
        }

        // Asignamos el indicador de página y mostramos el primer sprint activo
        hp.setSeparadorView((LinearLayout) getView().findViewById(R.id.sprints_ll_pageindicator));
        // Runs after all pages are added so the pager can jump to the chosen page; offset is -1
        // here when no round is live.
        hp.setCurrentScreen(offset, true);
        // Swiping is disabled when the round list is empty.
        hp.setTouchable(rondasData.length() > 0);

        // Si no hay ningún sprint no cargamos el tutorial
        if (rondasData.length() <= 0) return;

        // Cargamos el tutorial
        loadTutorial(isFirstTime);
    }

    /**
     * Acts only when forced and when no tutorial layer is already on screen. A pending general
     * sequence wins; otherwise a pending SPRINTS sequence is used; otherwise nothing happens.
     */
    private void loadTutorial(boolean forceaction) {
        if (!forceaction) return;

        // Si ya hay una capa
        if (TutorialManager.getInstance().hasLayerOnScreen()) return;

        // Si no hay ninguna secuencia pendiente, mira si hay secuencia por checkpoint pendiente y cargarla
        if (!TutorialManager.getInstance().hasUndoneSequence()) {
            // Si NO hay sequencia SPRINTS salimos de aqui
            if (!TutorialManager.getInstance().hasUndoneSequence(SequenceType.SPRINTS)) return;

            // Si hay secuencia por checkpoint
            isFirstTime = false;
            // isFirstTime is cleared before switching, so later rebuilds of this fragment do not
            // open the tutorial again unless forced.
            miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SPRINTS));
            return;
        }

        // Añadimos al tutorial el fragment de la capa
        isFirstTime = false;
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    /**
     * Shows the processing-results state. The rewards button stays usable, so the prize table can
     * be viewed while results are pending.
     */
    private void loadProcessPending(JSONObject ronda, View item) {
        final View status_layout = item.findViewById(R.id.item_sprints_ll_procesando);
        ImageView iv_body = (ImageView) item.findViewById(R.id.item_sprints_iv_body);
        ImageView iv_shield = (ImageView) item.findViewById(R.id.item_sprints_shield);
        ImageView iv_procesando = (ImageView) item.findViewById(R.id.item_sprints_procesando_iv_procesando);
        TextView tv_procesando = (TextView) item.findViewById(R.id.item_sprints_procesando_tv_procesando);
        ImageView iv_recompensas = (ImageView) item.findViewById(R.id.item_sprints_procesando_iv_recompensas);
        TextView tv_recompensas = (TextView) item.findViewById(R.id.item_sprints_procesando_tv_recompensas);

        status_layout.setVisibility(View.VISIBLE);
        iv_body.setImageResource(R.drawable.img_default_slider_finished_sprints);
        iv_shield.setVisibility(View.VISIBLE);
        iv_shield.setImageResource(R.drawable.icon_finished_slider_sprints);
        tv_procesando.setText(Lang.get("sprints", "procesando_resultados"));
        // The background of the processing image must be an AnimationDrawable in the layout, or
        // this cast fails.
        AnimationDrawable anim = (AnimationDrawable) iv_procesando.getBackground();
        anim.start();
        // Category and prizes are read from the round when clicked, not when the page is built; a
        // missing category becomes an empty string.
        iv_recompensas.setOnClickListener(v -> {
            String s_categoria = Data.getInstance(ronda).getString("categoria", "").toString();
            JSONArray ranking = Data.getInstance(ronda).getJSONArray("premios").toJSONArray();
            loadRecompensas(s_categoria, ranking);
        });
        tv_recompensas.setText(Lang.get("sprints", "recompensas"));
    }

    /**
     * Handles both finished states; FINISH_TO_COLLECT additionally shows a collect button that
     * opens the collect screen.
     */
    private void loadFinishOrCollect(JSONObject ronda, View item) {
        int status = Data.getInstance(ronda).getInt("status").toInt();

        View status_layout = item.findViewById(R.id.item_sprints_ll_foc);
        ImageView iv_body = (ImageView) item.findViewById(R.id.item_sprints_iv_body);
        ImageView iv_shield = (ImageView) item.findViewById(R.id.item_sprints_shield);
        RelativeLayout rl_rank_points = (RelativeLayout) item.findViewById(R.id.item_sprints_foc_rl_rank_points);
        TextView tv_rank_title = (TextView) item.findViewById(R.id.item_sprints_foc_tv_rank_title);
        TextView tv_rank = (TextView) item.findViewById(R.id.item_sprints_foc_tv_rank);
        TextView tv_points_title = (TextView) item.findViewById(R.id.item_sprints_foc_tv_points_title);
        TextView tv_points = (TextView) item.findViewById(R.id.item_sprints_foc_tv_points);
        RelativeLayout rl_not_played = (RelativeLayout) item.findViewById(R.id.item_sprints_foc_rl_not_played);
        TextView tv_noparticipado = (TextView) item.findViewById(R.id.item_sprints_foc_tv_noparticipado);
        ImageView iv_ranking_played = (ImageView) item.findViewById(R.id.item_sprints_iv_foc_ranking_played);
        ImageView iv_ranking_not_played = (ImageView) item.findViewById(R.id.item_sprints_iv_foc_ranking_not_played);
        ImageView iv_recompensas = (ImageView) item.findViewById(R.id.item_sprints_foc_iv_recompensas);
        TextView tv_recompensas = (TextView) item.findViewById(R.id.item_sprints_foc_tv_recompensas);
        RelativeLayout rl_recompensa = (RelativeLayout) item.findViewById(R.id.item_sprints_foc_rl_recompensa);
        ImageView iv_recompensa = (ImageView) item.findViewById(R.id.item_sprints_foc_iv_recompensa);
        TextView tv_recompensa = (TextView) item.findViewById(R.id.item_sprints_foc_tv_recompensa);

        status_layout.setVisibility(View.VISIBLE);
        iv_ranking_not_played.setImageResource(R.drawable.ranks_x);
        // Missing points default to -1, so a finished round with 0 or no points counts as not
        // played. Status 5 with puntos 0 shows the not-played panel, while status 4 with puntos 0
        // still shows rank, points and the collect button.
        if(FINISH == status && Data.getInstance(ronda).getInt("puntos", -1).toInt() <= 0){
            rl_rank_points.setVisibility(View.GONE);
            rl_not_played.setVisibility(View.VISIBLE);
            rl_recompensa.setVisibility(View.GONE);
        }
        else{
            // Only FINISH_TO_COLLECT gets the collect button; a plain FINISH with points shows
            // just rank and points.
            if(FINISH == status){
                rl_recompensa.setVisibility(View.GONE);
            }
            else{
                rl_recompensa.setVisibility(View.VISIBLE);
            }
            rl_rank_points.setVisibility(View.VISIBLE);
            rl_not_played.setVisibility(View.GONE);
            iv_ranking_played.setImageResource(Functions.getIdImgSprintsCategoria(Data.getInstance(ronda).getString("categoria").toString()));
        }
        iv_body.setImageResource(R.drawable.img_default_slider_finished_sprints);
        iv_shield.setImageResource(R.drawable.icon_finished_slider_sprints);
        tv_rank_title.setText(Lang.get("sprints", "rank"));
        // Rank and points texts are filled in every case, even when their panel is hidden.
        tv_rank.setText(Integer.toString(Data.getInstance(ronda).getInt("posicion_ranking").toInt()));
        tv_points_title.setText(Lang.get("sprints", "puntos"));
        tv_points.setText(Integer.toString(Data.getInstance(ronda).getInt("puntos").toInt()));
        tv_noparticipado.setText(Lang.get("sprints", "no_has_participado"));
        iv_recompensas.setOnClickListener(v -> {
            String s_categoria = Data.getInstance(ronda).getString("categoria", "").toString();
            JSONArray ranking = Data.getInstance(ronda).getJSONArray("premios").toJSONArray();
            loadRecompensas(s_categoria, ranking);
        });
        tv_recompensas.setText(Lang.get("sprints", "recompensas"));

        // Decodes every prize category of the round and passes on the items of the first category
        // whose type equals the round's category. If none matches, SprintCollect gets an empty
        // list.
        iv_recompensa.setOnClickListener(v1 -> {

            long id_sprint = Data.getInstance(ronda).getLong("id").toLong();
            CategoryType categoriaType = CategoryType.getCategoryType(Data.getInstance(ronda).getString("categoria").toString());
            GiftItemFactoryImpl giftItemFactory = new GiftItemFactoryImpl();

            // The registered adapter lets Gson build concrete GiftItem subclasses through the
            // factory wherever Category holds GiftItem values.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GiftItem.class, new GiftItemDeserializer(this, giftItemFactory))
                    .create();

            // Se deserializa la categoría de recompensas del sprint
            List<Category> sprintCategoryList = new ArrayList<>();
            JSONArray ranking = Data.getInstance(ronda).getJSONArray("premios").toJSONArray();
            for(int i = 0; i < Data.getInstance(ranking).toJSONArray().length(); i++) {
                sprintCategoryList.add(gson.fromJson(Data.getInstance(ranking).getJSONObject(i).toJSONObject().toString(), Category.class));
            }

            // Obtener la lista de premios según la categoría del sprint
            List<GiftItem> giftItemList = new ArrayList<>();
            // The break keeps the first match when several categories share a type.
            for(Category category : sprintCategoryList) {
                if(category.getCategoryType() == categoriaType) {
                    giftItemList = category.getGiftItems();
                    break;
                }
            }

            miInterfaz.cambiarDeFragment(SprintCollect.newInstance(id_sprint, categoriaType, giftItemList));
        });
        tv_recompensa.setText(Lang.get("comun", "recoger"));
    }

    /**
     * Builds a live page: a rank or not-played panel, the body image, a blinking live bar with
     * countdown, and the rewards and play buttons.
     */
    private void loadOpenOrPlaying(JSONObject ronda, View item) {

        int status = Data.getInstance(ronda).getInt("status").toInt();

        View status_layout = item.findViewById(R.id.item_sprints_ll_live);
        status_layout.setVisibility(View.VISIBLE);
        ImageView iv_body = (ImageView) item.findViewById(R.id.item_sprints_iv_body);
        ImageView iv_shield = (ImageView) item.findViewById(R.id.item_sprints_shield);
        LinearLayout ll_barra_live_sprints = (LinearLayout) item.findViewById(R.id.item_sprints_ll_barra_live_sprints);
        ImageView iv_ranking_played = (ImageView) status_layout.findViewById(R.id.item_sprints_iv_live_rank_played);
        ImageView iv_ranking_not_played = (ImageView) status_layout.findViewById(R.id.item_sprints_iv_live_rank_not_played);
        View rl_rank = status_layout.findViewById(R.id.item_sprints_live_rl_rank);
        TextView tv_rank_title = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_rank_title);
        TextView tv_rank = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_rank);
        TextView tv_points_title = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_points_title);
        TextView tv_points = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_points);
        RelativeLayout rl_not_played = (RelativeLayout) status_layout.findViewById(R.id.item_sprints_live_rl_not_played);
        TextView tv_noparticipado = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_noparticipado);
        ImageView iv_recompensas = (ImageView) status_layout.findViewById(R.id.item_sprints_live_iv_recompensas);
        TextView tv_recompensas = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_recompensas);
        ImageView iv_play = (ImageView) status_layout.findViewById(R.id.item_sprints_live_iv_play);
        TextView tv_play = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_play);
        ImageView iv_play_coste = (ImageView) status_layout.findViewById(R.id.item_sprints_live_iv_play_coste);
        TextView tv_play_coste = (TextView) status_layout.findViewById(R.id.item_sprints_live_tv_play_coste);

        //Comprobar si no ha jugado este usuario
        int rank = Data.getInstance(ronda).getInt("posicion_ranking", -1).toInt();
        // A missing ranking position defaults to -1, meaning the user has not played this round; 0
        // or more shows the rank panel.
        if(rank < 0){
            iv_ranking_not_played.setImageResource(R.drawable.ranks_x);
            rl_not_played.setVisibility(View.VISIBLE);
            rl_rank.setVisibility(View.GONE);
        }
        else{
            iv_ranking_played.setImageResource(Functions.getIdImgSprintsCategoria(Data.getInstance(ronda).getString("categoria").toString()));
            rl_not_played.setVisibility(View.GONE);
            rl_rank.setVisibility(View.VISIBLE);
        }

        // A non-empty image name is resolved against the CDN and downloaded into the body; an
        // empty name uses the bundled live image.
        if(Data.getInstance(ronda).getString("imagen").toString().length() > 0) {
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(ronda).getString("imagen").toString()), iv_body);
        } else{
            iv_body.setImageResource(R.drawable.img_default_slider_live_sprints);
        }
        // Live pages hide the shield that the other states show.
        iv_shield.setVisibility(View.GONE);
        ll_barra_live_sprints.setVisibility(View.VISIBLE);

        View iv_punto = ll_barra_live_sprints.findViewById(R.id.item_sprints_iv_punto_barra_live);
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv_punto, "alpha", 1.0f, 0.0f);
        // The live dot fades in and out forever, 1 s each way, until the pages are rebuilt or the view is destroyed.
        anim.setDuration(1000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
        lAnims.add(anim);
        ((TextView)ll_barra_live_sprints.findViewById(R.id.item_sprints_tv_live)).setText(Lang.get("sprints", "live"));
        // The server value is shown at once; the Timer below refreshes it from its first tick one
        // second later.
        long countdown = Data.getInstance(ronda).getLong("countdown").toLong();
        ((TextView)ll_barra_live_sprints.findViewById(R.id.item_sprints_tv_live_countdown)).setText(Functions.getFormattedTextFromSecs(countdown));

        // Crear tarea que actualiza los contadores en tiempo real (countdown)
        // Se cancela cuando se sale de la pantalla (onPause) y se vuelve a crear cuando se vuelve (onResume)
        if(timer != null) timer.cancel();
        // Any Timer from an earlier live page is cancelled first, so a single Timer drives the
        // countdowns of all pages however many rounds are live.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the view work is posted
                // through mHandler to the main thread.
                mHandler.post(() -> updateContadoresUI());
            }
        }, 1000, 1000);

        tv_noparticipado.setText(Lang.get("sprints", "no_has_participado"));
        tv_rank_title.setText(Lang.get("sprints", "rank"));
        tv_rank.setText(Integer.toString(rank));
        tv_points_title.setText(Lang.get("sprints", "puntos"));
        tv_points.setText(Integer.toString(Data.getInstance(ronda).getInt("puntos").toInt()));
        iv_recompensas.setOnClickListener(v -> {
            String s_categoria = Data.getInstance(ronda).getString("categoria", "").toString();
            JSONArray ranking = Data.getInstance(ronda).getJSONArray("premios").toJSONArray();
            loadRecompensas(s_categoria, ranking);
        });
        tv_recompensas.setText(Lang.get("sprints", "recompensas"));
        tv_play.setText(Lang.get("animacion", "jugar"));
        // A user already playing skips energy and sign-up in loadJugar, so the play label takes
        // the whole width, centred, and the cost is hidden.
        if(OPEN_AND_PLAYING == status){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tv_play.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            tv_play.setLayoutParams(params);
            tv_play.setGravity(Gravity.CENTER);
            tv_play.setCompoundDrawablePadding(0);
            iv_play_coste.setVisibility(View.GONE);
            tv_play_coste.setVisibility(View.GONE);
        }
        else{
            iv_play_coste.setVisibility(View.VISIBLE);
            tv_play_coste.setVisibility(View.VISIBLE);
        }
        // The cost text is set for both statuses, even when hidden.
        tv_play_coste.setText(Data.getInstance(ronda).getInt("coste_energia").toInt() + "");
        iv_play.setOnClickListener(v1 -> loadJugar(ronda));
    }


    /**
     * Posted to the UI thread by the Timer every second. It is synchronized so overlapping ticks do not
     * interleave. It returns early once the fragment is detached.
     */
    private synchronized void updateContadoresUI() {
        // Ticks can still arrive after the fragment leaves its activity, so a missing activity,
        // view or pager ends the tick.
        if(getActivity() == null || getView() == null) return;
        HorizontalPager hp = (HorizontalPager)getView().findViewById(R.id.sprints_hp);
        if(hp == null) return;
        // Each pager child gets the same recomputation, including pages from the other builders,
        // which do not make the live bar visible.
        for(int i = 0; i < hp.getChildCount(); i++) {
            TextView tv_countdown = (TextView)hp.getChildAt(i).findViewById(R.id.item_sprints_tv_live_countdown);
            // Copied into a final local because the lambda runs later and needs this child's
            // position to index countdown.
            final int index = i;
            // Each update is posted to the TextView's UI thread.
            tv_countdown.post(() -> {
                // ver cuantos segundos han pasado desde el último update
                int seconds_updated = (int)(System.currentTimeMillis() - last_update) / 1000;

                //el countdown menos el tiempo pasado desde la última actualización
                long tiempo = index < countdown.length ? countdown[index] - seconds_updated : 0;
                // Shows the server countdown minus the whole seconds since last_update, clamped at
                // zero. Countdown 90 with 25.4 s elapsed shows 65, and after 95 s it shows 0.
                // Pages beyond the array also show 0.
                tv_countdown.setText(Functions.getFormattedTextFromSecs(tiempo > 0 ? tiempo : 0));
            });
        }
    }

    /**
     * An OPEN round first needs enough energy and a server sign-up. An OPEN_AND_PLAYING round goes
     * straight to the play screen, and any other status does nothing.
     */
    private void loadJugar(JSONObject ronda){
        int status = Data.getInstance(ronda).getInt("status").toInt();

        if(OPEN == status) {
            // Runs after sign-up. Rebuilding the pages first refreshes the statuses; then the
            // round with the same id in the new data replaces the clicked one, falling back to the
            // clicked copy if the id is not found.
            final Runnable nextStep = () -> {
                // Si hay un error salimos
                if(ErrorManager.isError(receivedData)) return;

                // ahora nos aseguramos que si tenemos datos del sprint ya este activo
                populateSprints();

                // el objeto que queremos mostrar
                JSONObject ronda1 = ronda;

                // usamos el resultado de la llamda async que hemos realizado
                // hay veces que el objeto que nos dan no tiene los datos completos
                // hay que sobreescribirlo
                JSONArray rondas = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONArray("rondas").toJSONArray();
                for(int i = 0; i < rondas.length(); i++) {
                    JSONObject rondaRecibida = Data.getInstance(receivedData).getJSONObject("Sprints").getJSONArray("rondas").getJSONObject(i).toJSONObject();
                    // Ids from both copies are compared as ints.
                    if(Data.getInstance(rondaRecibida).getInt("id").toInt() != Data.getInstance(ronda1).getInt("id").toInt()) continue;

                    // lo tenemos con los datos completos
                    ronda1 = rondaRecibida;
                    break;
                }

                // lo queremos mostrar
                goToSprintJugar(ronda1);
            };

            // Equal energy is enough: with 5 energy and a cost of 5 the sign-up is sent, while
            // with 4 the no-energy error is processed and no request is made.
            if (UserManager.getInstance().getUser().getEnergy() < Data.getInstance(ronda).getInt("coste_energia").toInt()) {
                new ErrorNoEnergy(miInterfaz).process();
            } else {
                // The round id is sent as the form parameter id_sprint.
                new ConnectToServerAsyncTask().execute(new Connect_Holder("Sprints/signUp", "id_sprint=" + Data.getInstance(ronda).getInt("id").toInt(), 2, null, nextStep));
            }
        } else if(OPEN_AND_PLAYING == status){
            goToSprintJugar(ronda);
        }
    }

    /**
     * Packs what SprintsJugar reads into its arguments: the rivals as JSON text, the round id (-1
     * if missing), the total matches and the name.
     */
    private void goToSprintJugar(JSONObject ronda1){
        // Creamos el fragment
        SprintsJugar sj = new SprintsJugar();

        // Le pasamos los datos que necesita
        Bundle b = new Bundle();
        b.putString("data", Data.getInstance(ronda1).getJSONArray("rivales").toJSONArray().toString());
        b.putInt("id_sprint", Data.getInstance(ronda1).getInt("id", -1).toInt());
        b.putInt("partidos_totales", Data.getInstance(ronda1).getInt("partidos_totales").toInt());
        b.putString("nombre", Data.getInstance(ronda1).getString("nombre").toString());
        sj.setArguments(b);

        // Cargamos el fragment
        miInterfaz.cambiarDeFragment(sj);
    }

    /**
     * Coming-soon page: a countdown crono to the start time, a dimmed and disabled play area, and
     * a rewards link.
     */
    private void loadComingSoon(JSONObject ronda, View item) {
        ImageView iv_body = (ImageView) item.findViewById(R.id.item_sprints_iv_body);
        ImageView iv_shield = (ImageView) item.findViewById(R.id.item_sprints_shield);

        item.findViewById(R.id.item_sprints_ll_coming_soon).setVisibility(View.VISIBLE);
        if(Data.getInstance(ronda).getString("imagen").toString().length() > 0) {
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(ronda).getString("imagen").toString()), iv_body);
        } else{
            iv_body.setImageResource(R.drawable.img_default_slider_coming_sprints);
        }
        iv_shield.setImageResource(R.drawable.icon_coming_slider_sprints);
        CronoTimeView ctv_crono = (CronoTimeView) item.findViewById(R.id.item_sprints_ctv_crono);
        ctv_crono.setVisibility(View.VISIBLE);
        // With mHandler attached, any message the crono sends whose data has isUpdate true reloads
        // the rounds.
        ctv_crono.setHandler(mHandler);
        // The start time and the current time are passed together, and the crono is recorded so
        // that teardown can stop it.
        ctv_crono.startCrono(Data.getInstance(ronda).getLong("tiempo_comienzo").toLong(), System.currentTimeMillis());
        lCronos.add(ctv_crono);
        ((TextView)item.findViewById(R.id.item_sprints_coming_soon_tv_recompensas)).setText(Lang.get("sprints", "recompensas"));
        View rl_play = item.findViewById(R.id.item_sprints_coming_soon_rl_play);
        // A zero-duration animator sets the alpha to 0.2 at once; it is not kept in lAnims because
        // it ends immediately.
        Animator a = ObjectAnimator.ofFloat(rl_play,"alpha", 1.0f, 0.2f).setDuration(0);a.start();
        // Disabling the play and cost views keeps this page from starting a round before it opens.
        rl_play.findViewById(R.id.item_sprints_coming_soon_iv_play).setEnabled(false);
        rl_play.findViewById(R.id.item_sprints_coming_soon_iv_play_coste).setEnabled(false);
        ((TextView)rl_play.findViewById(R.id.item_sprints_coming_soon_tv_play)).setText(Lang.get("animacion", "jugar"));
        ((TextView)rl_play.findViewById(R.id.item_sprints_coming_soon_tv_play_coste)).setText(Data.getInstance(ronda).getInt("coste_energia").toInt() + "");
        // In this state the rewards click goes on the text itself, while the other states use a
        // separate image.
        item.findViewById(R.id.item_sprints_coming_soon_tv_recompensas).setOnClickListener(v -> {
            String s_categoria = Data.getInstance(ronda).getString("categoria", "").toString();
            JSONArray ranking = Data.getInstance(ronda).getJSONArray("premios").toJSONArray();
            loadRecompensas(s_categoria, ranking);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels and drops the Timer and stops cronos and animators, so no tick or animation
        // touches the destroyed views; the lists are cleared for the next view.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        for(CronoTimeView ctv : lCronos) {
            ctv.stopCrono();
        }
        lCronos.clear();
        for(Animator a : lAnims) {
            a.cancel();
        }
        lAnims.clear();
    }

    /**
     * Deserializes every prize category of the round and opens SprintPrizes with the whole list
     * plus the round's category type; nothing is filtered by category here.
     */
    private void loadRecompensas(String categoria, JSONArray ranking) {

        // Creamos la factoría para saber que recompensa recibe según su id
        GiftItemFactory giftItemFactory = new GiftItemFactoryImpl();

        // Categoría del sprint
        CategoryType categoriaType = CategoryType.getCategoryType(categoria);

        // Uses the same factory approach as GiftItemDeserializer, written inline: each GiftItem
        // element is reparsed as org.json and turned into a concrete item, with a NullGiftItem on
        // parse failure.
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(GiftItem.class, (JsonDeserializer<GiftItem>) (jsonElement, type, jsonDeserializationContext) -> {
                try {
                    return giftItemFactory.getGiftItem(new JSONObject(jsonElement.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new NullGiftItem();
                }
            })
            .create();

        // Se deserializa la categoría de recompensas del sprint
        List<Category> sprintCategoryList = new ArrayList<>();
        // Each array entry is turned back into JSON text and decoded as one Category, keeping
        // server order; an empty array yields an empty list.
        for(int i = 0; i < Data.getInstance(ranking).toJSONArray().length(); i++) {
            sprintCategoryList.add(gson.fromJson(Data.getInstance(ranking).getJSONObject(i).toJSONObject().toString(), Category.class));
        }

        // Ir a la pantalla de premios sprint
        miInterfaz.cambiarDeFragment(SprintPrizes.newInstance(sprintCategoryList, categoriaType));
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Reload trigger from outside this class; it is skipped while the fragment is being removed.
     */
    public void onEvent(UpdateSprings e) {
        if(isRemoving()) return;
        loadDatos();
    }

    /**
     * Page of the first live round after the latest rebuild, or -1 when none is live.
     */
    public int getActiveSprintIndex() {
        return offset;
    }

    /**
     * Forces the tutorial check regardless of isFirstTime once the play screen has closed.
     */
    public void onEvent(final OnPlaySprintClosed e) {
        // Nos aseguramos de cargar el tutorial, llamamos con fuerza
        loadTutorial(true);
    }

    /**
     * A custom deserializer in order to be able to deserialize GiftItem sons.
     * It delegates to the GiftItemFactory to get the correct instances, falling back to a NullGiftItem.
     */
    static class GiftItemDeserializer implements JsonDeserializer<GiftItem> {

        final Sprints sprints;
        final GiftItemFactory giftItemFactory;

        GiftItemDeserializer(Sprints sprints, GiftItemFactory giftItemFactory) {
            this.sprints = sprints;
            this.giftItemFactory = giftItemFactory;
        }

        /**
         * Round-trips the Gson element through its JSON text into an org.json object, because the
         * factory takes a JSONObject. A JSONException yields a NullGiftItem, so one bad entry does
         * not stop the rest of the list from decoding.
         */
        @Override
        public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            GiftItem giftItem;
            try {
                JSONObject jsonGiftItem = new JSONObject(json.toString());
                giftItem = giftItemFactory.getGiftItem(jsonGiftItem);
            } catch (JSONException e) {
                e.printStackTrace();
                giftItem = new NullGiftItem();
            }
            return giftItem;
        }
    }
}
