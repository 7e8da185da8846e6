/*
 * Shows the tournament screen as a fragment. loadData asks the server for tournament data, and its
 * callback either shows a two-button world selector layer or calls loadPacks for one world
 * directly. loadPacks reads that world's packs from receivedData, sets up the numbered progress
 * strip, and fills a horizontal pager with one page per pack that has tournaments. Each page
 * switch counts friends on neighbouring packs and runs the pack's entry animations; the first
 * switch after loadPacks also animates the world progress bar and the friend avatars under it.
 * Fields such as currentMundo, packs, torneosActivos and packsAlreadyVisited carry state between
 * these steps, so loadPacks must run before the pager callbacks fire.
 */
package com.fennenex.core.tournaments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.tasks.Tasks;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.IBoxPreview;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FacebookSocialAvatar;
import com.fennenex.view.HorizontalPager;
import com.fennenex.view.ScrollHorizontalPager;
import com.fennenex.view.unlocktournaments.UnlockTournament;
import com.fennenex.view.unlocktournaments.model.TournamentPack;
import com.fennenex.view.unlocktournaments.parser.TournamentPackParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tournament screen fragment that also acts as the UnlockTournament callback, so the unlock layer
 * can close itself, open tasks or finish this fragment through the overrides at the end of the
 * class.
 */
public class Tournaments extends TournamentsAbstract implements UnlockTournament.Callback {

    /**
     * Start delay in milliseconds for the progress panel's slide-in in
     * loadAnimationTorneoProgressBar.
     */
    public static final int DELAY_500_MSEC = 500;
    public static final int DURATION_500_MSEC = 500;
    /**
     * True only when no world came in the arguments and no tournament tutorial is pending;
     * loadData clears it once the selector is shown, so a later reload goes straight to the packs.
     */
    private boolean showWorldSelection = true;
    /**
     * Pixel width read from a dimension in loadPacks; moveLittleBox divides it by torneosActivos
     * to get the width of one progress slot.
     */
    private int maxWidthBarra = 0;
    /**
     * Pixel width the progress fill reaches, written by the progress bar animation.
     */
    private int last_completed = 0;
    /**
     * Selected world index, or -1 when none is chosen; set from the "mundo" argument or by the
     * selector buttons (0 for the special world, 1 for the regular one).
     */
    private int mundo = -1;
    /**
     * Number of progress-strip slots whose pack has tournaments; it is the divisor for the fill
     * ratio, the square width and the bracket offset.
     */
    private int torneosActivos = 0;
    /**
     * Trophies earned in the current world, kept at 0 when the world does not show progress.
     */
    private double trofeos_conseguidos = 0;
    private static int OrosContados;
    /**
     * Kept so onDestroyView can cancel the request if it is still running.
     */
    private CommonFragment.ConnectToServerAsyncTask dataAT = null;
    /**
     * Current world object and its packs array, both set by loadJSONTorneosPack.
     */
    private JSONObject currentMundo = null;
    private JSONArray packs = null;
    /**
     * Ids of the first and last entries in packs, kept as strings and parsed back to ints in
     * updateSocialFriendMarginValues to bound the friend counts.
     */
    private String firstTournFromThisPack, lastTournFromThisPack, currentNombreDivision;
    /**
     * Set to true by loadPacks and cleared by the first loadAnimationTorneoPack call, so only that
     * first page gets the progress bar and "new" badge animations.
     */
    private boolean isFirstTime = true;

    /**
     * True while the tournament tutorial sequence is unfinished; it suppresses the world selector
     * and makes the pager ignore touches.
     */
    private boolean isTutorialAction;

    // Se vacia en loadData()
    private HashMap<Integer, Boolean> packsAlreadyVisited = new HashMap<Integer, Boolean>();

    /**
     * Builds a pack image URL from the CDN base plus the img_cab prefix and a dot; pack 3 gives
     * the file "torneos_packs.imagen_bloqueado.3.png" when locked and "torneos_packs.imagen.3.png"
     * otherwise.
     */
    private static String getUrlImagePack(Context mContext, int id, boolean bloqueado){
        return Config.cdn.getUrl(mContext.getString(R.string.img_cab) + ".")+ (bloqueado ? "torneos_packs.imagen_bloqueado." + id + ".png" :"torneos_packs.imagen." + id + ".png");
    }

    /**
     * Builds a tournament icon URL; normal=true picks the mini file, so id 12 gives
     * "icono_torneo_mini_12.png", and false gives "icono_torneo_12.png".
     */
    private static String getUrlImageTournament(Context mContext, int id, boolean normal){
        return Config.cdn.getUrl(mContext.getString(R.string.img_cab) + ".")+ (normal ? "icono_torneo_mini_"+id+".png" : "icono_torneo_"+id+".png" );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflated without attaching, since the fragment framework adds the returned view to the
    	// container itself.
    	return inflater.inflate(R.layout.tournaments, container, false);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

        // Read before showWorldSelection is computed, because that flag depends on it.
        isTutorialAction = TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT);

    	//parsea el bundle
        if(getArguments() != null) {
            // Falls back to -1 when the "mundo" key is absent, which leaves the world open for the
            // selector.
            mundo = getArguments().getInt("mundo", -1);
        }
    	// For example, arguments with mundo 1 give false and skip the selector, and so does a
    	// pending tournament tutorial even when no world was passed.
    	showWorldSelection = mundo == -1 && !isTutorialAction;

        //Busca los recursos y textos
        loadResources();
        loadTextos();

    	//Crea los listeners
    	setListeners();

