/*
 * Shows a full-screen layer that lists players whose points changed, and can then count the team
 * value up or down to its current figure. The static show() fills a reused singleton with the
 * players array, host interface and end callback. It then inflates the layer, starts a scrolling
 * background and queues player rows one per second through showNextPlayer and createPlayerView.
 * The skip button moves to showTeamValueUpdate, which counts the displayed value toward the user's
 * team value with updateTeamValue. close() is reached from the buttons and from show()'s early
 * exits; it sets a static flag that makes later show() calls and pending row ticks do nothing,
 * removes the layer and runs the callback.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.UpdateValueAnimations;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class UpdateValue {

    /**
     * Root of the inflated layer; close() does not clear it, so showTeamValueUpdate also checks
     * players to detect a closed layer.
     */
    private View view;
    /**
     * Caller's callback, run once by close() and then cleared; it also runs when show() exits
     * early without displaying anything.
     */
    private Runnable onEnd;
    private LinearLayout playerList;
    private MiInterfaz miInterfaz;
    /**
     * Each entry is read for ptos_partido, ptos_anterior, nombre, apellidos and
     * fecha_modificacion, and is also mapped to a Footballer with Gson.
     */
    private JSONArray players;
    /**
     * Index of the next entry showNextPlayer tries; it only grows and show() does not reset it.
     */
    private int showedPlayers = 0;
    /**
     * Amount added to or taken from showedTeamValue on each counter tick.
     */
    private int VALUE_ANIM_INC = 10;
    /**
     * Delay in milliseconds between counter ticks after the first, which waits 500 ms.
     */
    private int VALUE_ANIM_TIME = 10;
    /**
     * Value currently shown in the team value text; it starts at the team value minus the summed
     * point changes.
     */
    private int showedTeamValue;
    /**
     * Kept so close() can cancel the two background animations, which repeat forever.
     */
    private AnimatorSet backgroundAnimatorSet;

    /**
     * Static, so it outlives the singleton's fields: once close() sets it, show() returns false
     * and queued showNextPlayer ticks return; nothing in this class sets it back to false.
     */
    private static boolean isAnimPuntosMostrado = false;

    /**
     * Views of one player row plus its open state; each row's arrow listener captures its own
     * holder, so rows expand and collapse independently.
     */
    private class ViewHolder{
        ImageView item_update_value_iv_shield, item_update_value_iv_arrow;
        LinearLayout item_update_value_ll_details;
        TextView item_update_value_tv_player_name, item_update_value_tv_total_value;
        TextView item_update_value_tv_prev_ptos, item_update_value_tv_current_ptos, item_update_value_tv_diff, item_update_value_tv_date;
        View item_line1, item_line2, item_line3, item_line4, item_line5, item_line6,
            item_line7, item_line8, item_line9, item_line10;
        PlayerView item_update_value_jv_cara_camiseta;
        RelativeLayout item_update_value_rl_player;
        /**
         * expanded flips at the start of an open or close, so a tap during a running animation
         * starts the opposite one.
         */
        boolean expanded = false;
        boolean animating = false;
    }


    /**
     * Single reused instance; show() overwrites its fields on every call instead of creating a new
     * one.
     */
    private static UpdateValue _instance;

    /**
     * Returns true only when the layer was built and handed to the interface. On an empty array,
     * an already shown layer or a failed inflation it calls close() and returns false. That path
     * still runs onEnd, marks the animation as shown and calls removeAllViews on the interface.
     */
    public static boolean show(JSONArray players, CommonFragment commonFragment, Runnable onEnd) {
        if (_instance == null) {
            _instance = new UpdateValue();
        }

        _instance.players = players;
        _instance.miInterfaz = commonFragment.miInterfaz;
        _instance.onEnd = onEnd;

        if (_instance.players.length() == 0 || isAnimPuntosMostrado) {
            _instance.close();
            return false;
        }

        View v = Layer.inflar((Context) _instance.miInterfaz, R.layout.update_value, null, false);
        if (v == null) {
            _instance.close();
            return false;
        }
        _instance.view = v;

        // esconder bloque team value para mostrarlo más adelante
        v.findViewById(R.id.update_value_rl_content_team_value).setVisibility(View.GONE);

        // config vista
        _instance.configBackground(v);
        // playerList must be set before showNextPlayer, whose delayed task adds rows into it.
        _instance.playerList = (LinearLayout) v.findViewById(R.id.update_value_ll_players);
        _instance.showNextPlayer(commonFragment.getView().getContext());
        _instance.loadTexts();
        _instance.addListeners();

        // animación entrada
        UpdateValueAnimations.showEnterPlayerList(v);

        // añadir a la interfaz
        v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.update_value));
        // Back is disabled while the layer is up, so the buttons wired in addListeners are the way
        // out.
        commonFragment.miInterfaz.setBackEnabled(false);
        commonFragment.miInterfaz.setLayer(v);

        return true;
    }

    /**
     * Skip plays the list's leaving animation and only then switches to the team value stage.
     * Alineacion opens that fragment before closing, and Aceptar just closes.
     */
    private void addListeners() {

        // botón skip
        view.findViewById(R.id.update_value_tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateValueAnimations.showSkipPlayerList(view, new Runnable() {
                    @Override
                    public void run() {
                        _instance.showTeamValueUpdate();
                    }
                });
            }
        });

        // botón alineación
        view.findViewById(R.id.update_value_tv_alineacion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.setTransition(true);
                miInterfaz.cambiarDeFragment(new Alineacion());
                // close() must come after cambiarDeFragment because it sets miInterfaz to null.
                close();
            }
        });

        // botón aceptar
        view.findViewById(R.id.update_value_tv_aceptar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Fills the fixed labels of the list stage from Lang by group and key; showTeamValueUpdate
     * later replaces the title and icon.
     */
    private void loadTexts() {
        // recuperar vistas
        TextView tvSkip = (TextView) view.findViewById(R.id.update_value_tv_skip);
        TextView tvAlineacion = (TextView) view.findViewById(R.id.update_value_tv_alineacion);
        TextView tvAceptar = (TextView) view.findViewById(R.id.update_value_tv_aceptar);
        TextView tvMsg = (TextView) view.findViewById(R.id.update_value_tv_msg);
        TextView tvTitle = (TextView) view.findViewById(R.id.update_value_tv_title);
        ImageView ivIconPerformance = (ImageView) view.findViewById(R.id.update_value_iv_icon_performance);

        // aplicar textos y recursos
        tvSkip.setText(Lang.get("comun", "saltar"));
        tvAlineacion.setText(Lang.get("seccion", "alineacion"));
        tvAceptar.setText(Lang.get("comun", "btn_aceptar"));
        tvMsg.setText(Lang.get("puntos", "team_value_cambiado"));
        tvTitle.setText(Lang.get("puntos", "actualizacion_rendimiento"));
        ivIconPerformance.setImageResource(R.drawable.icon_perfomance);
    }

    /**
     * Two copies of the same image sit side by side and slide left together: the first from 0 to 1
     * - width, the second from width to 0. Each slide takes 80 seconds and repeats forever with a
     * linear interpolator. With a width of 1080 the first moves to -1079 while the second arrives
     * at 0, so the second copy takes the first's place when the loop restarts.
     */
    private void configBackground(final View root) {
        final ResizableImageView iv1 = (ResizableImageView) root.findViewById(R.id.update_value_background1);
        final ResizableImageView iv2 = (ResizableImageView) root.findViewById(R.id.update_value_background2);
        iv1.setImageResource(R.drawable.bg_puntos);
        iv2.setImageResource(R.drawable.bg_puntos);

        iv1.setOnHeight(true);
        iv2.setOnHeight(true);

        // wait until view is rendered and show animation on background
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the animation starts only once; below API
                // 16 only the older method name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                ImageView background1 = (ImageView) root.findViewById(R.id.update_value_background1);
                ImageView background2 = (ImageView) root.findViewById(R.id.update_value_background2);
                // Read inside the layout callback because before layout the measured width is
                // still 0.
                int width = background1.getMeasuredWidth();

                background1.setVisibility(View.VISIBLE);
                background2.setVisibility(View.VISIBLE);

                ObjectAnimator anim1 = ObjectAnimator
                        .ofFloat(background1, "translationX", 0, 1 - width);
                anim1.setRepeatCount(ValueAnimator.INFINITE);
                anim1.setDuration(80000);
                ObjectAnimator anim2 = ObjectAnimator
                        .ofFloat(background2, "translationX", width, 0);
                anim2.setRepeatCount(ValueAnimator.INFINITE);
                anim2.setDuration(80000);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(anim1, anim2);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.start();
                backgroundAnimatorSet = animatorSet;
            }
        });
    }

    /**
     * Sets the static flag first so any queued showNextPlayer task stops. It then cancels the
     * background, removes the layer views, runs onEnd and drops the references; onEnd runs while
     * miInterfaz is still set.
     */
    private void close() {
        isAnimPuntosMostrado = true;
        if (backgroundAnimatorSet != null) {
            backgroundAnimatorSet.cancel();
            backgroundAnimatorSet = null;
        }
        miInterfaz.removeAllViews();
        if (onEnd != null) onEnd.run();
        miInterfaz = null;
        players = null;
        playerList = null;
        onEnd = null;
    }

    /**
     * Returns early once close() has cleared players. Otherwise it hides the player list, message
     * and both buttons and sets a new title and icon. It sums ptos_partido minus ptos_anterior
     * over every entry, including the zero rows createPlayerView skips, and starts the counter
     * from the team value minus that sum once the enter animation ends.
     */
    private void showTeamValueUpdate() {
        if(view == null || players == null) return;

        // set visibility
        View teamValueLayout = view.findViewById(R.id.update_value_rl_content_team_value);
        teamValueLayout.setVisibility(View.VISIBLE);
        view.findViewById(R.id.update_value_tv_team_value_diff).setVisibility(View.GONE);
        view.findViewById(R.id.update_value_ll_content_players).setVisibility(View.GONE);
        view.findViewById(R.id.update_value_tv_msg).setVisibility(View.GONE);
        view.findViewById(R.id.update_value_tv_alineacion).setVisibility(View.GONE);
        view.findViewById(R.id.update_value_tv_aceptar).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.update_value_tv_title)).setText(Lang.get("puntos", "team_value_update"));
        ((ImageView) view.findViewById(R.id.update_value_iv_icon_performance)).setImageResource(R.drawable.icon_flekys_detalles_resultado);

        // diff textView
        TextView diffTextView = (TextView) view.findViewById(R.id.update_value_tv_team_value_diff);
        diffTextView.setVisibility(View.GONE);

        // team value textView
        final TextView teamValueTextView = (TextView) view.findViewById(R.id.update_value_tv_team_value);
        teamValueTextView.setVisibility(View.GONE);
        teamValueTextView.setTextColor(Functions.getPersonalizedColor());

        // get team value and diff
        int diff = 0;
        try {
            for(int i=0; i<players.length(); i++) {
                JSONObject jsonObject = players.getJSONObject(i);
                int pointsUpdated = jsonObject.getInt("ptos_partido");
                int previousPoints = jsonObject.getInt("ptos_anterior");
                diff += (pointsUpdated - previousPoints);
            }

            // set team value
            showedTeamValue = UserManager.getInstance().getUser().getTeamValue() - diff;
            teamValueTextView.setText(Functions.formatNumber(showedTeamValue));

            // prepare diff
            String diffPre;
            // Only positive and zero sums set a color here; a positive sum also gets a plus sign.
            if(diff > 0) {
                diffPre = "+";
                diffTextView.setTextColor(view.getResources().getColor(R.color.green));
            } else if(diff == 0) {
                diffPre = "";
                diffTextView.setTextColor(view.getResources().getColor(R.color.grey3));
            } else {
                diffPre = "";
            }
            diffTextView.setText(diffPre + Functions.formatNumber(diff));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        // With both constants at 10 this equals diff: 35 gives 35 and the increment circle, while
        // 0 or a negative diff goes to the decrement circle with the value negated.
        final int circle_time = (diff * VALUE_ANIM_INC) / VALUE_ANIM_TIME;

        // run animations and update team value text
        UpdateValueAnimations.showEnterTeamValue(view, new Runnable() {
            @Override
            public void run() {
                // The counter's first tick waits 500 ms; later ticks use VALUE_ANIM_TIME.
                updateTeamValue(teamValueTextView, 500);

                // show circle animation
                if(circle_time > 0)
                    UpdateValueAnimations.showCircleIncrement(view, circle_time);
                else
                    UpdateValueAnimations.showCircleDecrement(view, -circle_time);
            }
        });
    }

    /**
     * Each tick moves showedTeamValue one VALUE_ANIM_INC step toward the user's current team value
     * and clamps it so it never passes the target. The method reposts itself until the two are
     * equal. From 965 toward 1000 it shows 975, 985 and 995, then clamps 1005 to 1000 and runs the
     * final animation. The Handler posts to the looper of the thread that calls this.
     */
    private void updateTeamValue(final TextView teamValueTextView, int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // calculate next value
                if(UserManager.getInstance().getUser().getTeamValue() > showedTeamValue) {
                    showedTeamValue += VALUE_ANIM_INC;
                    if(showedTeamValue > UserManager.getInstance().getUser().getTeamValue())
                        showedTeamValue = UserManager.getInstance().getUser().getTeamValue();
                } else {
                    showedTeamValue -= VALUE_ANIM_INC;
                    if(showedTeamValue < UserManager.getInstance().getUser().getTeamValue())
                        showedTeamValue = UserManager.getInstance().getUser().getTeamValue();
                }

                // update view and repeat
                teamValueTextView.setText(Functions.formatNumber(showedTeamValue));
                if(UserManager.getInstance().getUser().getTeamValue() != showedTeamValue) {
                    updateTeamValue(teamValueTextView, VALUE_ANIM_TIME);
                } else {
                    UpdateValueAnimations.showEnterTeamValueAfterPoints(view);
                }
            }
        }, delayMillis);
    }

    /**
     * Each call waits one second, then walks forward from showedPlayers until it adds one row,
     * skipping entries for which createPlayerView returns null. After adding a row it schedules
     * the next call if entries remain, so rows appear one per second. For entries [valid, zero,
     * valid], the first tick shows index 0; the second skips index 1 and shows index 2 in the same
     * pass.
     */
    private void showNextPlayer(final Context ctx) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // si se ha saltado la animación no hacer nada
                if (isAnimPuntosMostrado) return;

                // crear vista con los datos necesarios (null si la info no es válida)
                View playerView = null;
                do {
                    playerView = _instance.createPlayerView(ctx, showedPlayers);

                    // si se ha creado, añadirla a la lista y mostrar la animación
                    if (playerView != null) {
                        playerList.addView(playerView);
                        UpdateValueAnimations.showEnterPlayer(playerView);
                        // This check runs before showedPlayers is incremented below.
                        if (showedPlayers < _instance.players.length()) showNextPlayer(ctx);
                    }

                    // incrementar el índice del jugador a mostrar
                    showedPlayers++;
                }

                // repetir hasta crear un jugador válido
                while (playerView == null && showedPlayers < _instance.players.length());
            }
        }, 1000);
    }

    /**
     * Builds one row for the entry at position, or returns null when both ptos_partido and
     * ptos_anterior are 0. On a JSONException it returns what ret holds at that moment: null
     * before inflation, the inflated row after. The row is returned with visibility GONE.
     */
    private View createPlayerView(Context ctx, final int position) {
        View ret = null;

        try {
            final ViewHolder vh = new ViewHolder();
            List<TextView> tvList = new LinkedList<>();
            JSONObject player = (JSONObject) players.get(position);

            int ptosPartido = Integer.parseInt(player.getString("ptos_partido"));
            int ptosAnterior = Integer.parseInt(player.getString("ptos_anterior"));

            // comprobar que sea un jugador válido
            if (ptosPartido == 0 && ptosAnterior == 0) {
                return null;
            }

            // inflar vista
            ret = LayoutInflater.from(ctx).inflate(R.layout.item_update_value, playerList, false);

            // obtener vistas
            vh.item_update_value_tv_player_name = (TextView) ret.findViewById(R.id.item_update_value_tv_player_name);
            vh.item_update_value_tv_total_value = (TextView) ret.findViewById(R.id.item_update_value_tv_total_value);
            vh.item_update_value_tv_prev_ptos = (TextView) ret.findViewById(R.id.item_update_value_tv_prev_ptos);
            vh.item_update_value_tv_current_ptos = (TextView) ret.findViewById(R.id.item_update_value_tv_current_ptos);
            vh.item_update_value_tv_diff = (TextView) ret.findViewById(R.id.item_update_value_tv_diff_ptos);
            vh.item_update_value_tv_date = (TextView) ret.findViewById(R.id.item_update_value_tv_date);
            tvList.add(vh.item_update_value_tv_player_name);
            tvList.add(vh.item_update_value_tv_total_value);
            tvList.add(vh.item_update_value_tv_prev_ptos);
            tvList.add(vh.item_update_value_tv_current_ptos);
            tvList.add(vh.item_update_value_tv_diff);
            tvList.add(vh.item_update_value_tv_date);

            vh.item_update_value_iv_shield = (ImageView) ret.findViewById(R.id.item_update_value_iv_shield);
            vh.item_update_value_jv_cara_camiseta = (PlayerView) ret.findViewById(R.id.item_jugador_jv_cara_camiseta);
            vh.item_update_value_iv_arrow = (ImageView) ret.findViewById(R.id.item_update_value_iv_arrow);
            vh.item_update_value_rl_player = (RelativeLayout) ret.findViewById(R.id.item_update_value_rl_player);
            vh.item_update_value_ll_details = (LinearLayout) ret.findViewById(R.id.item_update_value_ll_details);
            vh.item_line1 = ret.findViewById(R.id.item_update_value_inc_line1);
            vh.item_line2 = ret.findViewById(R.id.item_update_value_inc_line2);
            vh.item_line3 = ret.findViewById(R.id.item_update_value_inc_line3);
            vh.item_line4 = ret.findViewById(R.id.item_update_value_inc_line4);
            vh.item_line5 = ret.findViewById(R.id.item_update_value_inc_line5);
            vh.item_line6 = ret.findViewById(R.id.item_update_value_inc_line6);
            vh.item_line7 = ret.findViewById(R.id.item_update_value_inc_line7);
            vh.item_line8 = ret.findViewById(R.id.item_update_value_inc_line8);
            vh.item_line9 = ret.findViewById(R.id.item_update_value_inc_line9);
            vh.item_line10 = ret.findViewById(R.id.item_update_value_inc_line10);

            // esconder para poder mostrarlo más adelante
            ret.setVisibility(View.GONE);

            // asignar valores
            vh.item_update_value_tv_player_name.setText((player.getString("nombre")).toUpperCase() + " " + (player.getString("apellidos")).toUpperCase());
            vh.item_update_value_tv_prev_ptos.setText(player.getString("ptos_anterior"));
            vh.item_update_value_tv_current_ptos.setText(player.getString("ptos_partido"));
            // The total field shows ptos_partido, the same value as the current field.
            vh.item_update_value_tv_total_value.setText(player.getString("ptos_partido"));
            try {
                // The date is parsed as year-month-day and rewritten as short month, day, a comma
                // and the year in the default locale; a parse failure leaves the field empty.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = format.parse(player.getString("fecha_modificacion"));
                format = new SimpleDateFormat("MMM d,y", Locale.getDefault());
                vh.item_update_value_tv_date.setText(format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                vh.item_update_value_tv_date.setText("");
            }

            // asignar diff
            int diff = Integer.parseInt(player.getString("ptos_partido")) -
                    Integer.parseInt(player.getString("ptos_anterior"));
            String diffPre;
            if (diff < 0) {
                diffPre = "";
                vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.red));
            } else if (diff > 0) {
                diffPre = "+";
                vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.green));
            } else {
                diffPre = "+";
                vh.item_update_value_tv_diff.setTextColor(ctx.getResources().getColor(R.color.grey3));
            }
            vh.item_update_value_tv_diff.setText(diffPre + Functions.formatNumber(diff));

            // arrow rotation
            if (position != 0) {
                ObjectAnimator arrowRotationAnim = ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation", 0, 180);
                arrowRotationAnim.start();
            }

            // añadir listeners
            vh.item_update_value_iv_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.animating) return;

                    if (!vh.expanded) openPlayerStats(vh);
                    else closePlayerStats(vh);
                }
            });

            // imagen escudo equipo
            Footballer fb = new GsonBuilder().create().fromJson(player.toString(), Footballer.class);
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(fb.getRealTeamId())),
                    vh.item_update_value_iv_shield);

            vh.item_update_value_jv_cara_camiseta.drawPlayer(fb);

            // desplegar detalles del primer jugador
            if (position == 0) {
                final View v = ret;
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        openPlayerStats(vh);
                    }
                });
            }

            // All ten increment lines start hidden.
            vh.item_line1.setVisibility(View.GONE);
            vh.item_line2.setVisibility(View.GONE);
            vh.item_line3.setVisibility(View.GONE);
            vh.item_line4.setVisibility(View.GONE);
            vh.item_line5.setVisibility(View.GONE);
            vh.item_line6.setVisibility(View.GONE);
            vh.item_line7.setVisibility(View.GONE);
            vh.item_line8.setVisibility(View.GONE);
            vh.item_line9.setVisibility(View.GONE);
            vh.item_line10.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Measures the detail block with no size limit to get its full height, makes it visible and
     * grows its layout height from 0 to that height over 500 ms. Each frame calls requestLayout so
     * the row grows with it, and the arrow turns from 180 to 0 in 250 ms. If the block measures
     * 120 pixels, frames set heights between 0 and 120 and the last frame leaves it fixed at 120.
     */
    private void openPlayerStats(final ViewHolder vh) {
        vh.expanded = true;

        vh.item_update_value_ll_details.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ValueAnimator anim = ValueAnimator.ofFloat(0, vh.item_update_value_ll_details.getMeasuredHeight());
        // Made visible before the first frame so the growing height can be seen.
        vh.item_update_value_ll_details.setVisibility(View.VISIBLE);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                vh.item_update_value_ll_details.getLayoutParams().height = (int) animatedValue;
                vh.item_update_value_ll_details.requestLayout();
            }
        });
        anim.setDuration(500);
        anim.start();

        ObjectAnimator arrowRotationAnim = ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation", 180, 0);
        arrowRotationAnim.setDuration(250);
        arrowRotationAnim.start();
        vh.item_update_value_ll_details.requestLayout();
    }

    /**
     * Mirror of openPlayerStats: shrinks the height from the measured full height to 0 over 500 ms
     * and turns the arrow back to 180. It sets the block GONE when the animation ends, so the
     * collapsed row takes no space.
     */
    private void closePlayerStats(final ViewHolder vh) {
        vh.expanded = false;

        vh.item_update_value_ll_details.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ValueAnimator anim = ValueAnimator.ofFloat(vh.item_update_value_ll_details.getMeasuredHeight(), 0);
        vh.item_update_value_ll_details.setVisibility(View.VISIBLE);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();

                vh.item_update_value_ll_details.getLayoutParams().height = (int) animatedValue;
                vh.item_update_value_ll_details.requestLayout();
            }
        });

        anim.addListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                vh.item_update_value_ll_details.setVisibility(View.GONE);
            }
        });

        anim.setDuration(500);
        anim.start();

        ObjectAnimator arrowRotationAnim = ObjectAnimator.ofFloat(vh.item_update_value_iv_arrow, "rotation", 0, 180);
        arrowRotationAnim.setDuration(250);
        arrowRotationAnim.start();
        vh.item_update_value_ll_details.requestLayout();
    }
}
