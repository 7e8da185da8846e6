/*
 * Drives a daily login bonus screen shaped like a penalty kick. The player swipes a ball at one of
 * six targets, and the day's prize is revealed, with an optional video for extra reward.
 * loadDailyBonus checks the daily JSON, binds the views, and starts a chain of timed animations:
 * ball entry, throw, goal sign, day highlight, reward block and target flip. Each stage starts the
 * next from its end listener. The fields bonus, bonus_not, day_row, diana_seleccionada and
 * show_bloque are shared state between these stages. The host screen is reached only through
 * IDailyBonus, and video results arrive through the VideoCallback methods.
 */
package com.fennenex.core.dailybonus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.VideoRewards;
import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.core.dailybonus.listeners.DailyBonusGestureListener;
import com.fennenex.core.dailybonus.listeners.ThrowBallListener;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.tools.AnimationHelper;
import com.fennenex.tools.Functions;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyBonus implements VideoCallback {

    /**
     * Holder for the back face of one target, shown when the targets flip to reveal the prizes the
     * player did not win. It keeps the back's root view plus its icon and its text, looked up by
     * the shared child ids image and text.
     */
    public class Diana_Back {
        public View root;
        public ImageView icono;
        public TextView texto;

        public Diana_Back(View view){
            root = view;
            icono	= root.findViewById(R.id.image);
            texto	= root.findViewById(R.id.text);
        }
    }

    private View root;
    private ViewGroup day_rows;
    private View ivDailyBack;
    private View ivGradas;
    private View rlCampo;
    private View gesture_detector;

    ImageView flechas;
    /**
     * On-screen centre of the ball, in pixels, measured once after layout in EntradaDailyBonus. It
     * stays {0,0} until then, and it is the start point of every throw.
     */
    private int[] originalBallPosition = new int[]{0,0};
    ImageView pelota;
    private View dianas_root;
    /**
     * Exactly six slots for the targets, filled in order by LoadVista: the three children of the
     * first row, then the three of the second. The throw gesture's position indexes into this
     * array.
     */
    private ImageView[] dianas = new ImageView[]{null, null, null, null, null, null};
    /**
     * Back faces matching dianas index for index. They are filled by LoadNoRecompensas during
     * TurnDianas.
     */
    private Diana_Back[] dianas_back = new Diana_Back[]{null, null, null, null, null, null};

    private TextView tvCartelGol = null;

    private View bloque_cash_coins = null;
    private ImageView iv_cash_coins = null;
    private TextView tv_cash_coins = null;

    private View bloque_recompensa = null;
    private ImageView ivRecompensa = null;
    private TextView tvRecompensa = null;
    private TextView tvRecompensaValue = null;

    private View rlRecompensaPuntos = null;
    private ImageView ivRecompensaPuntos = null;

    private TextView tvRecompensaDesc = null;
    private TextView tvRecompensaPie = null;
    private ImageView ivRecompensaPosicion = null;

    private ImageViewPulsado btnContinue = null;
    private View bloqueExtraBonus = null;
    private ImageViewPulsado btnExtraBonus = null;
    private View bloqueButtons = null;

    private IDailyBonus iDailyBonus = null;
    private JSONObject daily = null;
    private JSONArray bonus = null;
    private JSONArray bonus_not = null;
    private Runnable onEnd = null;

    /**
     * Index into bonus of today's prize. It is also the index of today's cell in day_rows.
     */
    private int day_row;

    /**
     * Index of the target the ball was thrown at. It stays -1 until the first throw, and
     * TurnDianas skips this index when flipping.
     */
    private int diana_seleccionada = -1;
    /**
     * Set by PreloadRecompensas. It is true for drink and player prizes, which use the item block;
     * otherwise it stays false and the cash/coins block is used. ShowRewards reads it to pick
     * which block to fade in.
     */
    private boolean show_bloque = false;

    /**
     * Only stores its arguments; no view or JSON work happens until loadDailyBonus. onEnd is the
     * callback run when there is nothing to show.
     */
    public DailyBonus(IDailyBonus iDailyBonus, JSONObject dailyBonus, Runnable onEnd) {
        this.iDailyBonus = iDailyBonus;
        this.onEnd = onEnd;
        this.daily = dailyBonus;
    }

    /**
     * Entry point. It quits early through onEnd when the bonus is not ready or the host gives no
     * view. Otherwise it must set bonus, bonus_not and day_row before LoadVista, because LoadVista
     * already reads today's entry to build the extra-bonus text.
     */
    public void loadDailyBonus() {
        // Not ready covers a null or empty daily object, an empty bonus array, or a bonus already
        // received today. In each case the screen is skipped and onEnd runs right away.
        if (!isDailyReady()) {
            onEnd.run();
        } else {
            bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
            bonus_not = Data.getInstance(daily).getJSONArray("bonus_not").toJSONArray();

            day_row = daily.optInt("day_inRow");

            View vista = iDailyBonus.setupDailyView();
            // With no view from the host there is nothing to animate, so the flow ends the same
            // way as when the bonus is not ready.
            if (vista == null) {
                onEnd.run();
            } else {
                bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
                bonus_not = Data.getInstance(daily).getJSONArray("bonus_not").toJSONArray();
                day_row = daily.optInt("day_inRow");

                //Cargamos los elementos de la vista
                LoadVista(vista);

                // Must run after LoadVista, since it uses day_rows, flechas, pelota and
                // dianas_root bound there. It schedules the entry animations with post, so they
                // start once the view is laid out.
                EntradaDailyBonus();

                // Pre-Cargamos todos los elementos en la vista.
                PreloadRecompensas();

                // Metemos la vista en el layer y lanzamos la secuencia inicial.
                iDailyBonus.setLayer(vista);
                iDailyBonus.launchFirstSequence();
            }
        }
    }



    //region ## Inicio ##

    private boolean isDailyReady(){
        boolean isDailyOk = true;
        boolean tiene_bonus = false;
        boolean recibido = false;
        if (daily != null) {
            tiene_bonus = daily.length() != 0 && Data.getInstance(daily).getJSONArray("bonus").toJSONArray().length() != 0;
            recibido = daily.optInt("hasRecibidoHoy") == 1;
        }
        if(!tiene_bonus || recibido) {
            isDailyOk = false;
        }
        return isDailyOk;
    }

    /**
     * Binds every view of the screen to its field. It decides whether the extra-bonus video button
     * is offered, and it posts sizing work that runs once the backdrop images have real heights.
     * It assumes both target rows have at least three children, each holding a diana and a bonus
     * view.
     */
    private void LoadVista(View vista) {
        // Root de la vista
        root = vista;

        // Listener de gesto táctil
        gesture_detector = root.findViewById(R.id.inc_dailybonus_gesture_detector);

        // Fila de días
        day_rows = root.findViewById(R.id.inc_dailybonus_row);
        // Flechas
        flechas = root.findViewById(R.id.inc_dailybonus_flechas);
        // Pelota
        pelota = root.findViewById(R.id.inc_dailybonus_pelota);
        // Filas de dianas
        dianas_root = root.findViewById(R.id.inc_dailybonus_dianas_rows);
        ViewGroup dianas_row1 = root.findViewById(R.id.inc_dailybonus_dianas_row1);
        ViewGroup dianas_row2 = root.findViewById(R.id.inc_dailybonus_dianas_row2);
        // Dianas
        dianas[0] = dianas_row1.getChildAt(0).findViewById(R.id.diana);
        dianas[1] = dianas_row1.getChildAt(1).findViewById(R.id.diana);
        dianas[2] = dianas_row1.getChildAt(2).findViewById(R.id.diana);
        dianas[3] = dianas_row2.getChildAt(0).findViewById(R.id.diana);
        dianas[4] = dianas_row2.getChildAt(1).findViewById(R.id.diana);
        dianas[5] = dianas_row2.getChildAt(2).findViewById(R.id.diana);
        // Backs de las dianas
        dianas_back[0] = new Diana_Back(dianas_row1.getChildAt(0).findViewById(R.id.bonus));
        dianas_back[1] = new Diana_Back(dianas_row1.getChildAt(1).findViewById(R.id.bonus));
        dianas_back[2] = new Diana_Back(dianas_row1.getChildAt(2).findViewById(R.id.bonus));
        dianas_back[3] = new Diana_Back(dianas_row2.getChildAt(0).findViewById(R.id.bonus));
        dianas_back[4] = new Diana_Back(dianas_row2.getChildAt(1).findViewById(R.id.bonus));
        dianas_back[5] = new Diana_Back(dianas_row2.getChildAt(2).findViewById(R.id.bonus));
        // Cartel de GOL
        tvCartelGol = root.findViewById(R.id.inc_dailybonus_tv_goal);
        tvCartelGol.setText(Lang.get("daily", "gool"));

        // BLOQUE CON DOS BOTONES. LLEGA AL FINAL DE LA PRIMERA SECUENCIA
        bloqueButtons = root.findViewById(R.id.inc_dailybonus_cl_buttons);
        btnContinue = root.findViewById(R.id.inc_dailybonus_iv_continuar);
        bloqueExtraBonus = root.findViewById(R.id.inc_dailybonus_rl_extra_bonus);
        btnExtraBonus = root.findViewById(R.id.inc_dailybonus_iv_extra_bonus);

        // BLOQUES DE RECOMPENSAS (LLEGAN EN LA SEGUNDA SECUENCIA)
        // CASH Y MONEDAS
        bloque_cash_coins			= root.findViewById(R.id.inc_dailybonus_rl_cash_coins);
        iv_cash_coins			= root.findViewById(R.id.inc_dailybonus_iv_cash_coins);
        tv_cash_coins			= root.findViewById(R.id.inc_dailybonus_tv_cash_coins);
        // ITEMS
        bloque_recompensa		= root.findViewById(R.id.inc_dailybonus_rl_recompensa);
        ivRecompensa			= root.findViewById(R.id.inc_dailybonus_iv_recompensa);
        tvRecompensa			= root.findViewById(R.id.inc_dailybonus_tv_recompensa_item);
        tvRecompensaValue		= root.findViewById(R.id.inc_dailybonus_tv_recompensa_valor);
        // DESCRIPCIONES
        tvRecompensaDesc		= root.findViewById(R.id.inc_dailybonus_tv_desc);
        tvRecompensaPie			= root.findViewById(R.id.inc_dailybonus_tv_pie);
        // JUGADORES
        ivRecompensaPosicion	= root.findViewById(R.id.inc_dailybonus_iv_recompensa_position);
        rlRecompensaPuntos		= root.findViewById(R.id.inc_dailybonus_rl_recompensa_puntos);
        ivRecompensaPuntos		= root.findViewById(R.id.inc_dailybonus_iv_recompensa_valor);

        TextView tvBtnContinuar = root.findViewById(R.id.inc_dailybonus_tv_continuar);
        TextView tvExtraBonus = root.findViewById(R.id.inc_dailybonus_tv_extra_bonus);
        tvBtnContinuar.setText(Lang.get("comun", "continuar"));

        // CONTROLAMOS SI SE DEBE MOSTRAR EL VIDEO O NO
        VideoRewards videoRewards = AdsManagerSingleton.getInstance().getVideoRewards();
        // The button is offered only if the video rewards config has a daily bonus section and the
        // capping manager allows a video at the DAILY_BONUS location. Otherwise the whole block is
        // hidden.
        if(videoRewards != null
                && videoRewards.getSections() != null
                && videoRewards.getSections().getDailyBonus() != null
                && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.DAILY_BONUS)) {
            String textoExtraBonus = "";

            // COMPROBAMOS EL TIPO DE BONUS PARA LANZAR LA RECOMPENSA
            int tipoBonus = bonus.optJSONObject(day_row).optInt("tipo");
            switch (tipoBonus){
                case 1:
                    textoExtraBonus = Lang.get("video_reward", "extra_coins")
                            .replace("$$$", String.valueOf(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraCoins()));
                    break;
                case  2:
                    textoExtraBonus = Lang.get("video_reward", "extra_cash")
                            .replace("$$$", String.valueOf(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraCash()));
                    break;
                case 16:
                    textoExtraBonus = Lang.get("video_reward", "extra_days")
                            .replace("$$$", String.valueOf(AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraDays()));
                    break;
                default:
                    // Extra matches are the share of the prize's valid matches given by the config
                    // percentage. For example, 10 valid matches with a pct of 0.5 gives
                    // Math.round(5.0) = 5. This label shows only the extra, while calculateReward
                    // later shows the total.
                    int partidosValidos = Data.getInstance(bonus.optJSONObject(day_row)).getJSONObject("datos").getInt("partidos_valido").toInt();
                    int partidosBonus = Math.round(partidosValidos * AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus().getExtraBonusPct());
                    textoExtraBonus = Lang.get("video_reward", "extra_matches")
                            .replace("$$$", String.valueOf(partidosBonus));
                    break;
            }

            tvExtraBonus.setText(textoExtraBonus);
        }else{
            // OCULTAMOS EL BOTON PORQUE NO SE VA A MOSTRAR EN ESTE DAILY BONUS
            bloqueExtraBonus.setVisibility(View.GONE);
        }

        // ------------- AJUSTAMOS LAS DIMENSIONES DE LOS ELEMENTOS -------------
        ivDailyBack = root.findViewById(R.id.inc_dailybonus_iv_row);
        // Binding de las gradas
        ivGradas = root.findViewById(R.id.inc_dailybonus_gradas);
        // Binding del terreno de juego
        rlCampo = root.findViewById(R.id.inc_dailybonus_campo);

        // post defers this until after layout, when getHeight returns the measured height instead
        // of 0. The GOL sign and the day row get the same height and top margin, so they occupy
        // the same spot and can swap by fading.
        ivDailyBack.post(() -> {
            float currentHeight = ivDailyBack.getHeight();

            // Cartel GOOL
            tvCartelGol.getLayoutParams().height = (int) (currentHeight*0.62f);
            ((ViewGroup.MarginLayoutParams) tvCartelGol.getLayoutParams()).topMargin = (int) (0.4f*currentHeight);
            tvCartelGol.requestLayout();
            // Parrillas con días y bonus
            day_rows.getLayoutParams().height = tvCartelGol.getLayoutParams().height;
            ((ViewGroup.MarginLayoutParams) day_rows.getLayoutParams()).topMargin = ((ViewGroup.MarginLayoutParams) tvCartelGol.getLayoutParams()).topMargin;
            day_rows.requestLayout();
        });

        // Ajustamos el campo y las dianas según la altura de las gradas
        ivGradas.post(() -> {
            // Dimensiones
            float height = ivGradas.getHeight();
            ((ViewGroup.MarginLayoutParams) rlCampo.getLayoutParams()).topMargin = -(int) (0.32f*height);
            rlCampo.requestLayout();

            dianas_root.getLayoutParams().height = (int)(0.38f*height);
            ((ViewGroup.MarginLayoutParams) dianas_root.getLayoutParams()).topMargin = (int) (0.10f*height);
            dianas_root.requestLayout();

        });


    }

    /** Precarga los dos casos posibles de premio: cash y monedas o bloque de recompensa.*/
    private void PreloadRecompensas() {
        JSONObject bonus_day = bonus.optJSONObject(day_row);
        int tipo = bonus_day.optInt("tipo");

        switch (tipo) {
            case 1:	// Monedas
                show_bloque = false;
                iv_cash_coins.setImageResource(R.drawable.dailyprize_coins);

                // Remote shield image for the user's franchise, used over the bundled default only
                // when the franchise id is below 10000. Otherwise the local drawable stays.
                String img_name = "personalizada.shields_inicio_"+ UserManager.getInstance().getUser().getFranchiseId()+".png";

                if(UserManager.getInstance().getUser().getFranchiseId() < 10000)
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(img_name), iv_cash_coins);

                ivRecompensa.setImageResource(R.drawable.shield_inicio);

                if(UserManager.getInstance().getUser().getFranchiseId() < 10000)
                    ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(img_name), ivRecompensa);

                // Text is a plus sign, the formatted amount, a newline, then the localized unit.
                // For example, cantidad 150 is shown as +150 over the shields label, with the
                // grouping of formatNumber.
                tv_cash_coins.setText("+"+Functions.formatNumber(Data.getInstance(bonus_day).getInt("cantidad").toInt()) + "\n" + Lang.get("comun","escudos"));
                break;
            case 2:	// Cash
                show_bloque = false;
                iv_cash_coins.setImageResource(R.drawable.dailyprize_cash);
                tv_cash_coins.setText("+"+Functions.formatNumber(Data.getInstance(bonus_day).getInt("cantidad").toInt()) + "\n" + Lang.get("comun","cash"));
                break;
            // Drink prizes use the item block with a description. The footer and the points block
            // are hidden, so this layout differs from the player one.
            case 3:// Bebida
                show_bloque = true;
                tvRecompensa.setText(Data.getInstance(bonus_day).getJSONObject("datos").getString("nombre").toString());
                tvRecompensaDesc.setText(Data.getInstance(bonus_day).getJSONObject("datos").getString("desc").toString());
                ivRecompensa.setImageResource(R.drawable.bebida_defecto);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        Data.getInstance(bonus_day).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);

                tvRecompensaDesc.setVisibility(View.VISIBLE);
                tvRecompensaPie.setVisibility(View.GONE);
                rlRecompensaPuntos.setVisibility(View.GONE);
                break;
            // Player prizes use the item block with team value, valid-match footer and position
            // icon, and no description. These are the reverse visibilities of the drink case.
            case 4:// Jugador
                show_bloque = true;
                tvRecompensa.setText(Data.getInstance(bonus_day).getJSONObject("datos").getString("nombre").toString());
                tvRecompensa.setTextColor(Color.parseColor("#473D3A"));
                tvRecompensaValue.setText("+"+Functions.formatNumber(Data.getInstance(bonus_day).getJSONObject("datos").
                        getInt("team_value").toInt()));
                tvRecompensaValue.setTextColor(Functions.getPersonalizedColor());
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        Data.getInstance(bonus_day).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);

                tvRecompensaPie.setText(Functions.formatNumber(Data.getInstance(bonus_day).getJSONObject("datos").getInt("partidos_valido").toInt())+
                        " " + Lang.get("comun","partidos"));
                tvRecompensaPie.setTextColor(Color.parseColor("#473D3A"));

                ivRecompensaPosicion.setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType(
                        Data.getInstance(bonus_day).getJSONObject("datos").getInt("posicion").toInt())));

                tvRecompensaDesc.setVisibility(View.GONE);
                tvRecompensaPie.setVisibility(View.VISIBLE);
                rlRecompensaPuntos.setVisibility(View.VISIBLE);
                break;
            case 16: // Días
                show_bloque = false;
                iv_cash_coins.setImageResource(R.drawable.reward_days);
                tv_cash_coins.setText("+"+Functions.formatNumber(Data.getInstance(bonus_day).getInt("cantidad").toInt()) + "\n" + Lang.get("comun","dias"));
                break;
        }
    }

    /** Carga la vista de los objetos no recibidos con la info de DB. */
    private void LoadNoRecompensas(Diana_Back diana_back, int num) {
        JSONObject bonus_day = Data.getInstance(bonus_not).getJSONObject(num).toJSONObject();
        if(bonus_day.length() == 0) {
            return;
        }

        int tipo = bonus_day.optInt("tipo");
        // The default text is the plain formatted amount, as used for cash. Drinks and players
        // replace it with x and their valid matches, and days prefix an x to the amount.
        String text = Functions.formatNumber(bonus_day.optInt("cantidad"));

        switch (tipo) {
            case 1:	// Monedas
                diana_back.icono.setImageResource(R.drawable.diana_coins);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        "personalizada.diana_coins_"+ UserManager.getInstance().getUser().getFranchiseId()+".png"), diana_back.icono);
                break;
            case 2:	// Cash
                diana_back.icono.setImageResource(R.drawable.diana_cash);
                break;
            case 3: // Bebida
                diana_back.icono.setImageResource(R.drawable.bebida_defecto);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        Data.getInstance(bonus_day).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
                text = "x"+Functions.formatNumber(bonus_day.optJSONObject("datos").optInt("partidos_valido"));
                break;
            // No local placeholder is set for players before the remote image is requested, unlike
            // the other types.
            case 4: // Jugador
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        Data.getInstance(bonus_day).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
                text = "x"+Functions.formatNumber(bonus_day.optJSONObject("datos").optInt("partidos_valido"));
                break;
            case 16: // Días
                diana_back.icono.setImageResource(R.drawable.diana_days);
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(
                        "personalizada.diana_days_"+ UserManager.getInstance().getUser().getFranchiseId()+".png"), diana_back.icono);
                text = "x" + text;
                break;
        }
        diana_back.texto.setText(text);
    }



    //endregion

    //region ## Core ##

    /** Lleva a cabo todas las animaciones de la primera parte de la secuencia. */
    private void EntradaDailyBonus(){
        // This local array shadows the field of the same name but reads the same bonus key of
        // daily.
        JSONArray bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();

        // Assumes day_rows has a child for each bonus entry; getChildAt(i) is used without a null
        // check.
        for(int i = 0; i < bonus.length(); i++) {
            ImageView img = day_rows.getChildAt(i).findViewById(R.id.image);
            TextView txt = day_rows.getChildAt(i).findViewById(R.id.text);

            // Days up to and including today show on only if their entry has recogido true; later
            // days are always off. The first four cells (indices 0–3) use the normal drawables and
            // later ones the special drawables.
            if(i <= day_row) {
                JSONObject obj = bonus.optJSONObject(i);
                boolean recogido = obj.optBoolean("recogido");
                if(recogido)
                    img.setImageResource(i < 4 ? R.drawable.day_on : R.drawable.day_special_on);
                else {
                    img.setImageResource(i < 4 ? R.drawable.day_off : R.drawable.day_special_off);
                }
            } else {
                img.setImageResource(i < 4 ? R.drawable.day_off : R.drawable.day_special_off);
            }

            txt.setText(Lang.get("daily", "dia")+" "+(i+1));
        }

        //Establecemos el color de la línea de la valla
        root.findViewById(R.id.inc_dailybonus_color_valla).setBackgroundColor(Functions.getPersonalizedColor());

        // The arrow animation is started while the view is hidden, so it is already running when
        // the arrows are shown. Throwing the ball hides them again.
        AnimationDrawable anim = ((AnimationDrawable)flechas.getDrawable());
        anim.start();
        anim.setEnterFadeDuration(300);
        anim.setExitFadeDuration(300);
        flechas.setVisibility(View.GONE);

        // Runs after layout, because the ball's screen location and size are only valid then.
        pelota.post(() -> {
            //Obtenemos los valores iniciales y finales X e Y de la animación
            pelota.getLocationOnScreen(originalBallPosition);
            // Turns the top-left corner into the centre. For example, a corner at (100, 800) on a
            // 60×60 ball gives (130, 830).
            originalBallPosition[0] = (int) (originalBallPosition[0]+pelota.getWidth()/2f);
            originalBallPosition[1] = (int) (originalBallPosition[1]+pelota.getHeight()/2f);

            //Hacemos una animación a color blanco en el primer día que nos toque
            ObjectAnimator anim1 = ObjectAnimator.ofInt(day_rows.getChildAt(day_row).
                    findViewById(R.id.text), "textColor",Color.parseColor("#333333"),Color.parseColor("#ffffff")).setDuration(200);
            anim1.setStartDelay(350);
            anim1.setRepeatCount(3);
            anim1.setRepeatMode(ValueAnimator.RESTART);
            anim1.setEvaluator(new ArgbEvaluator());
            anim1.start();


            // The ball rises from one ball-height below its place to its laid-out place. The
            // DailyBonusClosure listener, built with this instance, is told when the rise ends.
            ObjectAnimator anim2_inflate_balon = ObjectAnimator.ofFloat(pelota, "translationY", pelota.getHeight(), 0).setDuration(1000);
            anim2_inflate_balon.setStartDelay(1500);
            anim2_inflate_balon.addListener(new DailyBonusClosure(this));
            anim2_inflate_balon.start();

            AlphaAnimation anim3_dianas = new AlphaAnimation(0f,1f);
            anim3_dianas.setDuration(700);
            anim3_dianas.setStartOffset(2000);
            dianas_root.startAnimation(anim3_dianas);
        });
    }

    /** Inicializa el detector de los gestos del balón **/
    final void initGestureDetectorListener(){
        gesture_detector.setOnTouchListener(new DailyBonusGestureListener(gesture_detector, new ThrowBallListener() {
            @Override
            public void onThrowGestureFinished(int posicion) {
                lanzarPelotaDaily(posicion);
            }
        }));

    }

    /** Ejecuta una animación de la pelota y listo.*/
    private void lanzarPelotaDaily(int posicion){
        diana_seleccionada = posicion;
        View view = dianas[diana_seleccionada];
        //Obtenemos los valores iniciales y finales X e Y de la animación
        int[] ubication_target = new int[2];
        view.getLocationOnScreen(ubication_target);

        ubication_target[0] = (int) (ubication_target[0] + view.getWidth() / 2f);
        ubication_target[1] = (int) (ubication_target[1] + (view.getHeight()) / 2f);

        // The control point bends the path sideways; see obtainMiddlePoint.
        int[] pointBall2 = obtainMiddlePoint(originalBallPosition, ubication_target);

        ValueAnimator curvePelotaAnimator = AnimationHelper.getCurvedPathAnimationForView(pelota, originalBallPosition, pointBall2, ubication_target);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                curvePelotaAnimator,
                ObjectAnimator.ofFloat(pelota, "scaleX", 1.0f, 0.1f),
                ObjectAnimator.ofFloat(pelota, "scaleY", 1.0f, 0.1f));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                goalDailyBonus();
            }
            @Override
            public void onAnimationCancel(Animator arg0) {	}
            @Override
            public void onAnimationRepeat(Animator arg0) {	}
            @Override
            public void onAnimationStart(Animator arg0) {
                flechas.setVisibility(View.GONE);
            }
        });
        animatorSet.setDuration(500).start();

        // Swaps the ball image for a frame animation so it appears to spin while it flies.
        pelota.setImageDrawable(root.getContext().getResources().getDrawable(R.drawable.animacion_balon_daily));
        AnimationDrawable anim = ((AnimationDrawable)pelota.getDrawable());
        anim.start();
    }

    /**
     * Builds the control point of the curve. x is pushed past the target by 40% of the horizontal
     * distance from start to target, and y is halfway between the two. For example, start (500,
     * 1500) and target (200, 600) give dx = -300, offset -120, point (80, 1050). When the x values
     * are equal, the offset is 0.
     */
    private int[] obtainMiddlePoint(int[] point1, int[] point2){
        int[] middlePoint = new int[2];
        int distanceCurve_now_to_middle =
                (point2[0] == point1[0])?
                        0:(int) (0.4*(double) (point2[0] - point1[0]));

        middlePoint[0] = point2[0] + distanceCurve_now_to_middle;
        middlePoint[1] = (point1[1] + point2[1])/2;
        return middlePoint;
    }


    /** Ejecuta la segunda animación.*/
    private void goalDailyBonus() {
        dianas[diana_seleccionada].setImageResource(R.drawable.diana0);

        AlphaAnimation anim_daily2_gol = new AlphaAnimation(1f, 0f);
        anim_daily2_gol.setDuration(400);
        anim_daily2_gol.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {	}
            @Override
            public void onAnimationRepeat(Animation arg0) {	}
            @Override
            public void onAnimationEnd(Animation arg0) {
                //Ilumina el día actual
                IluminaDia();
            }
        });
        // One repeat means two 400 ms fades. onAnimationEnd, and so IluminaDia, fires only after
        // the second run.
        anim_daily2_gol.setRepeatCount(1);
        anim_daily2_gol.setRepeatMode(Animation.RESTART);

        // lo que va a tardar en esfumarse el bloque
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The row is hidden once faded so it does not reappear when the animation ends.
                // IluminaDia makes it visible again.
                day_rows.setVisibility(View.GONE);
            }
        });
        anim.setDuration(450);
        day_rows.startAnimation(anim);

        // aparición del cartel de gol
        AlphaAnimation anim_gol2 = new AlphaAnimation(0f, 1f);
        // The offset waits for the 450 ms day row fade, so the sign only appears once the row is
        // gone from the shared space.
        anim_gol2.setStartOffset(450);
        anim_gol2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvCartelGol.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                //Una vez termine de aparecer el cartel, lanzamos el parpadeo del gool
                tvCartelGol.startAnimation(anim_daily2_gol);
            }
        });
        anim_gol2.setDuration(200);
        tvCartelGol.startAnimation(anim_gol2);

        //Hacemos desaparecer la pelota
        pelota.animate().alpha(0).setStartDelay(500).start();
    }

    /** Lleva a cabo la tercera animación.*/
    private void IluminaDia() {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {	}
            @Override
            public void onAnimationStart(Animation animation) {
                day_rows.setVisibility(View.VISIBLE);
            }
        });
        anim.setDuration(500);
        anim.setStartOffset(300);
        day_rows.startAnimation(anim);

        AlphaAnimation anim_fade_gol2 = new AlphaAnimation(1, 0);
        anim_fade_gol2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {	}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                tvCartelGol.setVisibility(View.GONE);//Ocultamos el cartel
            }
        });
        anim_fade_gol2.setDuration(300);
        //Le hacemos desaparecer el cartelGol
        tvCartelGol.startAnimation(anim_fade_gol2);

        // Final, because the shine view and its fade-out are used inside the listener below.
        final ImageView shine_dia = day_rows.getChildAt(day_row).findViewById(R.id.shine);
        final AlphaAnimation anim_shine_dia2 = new AlphaAnimation(1, 0);
        anim_shine_dia2.setDuration(300);

        AlphaAnimation anim_shine_dia = new AlphaAnimation(0, 1);
        anim_shine_dia.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                ImageView dia = day_rows.getChildAt(day_row).findViewById(R.id.image);
                // Same cutoff as EntradaDailyBonus: days with index below 4 use the normal
                // drawable.
                int id = (day_row<4)?R.drawable.day_on:R.drawable.day_special_on;
                dia.setImageResource(id);
                shine_dia.startAnimation(anim_shine_dia2);
                // Hiding right after starting the fade-out makes the shine disappear at once; the
                // fade-out has no visible effect on a gone view.
                shine_dia.setVisibility(View.GONE);

                // Mostramos las recompensas
                ShowRewards();

            }
            @Override
            public void onAnimationStart(Animation animation) {
                shine_dia.setVisibility(View.VISIBLE);
            }
        });
        anim_shine_dia.setDuration(300);
        anim_shine_dia.setStartOffset(800);
        shine_dia.startAnimation(anim_shine_dia);
    }

    // region >>>>>>>>>>>>>>>>>>>>ANIMACI\u00F3N DE LOS RESULTADOS<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * Animación para todo lo referente al bloque de recompensas.
     *
     */
    private void ShowRewards(){
        // Animamos el bloque de cash y coins, o bien el bloque de items.
        iDailyBonus.getReward(onEnd);
        AnimatorSet animatorSet = new AnimatorSet();
        if(show_bloque){
            bloque_recompensa.setVisibility(View.VISIBLE);
            animatorSet.playTogether(ObjectAnimator.ofFloat(bloque_recompensa, "Alpha", 0f, 1f));
        }else {
            bloque_cash_coins.setVisibility(View.VISIBLE);
            animatorSet.playTogether(ObjectAnimator.ofFloat(bloque_cash_coins, "Alpha", 0f, 1f));
        }
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
            @Override
            public void onAnimationEnd(Animator animation) { TurnDianas(); }
            @Override
            public void onAnimationCancel(Animator animation) { }
        });
        animatorSet.setDuration(500);
        animatorSet.start();


        // Aplicamos animación al bloque de los botones que siempre llega al final de la secuencia.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { bloqueButtons.setVisibility(View.VISIBLE); }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Controlador de clicks para el botón de continuar. Al hacer click sale de la vista.
                btnContinue.setOnClickListener(v -> iDailyBonus.close());

                // Controlador de clicks para el botón viral del daily bonus
                btnExtraBonus.setOnClickListener(v -> {
                    // MOSTRAMOS UN PEQUEÑO DIALOG DE LOADING PARA COMPROBAR LA DISPONIBILIDAD DEL VIDEO
                    iDailyBonus.showLoading();
                    iDailyBonus.getExtraBonus(VideoLocation.DAILY_BONUS, DailyBonus.this);

                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        anim.setDuration(200);
        anim.setStartOffset(1400);
        bloqueButtons.startAnimation(anim);
    }

    /** Ejecuta el giro de dianas.*/
    private void TurnDianas() {
        for(int i = 0, j=0; i < dianas_back.length; i++) {
            if(i != diana_seleccionada) {//Dejamos la que hemos seleccionado el gol en su sitio
                final Diana_Back diana_back = dianas_back[i];
                // The back is filled before it becomes visible, so the text and icon are already
                // in place when the fade starts.
                LoadNoRecompensas(diana_back, j);

                dianas[i].setImageResource(R.drawable.animacion_diana_daily);
                AnimationDrawable anim = ((AnimationDrawable)dianas[i].getDrawable());
                // One-shot play stops the flip on its last frame instead of looping.
                anim.setOneShot(true);
                anim.start();

                final AlphaAnimation anim_daily2_cash_coins = new AlphaAnimation(0.0f, 1.0f);
                anim_daily2_cash_coins.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        diana_back.root.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                });
                anim_daily2_cash_coins.setDuration(300);
                // The 100 ms offset lets the flip frames begin before the back starts to fade in
                // over 300 ms.
                anim_daily2_cash_coins.setStartOffset(100);
                diana_back.root.startAnimation(anim_daily2_cash_coins);

                j++;
            }
        }
    }

    //endregion

    //region ## VIDEO REWARDS ##

    /**
     * CALLBACK EJECUTADO CUANDO EL USUARIO HA VISTO EL VIDEO
     */
    @Override
    public void onReward(VideoLocation videoLocation, String status, MetricData metricData) {
        // CALCULAMOS LA RECOMPENSA FINAL PARA MOSTRAR EN EL BLOQUE CASHCOINS
        calculateReward();
        iDailyBonus.registerOptionVideoReward(metricData, this);
    }

    @Override
    public void onVideoLoaded() {
        // OCULTAMOS EL BOTON
        bloqueExtraBonus.setVisibility(View.GONE);
    }

    /**
     * CALLBACK EJECUTADO CUANDO EL USUARIO NO PUEDE VER EL VIDEO
     */
    @Override
    public void onError() {
        bloqueExtraBonus.setVisibility(View.GONE);
        iDailyBonus.onVideoRewardError(this);
        iDailyBonus.hideLoading();
        iDailyBonus.showInfoDialog(Lang.get("shieldcash","videos_no_disponibles"));

    }

    //endregion

    // METODO PARA CALCULAR EL TIPO DE RECOMPENSA QUE EL USUARIO TENDRIA EN EL DAILY BONUS
    private void calculateReward(){
        JSONObject bonus_day = bonus.optJSONObject(day_row);
        int tipo = bonus_day.optInt("tipo");
        com.fennenex.ads.model.network.videorewardssections.DailyBonus dailyBonus = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getDailyBonus();
        float datos = 0;
        int partidos;
        int cashCoins = 0;
        boolean esCashCoins = false;
        String messageCashCoins = "";

        // Flat-amount types add the config extra to cantidad. For example, 100 shields plus 50
        // extra coins shows +150 over the shields label.
        switch (tipo) {
            case 1:
                cashCoins = bonus_day.optInt("cantidad") + dailyBonus.getExtraCoins();
                messageCashCoins = Lang.get("comun","escudos");
                esCashCoins = true;
                break;
            case 2:
                cashCoins = bonus_day.optInt("cantidad") + dailyBonus.getExtraCash();
                messageCashCoins = Lang.get("comun","cash");
                esCashCoins = true;
                break;
            case 16:
                cashCoins = bonus_day.optInt("cantidad") + dailyBonus.getExtraDays();
                messageCashCoins = Lang.get("comun","dias");
                esCashCoins = true;
                break;
            // Every other type, including drinks and players, grows the valid matches by the
            // config percentage and rounds. For example, 10 matches at 0.5 gives Math.round(10 +
            // 5) = 15 in the footer.
            default:
                float extraBonus = dailyBonus.getExtraBonusPct();
                datos = Data.getInstance(bonus_day).getJSONObject("datos").getInt("partidos_valido").toInt();
                float aux2 = extraBonus * datos;
                partidos = Math.round(datos + aux2);
                tvRecompensaPie.setText(Functions.formatNumber(partidos) +
                        " " + Lang.get("comun","partidos"));
                break;
        }

        // Only the flat-amount types rewrite the cash/coins text; the match types have already
        // updated the footer inside the switch.
        if(esCashCoins){
            tv_cash_coins.setText("+"+Functions.formatNumber(cashCoins) + "\n" + messageCashCoins);
        }
    }
    //endregion

}