        //carga los datos
        loadData();
    }

    private void loadResources(){
        loadBackground();
    }

    /**
     * Requests the tournament data through an async task and, in the callback, syncs gold
     * achievements and then shows the world selector or loads the packs for one world.
     */
    @Override
	public void loadData() {
        // Si sin querer entra otra vez en esta funcion y entonces se encuentra el fragment vacio, lo quitamos y no hacemos nada mas
        if(getView() == null){
            miInterfaz.finishFragment();
            return;
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // On an error response nothing is drawn and the current screen stays as it is.
                if (!ErrorManager.isError(receivedData)) {
                    // Ponemos esto vacio para contar los que ya se han visto y saber cuales no.
                    packsAlreadyVisited.clear();

                    //Sincronizamos los logros de oro
                    GPSAchievements.syncTornamentGoldAchievements(receivedData.optJSONObject("datos"));

                    // Con dos mundos se muestra el selector; si no, se cargan directamente los packs
                    if (showWorldSelection && receivedData.optJSONObject("datos").optJSONArray("mundos").length() == 2) {
                        // Cleared before the selector opens so that reloads such as an
                        // UpdateTournaments event go straight to the packs instead of reopening
                        // the selector.
                        showWorldSelection = false;
                        loadSelectorMundos();
                    }
                    else {
                        // With two worlds the chosen world is used, defaulting to 1 when mundo is
                        // still -1 (for example during the tutorial); with any other world count
                        // index 0 is loaded.
                        if(receivedData.optJSONObject("datos").optJSONArray("mundos").length() == 2)
                            loadPacks(mundo != -1 ? mundo : 1);
                        else
                            loadPacks(0);
                    }
                }
            }
        };

        //Se crea el objeto con los datos para la conexion con el servicio
        Connect_Holder connect_Holder = new Connect_Holder("torneos.php", "op=dame_datos", 2, null, runnable);
        // Stored in dataAT so onDestroyView can cancel it before the runnable above touches a
        // destroyed view.
        dataAT = new CommonFragment.ConnectToServerAsyncTask();
        dataAT.execute(connect_Holder);
    }

    /**
     * Animates the world progress panel only when the world's "progreso" flag is 1; otherwise the
     * panel is removed from the layout with GONE.
     */
    private void loadAnimationTorneoProgressBar(){
        final View progreso = getView().findViewById(R.id.torneos_rl_progreso_raiz);
        if(currentMundo.optInt("progreso") == 1) {
            // Posted so the bar views have been measured and their getWidth calls return real
            // widths.
            getView().findViewById(R.id.torneos_v_progreso).post(new Runnable() {
                @Override
                public void run() {
                    // The fragment's view may have been destroyed between posting and running.
                    if(getView() == null){
                        return;
                    }

            		final View deudaTotal = getView().findViewById(R.id.torneos_v_progreso);

                    if(deudaTotal == null)
                        return;

            		// Fill ratio in percent: for example 3 trophies over 6 active packs gives 300
            		// / 6 = 50, and with a 400 px white background the fill width is 50 * 400 /
            		// 100 = 200 px.
            		double percentGoldenBalls = trofeos_conseguidos * 100;

                    double resultRatio = percentGoldenBalls / torneosActivos;

                    int grosorBarra = getView().findViewById(R.id.torneos_iv_white_progress_bg).getWidth();
                    final Float maxWidthbarra = (float) resultRatio * grosorBarra / 100;

                    final View bola = getView().findViewById(R.id.torneos_iv_progreso_ball);
                    bola.setBackgroundResource(R.drawable.animacion_pelota);
                    AnimationDrawable myAnim = (AnimationDrawable) bola.getBackground();
                    myAnim.start();
                    // The ball moves so that its centre, not its left edge, ends at the fill
                    // width, hence half its width is subtracted.
                    ValueAnimator anim = ObjectAnimator.ofFloat(bola, "translationX", 0, (maxWidthbarra - (bola.getWidth()/2)));
                    // 500 * 2 + 250 gives 1250 ms, the same duration as the fill animation below
                    // so the ball and the bar finish together.
                    anim.setDuration(500*2 + 250).start();

                    last_completed = maxWidthbarra.intValue();

                    deudaTotal.setBackgroundColor(Functions.getPersonalizedColor());
                    // Pivot at the left edge so the scale grows the bar rightwards; scaleX is the
                    // fill width over the view's width, e.g. 200 / 400 = 0.5.
                    deudaTotal.setPivotX(0);
                    ObjectAnimator.ofFloat(deudaTotal, "scaleX", 0, maxWidthbarra / deudaTotal.getWidth()).setDuration(500*2 + 250).start();

                    //ajustamos el tamaño de los cuadrados de las barras.
                    RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) getView().findViewById(R.id.torneos_iv_square).getLayoutParams();
                    // One square spans one active pack's share of the bar, e.g. 400 / 6 = 66 px
                    // with integer division.
                    lparams.width = (grosorBarra / torneosActivos);
                    getView().findViewById(R.id.torneos_iv_square).setLayoutParams(lparams);

                }
            });

            //panel de progreso
            ObjectAnimator ty = ObjectAnimator.ofFloat(progreso, "translationY", progreso.getHeight(), 0);
            ObjectAnimator a = ObjectAnimator.ofFloat(progreso, "alpha", 0, 1, 1);

            AnimatorSet as = new AnimatorSet();
            as.playTogether(ty, a);
            as.setStartDelay(DELAY_500_MSEC);
            as.start();

            loadProgressBarSocialAvatars();
        }
        else {
            progreso.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the nine avatar columns under the progress bar, then places one avatar per in-game
     * friend in the column for that friend's pack, stacking them downwards.
     */
    private void loadProgressBarSocialAvatars() {
        int popupSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        RelativeLayout.LayoutParams relativeParams = null;
        RelativeLayout container = null;
        FacebookFriend fdata = null;
        FacebookSocialAvatar inc_avatar = null;
        SparseArray<FacebookFriend> amigosInGame = (SparseArray<FacebookFriend>) UserManager.getInstance().getFacebookInGameFriends();

        int topMargin = 0;

        // All nine containers are emptied first so that calling this again does not duplicate
        // avatars.
        for (int p = 1; p <= 9; p++)
            getSocialAvatarContainerLayout(p).removeAllViews();

        for (int i = 0; i < amigosInGame.size(); i++) {
            fdata = amigosInGame.get(amigosInGame.keyAt(i));

            inc_avatar = new FacebookSocialAvatar(getActivity());
            relativeParams = new RelativeLayout.LayoutParams(popupSize, popupSize);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int pack = fdata.getPack();

            container = getSocialAvatarContainerLayout(pack);

            // Friends on pack 0 are skipped, and so are packs whose column is not visible.
            if(container.getVisibility() == View.VISIBLE && pack != 0) {

                topMargin = 0;
                // The top margin grows with the avatars already stacked: with two children and a
                // 10 px step the new avatar sits 20 px down; each += truncates to an int.
                for(int j = 0; j < container.getChildCount(); j++)
                    topMargin += getResources().getDimension(R.dimen.avatar_top_margin);
                relativeParams.setMargins(0, topMargin, 0, 0);
                container.addView(inc_avatar, relativeParams);

                // The friend's Graph API profile picture, requested at the avatar's pixel size.
                String imgUrl = "https://graph.facebook.com/" + fdata.getFacebookId() + "/picture?width=" + popupSize + "&height=" + popupSize;

                ImageDownloaderProvider.get().setImageCache(imgUrl, inc_avatar);

                inc_avatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
                inc_avatar.setShadow(2.5f, 1);
            }
        }
    }

    /**
     * Maps packs 1 to 8 to their own container; 9 and every other value, including 0 and numbers
     * above 9, return container 09.
     */
    private RelativeLayout getSocialAvatarContainerLayout(int pack) {
        RelativeLayout container;
        switch (pack) {
            case 1:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer01);
                break;
            case 2:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer02);
                break;
            case 3:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer03);
                break;
            case 4:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer04);
                break;
            case 5:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer05);
                break;
            case 6:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer06);
                break;
            case 7:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer07);
                break;
            case 8:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer08);
                break;
            case 9:
            default:
                container = (RelativeLayout) getView().findViewById(R.id.avatarProgressContainer09);
                break;
        }
        return container;
    }

    /**
     * Runs on every page switch for the shown pack: loads the locked or unlocked image and, on the
     * pack's first visit since the map was cleared, plays the entry sequence of image, friends
     * panel, name, mini trophies, arrows and unlock button.
     */
    private void loadAnimationTorneoPack(View viewPack, final JSONObject pack){
        final ImageView imagenPack = (ImageView) viewPack.findViewById(R.id.item_torneos_pack_iv_packimg);
        final ImageView imagenNew = (ImageView) viewPack.findViewById(R.id.item_torneos_pack_iv_new);
        final View namePack = viewPack.findViewById(R.id.item_torneos_pack_tv_nombre);
        final LinearLayout trofeos = (LinearLayout) viewPack.findViewById(R.id.item_torneos_pack_ll_mini_copas);
        final View btnDesbloquear = viewPack.findViewById(R.id.item_torneos_pack_tv_desbloquear);
        viewPack.findViewById(R.id.item_torneos_friends);
        final View flechaDer = viewPack.findViewById(R.id.item_torneos_pack_flecha_der);
        final View flechaIzq = viewPack.findViewById(R.id.item_torneos_pack_flecha_izq);
        final View socialAvatarContainer = viewPack.findViewById(R.id.item_torneos_friends_external_container);
        final int nuevo = pack.optInt("nuevo");
        final int bloqueado = pack.optInt("bloqueado");
        final int packId = pack.optInt("id");

        final String urlPackBlocked = getUrlImagePack(imagenPack.getContext(), packId, true);
        final String urlPackUnclocked = getUrlImagePack(imagenPack.getContext(), packId, false);

        // Solo el primer pack mostrado tras cargar los packs anima la barra de progreso
        final boolean isFirstTimeFinal = isFirstTime;
        isFirstTime = false;

        if(isFirstTimeFinal){
            loadAnimationTorneoProgressBar();
        }

        // Pedimos que se ponga el tutorial si es necesario
        loadTutorial(imagenPack);

        //La imagen
        if(bloqueado > 0){
            ImageDownloaderProvider.get().setImageCache(urlPackBlocked, imagenPack);
        }
        else{
            ImageDownloaderProvider.get().setImageCache(urlPackUnclocked, imagenPack);
        }

        // Base step in milliseconds; the pack rise and the friends panel each take one step, so
        // the later parts start at two steps, 500 ms.
        final int tiempoAnim = 250;

        // Posted so the trophies and the pack image are laid out, which getPosXAbsolute and
        // getPosYAbsolute need for screen positions.
        trofeos.post(new Runnable() {
            @Override
            public void run() {
                int delay = 0;
                // Entry animations play only when this pack id has not been marked visited; the
                // map is emptied in loadData and replaced in cleanAlreadyVisitedPacks.
                if(!packsAlreadyVisited.containsKey(pack.optInt("id")) || !packsAlreadyVisited.get(pack.optInt("id"))){
                    //ANIMACION PACK
                    ObjectAnimator typ = ObjectAnimator.ofFloat(imagenPack, "translationY", 200f, -50f);
                    ObjectAnimator ap = ObjectAnimator.ofFloat(imagenPack, "alpha", 0, 1, 1);
                    AnimatorSet asp = new AnimatorSet();
                    asp.playTogether(typ, ap);
                    asp.setDuration(tiempoAnim).start();

                    ValueAnimator typ2 = ObjectAnimator.ofFloat(imagenPack, "translationY", -50f, 0);
                    typ2.setInterpolator(new DecelerateInterpolator());
                    typ2.setStartDelay(tiempoAnim);
                    typ2.start();

                    //ANIMACION FONDO BLANCO FRIENDS
                    ObjectAnimator tyf = ObjectAnimator.ofFloat(socialAvatarContainer, "translationY", 200f, 0);
                    ObjectAnimator af = ObjectAnimator.ofFloat(socialAvatarContainer, "alpha", 0, 1, 1);
                    AnimatorSet asf = new AnimatorSet();
                    asf.playTogether(tyf, af);
                    asf.setStartDelay(tiempoAnim);
                    asf.setDuration(tiempoAnim).start();

                    delay = tiempoAnim*2;

                    //ANIMACION NOMBRE PACK
                    ObjectAnimator ty = ObjectAnimator.ofFloat(namePack, "translationY", 100f, 0);
                    ObjectAnimator a = ObjectAnimator.ofFloat(namePack, "alpha", 0, 1, 1);
                    AnimatorSet as = new AnimatorSet();
                    as.playTogether(ty, a);
                    as.setDuration(83).setStartDelay(delay);
                    as.setInterpolator(new DecelerateInterpolator());
                    as.start();

                    //miniCopa
                    RelativeLayout temp;
                    View temp2, temp3, temp4;

                    // Each mini trophy flies from the pack image centre to its own place while its
                    // group fades in, then its third child scales in; each of these two steps adds
                    // 83 ms, so five trophies start at 500 ms and leave delay at 500 + 10 * 83 =
                    // 1330 ms.
                    for (int i = 0; i < trofeos.getChildCount(); i++) {
                        temp = (RelativeLayout) trofeos.getChildAt(i);

                        temp2 = temp.getChildAt(0);
                        temp3 = temp.getChildAt(1);
                        temp4 = temp.getChildAt(2);

                        a = ObjectAnimator.ofFloat(temp, "alpha", 0, 1, 1);
                        // The start offset is the distance from the trophy icon to the centre of
                        // the pack image, so every icon appears to leave the pack.
                        ObjectAnimator x = ObjectAnimator.ofFloat(temp2, "translationX", getPosXAbsolute(imagenPack, temp2), 0);
                        ObjectAnimator y = ObjectAnimator.ofFloat(temp2, "translationY", getPosYAbsolute(imagenPack, temp2), 0);
                        AnimatorSet asx = new AnimatorSet();
                        asx.playTogether(x, y, a);
                        asx.setDuration(83).setStartDelay(delay);
                        asx.start();

                        delay += 83;

                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(temp4, "scaleX", 0, 1);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(temp4, "scaleY", 0, 1);
                        AnimatorSet asc = new AnimatorSet();
                        asc.playTogether(scaleX, scaleY);
                        asc.setDuration(83);
                        asc.setStartDelay(delay);
                        asc.start();

                        delay += 83;
                    }
                }
                //ANIMACION PACK DESBLOQUEADO -> REBOTE
                if(bloqueado <= 0){
                    final ValueAnimator to1 = ObjectAnimator.ofFloat(imagenPack, "scaleX", 1f, 1.1f);
                    final ValueAnimator to2 = ObjectAnimator.ofFloat(imagenPack, "scaleY", 1f, 1.1f);

                    to1.setRepeatCount(1);
                    to1.setRepeatMode(ValueAnimator.REVERSE);
                    to2.setRepeatCount(1);
                    to2.setRepeatMode(ValueAnimator.REVERSE);

                    AnimatorSet as = new AnimatorSet();
                    as.playTogether(to1, to2);
                    as.setDuration(83);
                    as.setStartDelay(delay);
                    as.start();

                    delay += 83;
                }

                //new
                if(isFirstTimeFinal && nuevo > 0) {
                    ObjectAnimator sizeX = ObjectAnimator.ofFloat(imagenNew, "scaleX", 4, 1);
                    ObjectAnimator sizeY = ObjectAnimator.ofFloat(imagenNew, "scaleY", 4, 1);
                    ObjectAnimator alph = ObjectAnimator.ofFloat(imagenNew, "alpha", 0, 1, 1);
                    AnimatorSet setAnim = new AnimatorSet();
                    setAnim.playTogether(sizeX, sizeY, alph);
                    setAnim.setStartDelay(delay);

                    delay += 83;

                    setAnim.start();
                }

                // Arrows and the unlock button share the first-visit condition with the earlier
                // entry animations.
                if(!packsAlreadyVisited.containsKey(pack.optInt("id")) || !packsAlreadyVisited.get(pack.optInt("id"))){
                    //FLECHAS
                    ObjectAnimator a3 = ObjectAnimator.ofFloat(flechaDer, "translationY", 200f, 0);
                    ObjectAnimator a4 = ObjectAnimator.ofFloat(flechaIzq, "translationY", 200f, 0);
                    ObjectAnimator a1 = ObjectAnimator.ofFloat(flechaDer, "alpha", 0, 1, 1);
                    ObjectAnimator a2 = ObjectAnimator.ofFloat(flechaIzq, "alpha", 0, 1, 1);

                    AnimatorSet as2 = new AnimatorSet();
                    as2.playTogether(a3, a1, a4, a2);
                    as2.setStartDelay(delay);
                    as2.setDuration(83);
                    as2.start();

                    // A 300 ms pause separates the arrows from the unlock button fade.
                    delay += 300;

                    //ANIMACION BOTON DESBLOQUEAR
                    final ValueAnimator b = ObjectAnimator.ofFloat(btnDesbloquear, "alpha", 0, 1, 1);
                    b.setDuration(500);
                    b.setInterpolator(new DecelerateInterpolator());
                    b.setStartDelay(delay);
                    b.start();
                }

                // Marked only after everything is scheduled, so the checks above still saw the
                // pack as unvisited on this call.
                packsAlreadyVisited.put(pack.optInt("id"), true);
            }
        });

    }

    /**
     * Posts the tutorial check on the given view; when a tutorial layer is already on screen it
     * does nothing, otherwise any unfinished sequence takes precedence over the
     * tournament-specific one.
     */
    private void loadTutorial(View animationPackScrollView) {

        //Ejecutamos en el post de la vista
        animationPackScrollView.post(new Runnable() {
            @Override
            public void run() {


                // Solo si no hay ninguna otra layer en pantalla
                if(TutorialManager.getInstance().hasLayerOnScreen()){
                    return;
                }

                if (TutorialManager.getInstance().hasUndoneSequence()) {
                    miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
                }

                else if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT)) {
                    //Solo cambiamos de fragment si es una secuencia donde tenemos que falsear las mecanicas de torneos
                    miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.TOURNAMENT));
                }

            }
        });


    }

    /**
     * Horizontal distance from the left edge of vista to the horizontal centre of root, in screen
     * coordinates; root at x 100 and 300 wide with vista at x 400 gives 100 + 150 - 400 = -150.
     */
    private int getPosXAbsolute(View root, View vista){

        // Obtener Coordenadas
        int[] coord1 = {0,0};
        int[] coord2 = {0,0};

        root.getLocationOnScreen(coord2);
        vista.getLocationOnScreen(coord1);

        return coord2[0] + (root.getWidth()/2) - coord1[0];
    }

    /**
     * Vertical counterpart of getPosXAbsolute: distance from the top of vista to the vertical
     * centre of root on screen.
     */
    private int getPosYAbsolute(View root, View vista){
        // Obtener Coordenadas
        int[] coord1 = {0,0};
        int[] coord2 = {0,0};
        root.getLocationOnScreen(coord2);
        vista.getLocationOnScreen(coord1);


        return coord2[1] + (root.getHeight()/2) - coord1[1];
    }

    /**
     * Sets currentMundo to the given world and packs to its "packs" array; returns false when
     * there is no "mundos" array or no object at that index, and packs is null when the world has
     * no "packs" key.
     */
    private boolean loadJSONTorneosPack(int mundo) {
        JSONArray array = receivedData.optJSONObject("datos").optJSONArray("mundos");
        if (array == null) return false;
        currentMundo = array.optJSONObject(mundo);
        if (currentMundo == null) return false;
        packs = currentMundo.optJSONArray("packs");
        return true;
    }

    /**
     * Rebuilds the pager and progress strip for one world; it returns early when the fragment is
     * detached, has no view or the world is missing.
     */
    private void loadPacks(int mundo) {
    	
    	if (!isAdded() || getView() == null) return;

        // Seteamos que es la primera vez que entramos
        isFirstTime = true;

        // Read in pixels here because moveLittleBox uses it on every pager scroll.
        maxWidthBarra = (int)getResources().getDimension(R.dimen.torneos_packs_max_width_barra);

    	if (!loadJSONTorneosPack(mundo))
    		return;

    	// Trophies count only when the world's "progreso" flag is 1, matching the check that shows
    	// the progress panel.
    	trofeos_conseguidos = currentMundo.optInt("progreso") == 1 ? currentMundo.optDouble("trofeos_conseguidos") : 0;
    	// The active packs are counted for every world: moveLittleBox divides by them.
    	{

            LinearLayout lineaProgreso = (LinearLayout) getView().findViewById(R.id.torneos_progreso_ll_numbers);
            LinearLayout lineaAvatars = (LinearLayout) getView().findViewById(R.id.progressBarSocialAvatarContainer);

            torneosActivos = 0;

            // Slot i is labelled i + 1 and shown only when pack i exists and its "torneos" value
            // is not "0"; for example six slots with packs 0 to 4 present and none at "0" give
            // torneosActivos 5 and hide the sixth slot and its avatar column.
            for(int i = 0; i < lineaProgreso.getChildCount(); i++){
                ((TextView)lineaProgreso.getChildAt(i)).setText("" + (i + 1));

                if(packs.optJSONObject(i) == null || packs.optJSONObject(i).optString("torneos").equals("0")) {
                    lineaProgreso.getChildAt(i).setVisibility(View.GONE);
                    lineaAvatars.getChildAt(i).setVisibility(View.GONE);
                }
                else {
                    lineaProgreso.getChildAt(i).setVisibility(View.VISIBLE);
                    lineaAvatars.getChildAt(i).setVisibility(View.VISIBLE);
                    torneosActivos++;
                }

            }
        }

        // Establecer los packs en el pager
        final ScrollHorizontalPager hp = (ScrollHorizontalPager) getView().findViewById(R.id.torneos_hp);
        final ImageView iv_bracket = (ImageView) getView().findViewById(R.id.torneos_iv_square);

        // During the tournament tutorial the player cannot swipe between packs.
        if (isTutorialAction) hp.setTouchable(false);

        hp.setInterface(new IBoxPreview() {
			@Override
			public void titleSeccion(String title) {}

			@Override
			public void moveLittleBox(int currentPage, int offset, int pageSize, int screenSize) {
				// The slot width maxWidthBarra / torneosActivos uses integer division; with 600
				// and 6 it is 100, and currentPage 1440 over pageSize 720 gives a left margin of
				// 200 px.
				float displacement = (float)currentPage * (maxWidthBarra / torneosActivos);
                displacement /= (float)pageSize;

                RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) iv_bracket.getLayoutParams();
                lparams.leftMargin = (int)displacement;
                iv_bracket.setLayoutParams(lparams);
			}
		});
        hp.setItemDivider(1f);
        // Old pages are removed so a reload does not append a second set.
        hp.removeAllViews();

        // The world's "ultimo_pack" value is later passed as the pager screen to open.
        int currentPack = currentMundo.optInt("ultimo_pack");

        // The loop stops at the first null entry; the first and last ids are recorded from
        // positions 0 and length - 1 even when those packs get no page.
        for (int i = 0; i < packs.length() && packs.optJSONObject(i) != null; i++) {

            if(i == 0){
                firstTournFromThisPack = packs.optJSONObject(i).optString("id");
            }

            if(i == packs.length()-1){
                lastTournFromThisPack = packs.optJSONObject(i).optString("id");
            }

        	// Packs with no tournaments get no page, so a pager index can differ from a pack
        	// index; the tag keeps the pack index.
        	if (packs.optJSONObject(i).optString("torneos").equals("0")) continue;
        	View itemPack = createTorneoPack(i, packs.optJSONObject(i));
            if (itemPack != null) {
                itemPack.setTag(i);
            	hp.addView(itemPack);
            }
        }

        hp.setOnScreenSwitchListener(new HorizontalPager.OnScreenSwitchListener() {
            @Override
            public void onScreenSwitched(int screen) {
                // Each pager child carries the index of its pack in packs.
                View viewPager = hp.getChildAt(screen);
                JSONObject pack = packs.optJSONObject((Integer) viewPager.getTag());
                // Stored so goToTorneosMap can pass the division of the page on screen.
                currentNombreDivision = pack.optString("nombre_division");
                updateSocialFriendMarginValues(viewPager, pack, firstTournFromThisPack, lastTournFromThisPack);
                loadAnimationTorneoPack(viewPager, pack);
            }
        });

        // Opens the pager at the screen given by "ultimo_pack".
        hp.setCurrentScreen(currentPack, true);
    }

    /**
     * Counts in-game friends on packs with lower ids (from firstTorn, excluding pack 0) as left
     * and on higher ids up to lastTorn as right; for pack 4 with bounds 1 and 9, friends on packs
     * 2, 3, 6 and 0 give left 2 and right 1.
     */
    private void updateSocialFriendMarginValues(View viewPack, JSONObject pack, String firstTorn, String lastTorn){

        SparseArray<FacebookFriend> sdata = UserManager.getInstance().getFacebookInGameFriends();
        FacebookFriend fdata = null;

        int leftfriends = 0, rightfriends = 0;

        for (int i = 0; i < sdata.size(); i++) {
            fdata = sdata.get(sdata.keyAt(i));
            int pa = fdata.getPack();
            if(pa < pack.optInt("id") && pa >= Integer.parseInt(firstTorn) && pa != 0){
                leftfriends ++;
            }
            else if(pa > pack.optInt("id") && pa <= Integer.parseInt(lastTorn)){
                rightfriends ++;
            }
        }

        TextView tv1 = (TextView) viewPack.findViewById(R.id.leftArrowFriendsNum);
        TextView tv2 = (TextView) viewPack.findViewById(R.id.rightArrowFriendsNum);
        TextView tv3 = (TextView) viewPack.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends);
        TextView tv4 = (TextView) viewPack.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends);

        // Counts appear as "+n" beside the arrows; when zero, INVISIBLE hides the label while
        // keeping its layout space.
        if(leftfriends > 0) {
            tv1.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            tv1.setText("+" + leftfriends);
        } else {
            tv1.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
        }
        if(rightfriends > 0) {
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv2.setText("+"+rightfriends);
        } else {
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates one pack page: lock state, level name, arrows, friend avatars and the five mini
     * trophies with their click targets; returns null when inflation fails and loadPacks then
     * skips the page.
     */
    private View createTorneoPack(final int pos, final JSONObject pack) {
    	View ret = Layer.inflar(getActivity(), R.layout.item_torneos_pack, null, false);
    	if (ret == null)
    		return null;
    	ImageView imagenPack = (ImageView) ret.findViewById(R.id.item_torneos_pack_iv_packimg);

        // A "bloqueado" value of 2 shows the unlock button, any other positive value hides it, and
        // 0 makes the pack image open the map.
        if (pack.optInt("bloqueado") > 0) {
            if (pack.optInt("bloqueado") == 2) {

                ret.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.VISIBLE);
                ((TextView) ret.findViewById(R.id.item_torneos_pack_tv_desbloquear)).setText(Lang.get("social", "desbloquear"));

                ret.findViewById(R.id.item_torneos_pack_tv_desbloquear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pack JSON is parsed into a TournamentPack only when the button is
                        // tapped.
                        TournamentPackParser tournamentPackParser = new TournamentPackParser(pack);
                        TournamentPack tPack = tournamentPackParser.obtainTournamentPack();
                        loadUnlockTournament(tPack);
                    }
                });

            } else {
                ret.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.GONE);
            }
        } else {
            // The default drawable shows until loadAnimationTorneoPack downloads the pack image on
            // the first page switch.
            imagenPack.setImageResource(R.drawable.img_pack_default);
            ret.findViewById(R.id.item_torneos_pack_tv_desbloquear).setVisibility(View.GONE);
            imagenPack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 opens the pack map without preselecting a tournament.
                    goToTorneosMap(-1, pack.optInt("id"), pack.optInt("conferencia"));
                }
            });
        }

        TextView nombre = (TextView) ret.findViewById(R.id.item_torneos_pack_tv_nombre);
        // The level number comes from the pack's position in the array, so skipped packs still use
        // up numbers.
        nombre.setText(Lang.get("comun", "nivel").toUpperCase() + " " + (pos + 1));

        TextView tvFlechaDer = (TextView) ret.findViewById(R.id.rightArrowFriendsNum);
        TextView tvFlechaIzq = (TextView) ret.findViewById(R.id.leftArrowFriendsNum);
        TextView tv3 = (TextView) ret.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends);
        TextView tv4 = (TextView) ret.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends);
        tv3.setText(Lang.get("comun","amigos"));
        tv4.setText(Lang.get("comun","amigos"));

        // The first pack has no left arrow and the last entry of packs has no right arrow, along
        // with their friend labels.
        if(pos == 0) {
            tvFlechaIzq.setVisibility(View.INVISIBLE);
            ret.findViewById(R.id.item_torneos_pack_flecha_izq_tv_friends).setVisibility(View.INVISIBLE);
            ret.findViewById(R.id.leftArrow).setVisibility(View.INVISIBLE);
        }
        if(pos == packs.length()-1) {
            tvFlechaDer.setVisibility(View.INVISIBLE);
            ret.findViewById(R.id.item_torneos_pack_flecha_der_tv_friends).setVisibility(View.INVISIBLE);
            ret.findViewById(R.id.rightArrow).setVisibility(View.INVISIBLE);
        }

        loadSocialFriendAvatarsForPack(ret, pack.optInt("id"));

        // "trofeos" and "torneos" are comma-separated lists; the mini trophies are filled only
        // when there are exactly five trophy values, each matched by position with a tournament
        // id.
        String[] trof = pack.optString("trofeos").split(",");
        String[] torn = pack.optString("torneos").split(",");

        if (trof.length == 5) {
            LinearLayout copas = (LinearLayout) ret.findViewById(R.id.item_torneos_pack_ll_mini_copas);
            int primera_disponible = -1;

            for (int i = 0; i < trof.length; i++) {
                // The first "0" trophy in an unlocked pack is the next one to play, so it stays in
                // colour and clickable; with "2,1,0,0,0" index 2 is available and indexes 3 and 4
                // are greyed and not clickable; a locked pack has no available index.
                if (primera_disponible == -1 && trof[i].equals("0") && pack.optInt("bloqueado") == 0)
                    primera_disponible = i;

                RelativeLayout mini = (RelativeLayout) copas.getChildAt(i);
                boolean greyedOut = trof[i].equals("0") && i != primera_disponible;

                int torne = Integer.parseInt(torn[i]);

                String cdnImgLogo = getUrlImageTournament(imagenPack.getContext(), torne, true);

                ImageDownloaderProvider.get().setImageCache(cdnImgLogo, (ImageView) mini.getChildAt(0));

                ImageView marco = (ImageView) mini.getChildAt(1);
                if (greyedOut) {
                    ImageUtils.setTint(marco, R.drawable.frame_torneos_mask, Color.WHITE, Color.parseColor("#000000"));
                    marco.setAlpha(0.6f);
                }

                ImageView trofeo = (ImageView) mini.getChildAt(2);
                // The cup image is chosen from the trophy value for this tournament.
                trofeo.setImageResource(Functions.getIdImgCupTorneo(Integer.parseInt(trof[i])));

                // All three layers of a won or available trophy open the map at that tournament
                // index.
                if (!trof[i].equals("0") || i == primera_disponible) {
                    final int finalI = i;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToTorneosMap(finalI, pack.optInt("id"), pack.optInt("conferencia"));
                        }
                    };
                    mini.getChildAt(0).setOnClickListener(listener);
                    mini.getChildAt(1).setOnClickListener(listener);
                    mini.getChildAt(2).setOnClickListener(listener);
                }
            }
        }

        return ret;
    }

    /**
     * Opens the pack's map; a tournament index of 0 or more goes straight to that tournament.
     */
    private void goToTorneosMap(int idTorneo, int idPack, int conferencia) {
        TournamentsMap map = TournamentsMap.newInstance(idTorneo >= 0, idTorneo);
        map.getArguments().putInt("id_pack", idPack);
        map.getArguments().putInt("conferencia_pack", conferencia);
        // currentNombreDivision holds the division of the page last switched to.
        map.getArguments().putString("nombre_division", currentNombreDivision);
        miInterfaz.cambiarDeFragment(map);
    }

    /**
     * The layer is added before initialize, with this fragment as the callback that later removes
     * it through closeUnlockTournament.
     */
    private void loadUnlockTournament(TournamentPack tournamentPack){
        UnlockTournament unlockTournament = new UnlockTournament(getActivity());
        miInterfaz.setLayer(unlockTournament);
        unlockTournament.initialize(this, tournamentPack);
    }

    /**
     * Fills up to three avatar slots with friends playing this pack, taking the first slot still
     * GONE each time, and shows the rest as "(+n)"; five such friends give three avatars and
     * "(+2)".
     */
    private void loadSocialFriendAvatarsForPack(View viewPack, int packNumber){

        int popupSize = getResources().getDimensionPixelSize(R.dimen.avatar_pack_size);
        FacebookSocialAvatar avatarFriend1 =  (FacebookSocialAvatar) viewPack.findViewById(R.id.inc_avatar_image1);
        FacebookSocialAvatar avatarFriend2 =  (FacebookSocialAvatar) viewPack.findViewById(R.id.inc_avatar_image2);
        FacebookSocialAvatar avatarFriend3 =  (FacebookSocialAvatar) viewPack.findViewById(R.id.inc_avatar_image3);

        int additionalFriends = 0;
        FacebookFriend fdata = null;
        SparseArray<FacebookFriend> sdata = UserManager.getInstance().getFacebookInGameFriends();
        String frienId;

        for (int i = 0; i < sdata.size(); i++) {
            fdata = sdata.get(sdata.keyAt(i));

            if( friendIsPlayingTournamentFromThisPack(fdata.getPack(), packNumber)){
                if(avatarFriend1.getVisibility() == View.GONE) {
                    avatarFriend1.setVisibility(View.VISIBLE);
                    frienId = fdata.getFacebookId();
                    String imgUrl = "https://graph.facebook.com/" + frienId + "/picture?width=" + popupSize + "&height=" + popupSize;
                    ImageDownloaderProvider.get().setImageCache(imgUrl, avatarFriend1);
                    avatarFriend1.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
                }
                else if(avatarFriend2.getVisibility() == View.GONE) {
                    avatarFriend2.setVisibility(View.VISIBLE);
                    frienId = fdata.getFacebookId();
                    String imgUrl = "https://graph.facebook.com/" + frienId + "/picture?width=" + popupSize + "&height=" + popupSize;
                    ImageDownloaderProvider.get().setImageCache(imgUrl, avatarFriend2);
                    avatarFriend2.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
                }
                else if(avatarFriend3.getVisibility() == View.GONE) {
                    avatarFriend3.setVisibility(View.VISIBLE);
                    frienId = fdata.getFacebookId();
                    String imgUrl = "https://graph.facebook.com/" + frienId + "/picture?width=" + popupSize + "&height=" + popupSize;
                    ImageDownloaderProvider.get().setImageCache(imgUrl, avatarFriend3);
                    avatarFriend3.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
                }
                else{
                    additionalFriends ++;
                }
            }

        }
        if(additionalFriends > 0){
            TextView aditionalFriendTextView = (TextView) viewPack.findViewById(R.id.aditionalFriendsOnThisPack);
            aditionalFriendTextView.setVisibility(View.VISIBLE);
            aditionalFriendTextView.setText("(+"+additionalFriends+")");
        }
    }


    /**
     * A friend counts for a pack only when their pack number equals the pack id.
     */
    private boolean friendIsPlayingTournamentFromThisPack(int packOfFriend, int actualPackNumber){
        return packOfFriend == actualPackNumber;
    }



    /**
     * Shows the world selector as a layer over the screen; each button removes the layer and loads
     * its world, and back while it is open closes the whole fragment.
     */
    private void loadSelectorMundos() {
        final View mundos = Layer.inflar(getActivity(), R.layout.inc_torneos_selector_mundos, null, false);

        if (mundos == null)
            return ;
         
        // ID de capa segura
        mundos.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));
        
        final TextView comunes = (TextView) mundos.findViewById(R.id.inc_torneos_selector_mundos_tv_comunes);
        final TextView ivComunes = (TextView) mundos.findViewById(R.id.inc_torneos_selector_mundos_iv_comunes);

        final TextView especiales = (TextView) mundos.findViewById(R.id.inc_torneos_selector_mundos_tv_especiales);
        final TextView ivEspeciales = (TextView) mundos.findViewById(R.id.inc_torneos_selector_mundos_iv_especiales);

        comunes.setText(Lang.get("torneos", "torneos_regulares"));
        especiales.setText(Lang.get("torneos", "torneos_especiales"));

        ivEspeciales.post(new Runnable() {
            @Override
            public void run() {
                // The button height is the slide distance, so each piece enters from one button
                // height below.
                int marginY = ivEspeciales.getHeight();

                // The special button overshoots 20 px upwards and settles in 166 ms from 300 ms;
                // the regular button repeats this 333 ms later, and the two labels follow at 799
                // and 1132 ms.
                ValueAnimator ty = ObjectAnimator.ofFloat(ivEspeciales, "translationY", marginY, -20);
                ObjectAnimator a = ObjectAnimator.ofFloat(ivEspeciales, "alpha", 0, 1, 1);

                AnimatorSet as = new AnimatorSet();
                as.playTogether(ty, a);
                as.setInterpolator(new DecelerateInterpolator());
                as.start();

                ValueAnimator ty2 = ObjectAnimator.ofFloat(ivEspeciales, "translationY", -20f, 0f);
                ty2.setInterpolator(new DecelerateInterpolator());
                ty2.setDuration(166);
                ty2.setStartDelay(300);
                ty2.start();

                ObjectAnimator ty3 = ObjectAnimator.ofFloat(ivComunes, "translationY", marginY, -20);
                ObjectAnimator a3 = ObjectAnimator.ofFloat(ivComunes, "alpha", 0, 1, 1);

                AnimatorSet as3 = new AnimatorSet();
                as3.playTogether(ty3, a3);
                as3.setInterpolator(new DecelerateInterpolator());
                as3.setStartDelay(333);
                as3.start();

                ValueAnimator ty4 = ObjectAnimator.ofFloat(ivComunes, "translationY", -20f, 0f);
                ty4.setInterpolator(new DecelerateInterpolator());
                ty4.setDuration(166);
                ty4.setStartDelay(633);
                ty4.start();

                ObjectAnimator ty5 = ObjectAnimator.ofFloat(especiales, "translationY", marginY, 0);
                ObjectAnimator a5 = ObjectAnimator.ofFloat(especiales, "alpha", 0, 1, 1);

                AnimatorSet as5 = new AnimatorSet();
                as5.playTogether(ty5, a5);
                as5.setInterpolator(new DecelerateInterpolator());
                as5.setStartDelay(799);
                as5.start();

                ObjectAnimator ty7 = ObjectAnimator.ofFloat(comunes, "translationY", marginY, 0);
                ObjectAnimator a7 = ObjectAnimator.ofFloat(comunes, "alpha", 0, 1, 1);

                AnimatorSet as7 = new AnimatorSet();
                as7.playTogether(ty7, a7);
                as7.setInterpolator(new DecelerateInterpolator());
                as7.setStartDelay(1132);
                as7.start();
            }
        });

        ivEspeciales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The back handler set below is cleared first so back no longer finishes the
            	// fragment once a world is chosen.
            	miInterfaz.checkBackRunnable(false,null);
            	miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));

            	// Storing the choice keeps it for later reloads, which read mundo when two worlds
            	// exist.
            	mundo = 0;
            	loadPacks(mundo);
            }
        });

        ivComunes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	miInterfaz.checkBackRunnable(false,null);
            	miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_selector_mundos));

                mundo = 1;
            	loadPacks(mundo);
            }
        });

        // While the selector is open, back removes every view and finishes the fragment instead of
        // showing an empty pager.
        miInterfaz.checkBackRunnable(true,new Runnable() {
			@Override
			public void run() {
				miInterfaz.removeAllViews();
				miInterfaz.finishFragment();
			}
		});

        miInterfaz.setLayer(mundos);
    }

    private void loadTextos() {
        setSectionText();
    }

    private void setListeners() {}


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Si el AT sigue ejecutandose se cancela
        if (dataAT!=null)
            dataAT.cancel(true);

        // Quitamos las vistas del scrollpager
        removeHpViews();
        super.onDestroyView();
    }

    /**
     * Empties the pager if the view and the pager still exist.
     */
    private void removeHpViews(){

        if(getView() != null && getView().findViewById(R.id.torneos_hp) != null){
            final ScrollHorizontalPager hp = (ScrollHorizontalPager) getView().findViewById(R.id.torneos_hp);
            hp.removeAllViews();
        }

    }

    /**
     * Event bus handler run on the main thread; it ignores events while detached and reloads only
     * when no tutorial sequence is pending.
     */
    public void onEventMainThread(UpdateTournaments event) {

        if (!isAdded()) return;

        //Solo actualizamos el fragment de torneos si no estamos en mitad del tutorial.
        if (!TutorialManager.getInstance().hasUndoneSequence()) {
            loadData();
        }

    }

    //Llama al tasks
    @Override
    public void launchTasks(DailyTasks dailyTasks) {
        // Opens the tournament daily tasks screen with the given tasks.
        miInterfaz.cambiarDeFragment(Tasks.newInstance(TasksType.TOURNAMENT, dailyTasks));
    }

    @Override
    public void closeUnlockTournament(){
        // Removes the unlock layer by the id it was registered with.
        miInterfaz.removeLayerById(UnlockTournament.SAFE_LAYOUT_ID);
    }

    @Override
    public void finishFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public BaseBehavior getBaseBehaviour(){
        return miInterfaz;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Replacing the map makes every pack play its entry animations again on its next visit.
     */
    @Override
    public void cleanAlreadyVisitedPacks(){
        packsAlreadyVisited = new HashMap<Integer, Boolean>();
    }
}
