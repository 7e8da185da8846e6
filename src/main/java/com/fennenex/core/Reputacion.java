/*
 * Shows the manager's reputation as a fragment that puts its screens on the host's layer stack
 * (miInterfaz) rather than in its own view. onActivityCreated builds the first screen. Its
 * calculate button, once a Facebook or Ftb account id is present, sends a recoger_reputacion.php
 * request. On success the button turns into continue and leads to loadReputacion2, which reads the
 * inherited receivedData response to fill a per-category breakdown, reward previews and an
 * animated total. A two-tap continue there leads to loadReputacion3, which shows the login steps.
 * Two overlays, all reputations and medal info, stack on top and are removed by their
 * LayoutIds-derived ids.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.ReputacionView;

import org.json.JSONObject;

/**
 * Every screen and overlay is inflated with Layer.inflar into miInterfaz's parent container and
 * handed over with setLayer. Each is tagged with LayoutIds.getSafeLayoutId of its layout, so later
 * steps can remove it with removeLayerById.
 */
public class Reputacion extends CommonFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only an empty placeholder is returned here; the visible content is added as layers in
		// onActivityCreated and later steps.
		View v = inflater.inflate(R.layout.vacio, container, false);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The placeholder gets the id LayoutIds derives from vacio. The first screen is built
		// here, not in onCreateView, because it needs getActivity() and the host interface to add
		// a layer.
		getView().setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.vacio));
		loadReputacion1();
	}
	
	private void loadReputacion1(){
		// Layer.inflar can return null; with nothing to show, the whole fragment is finished
		// instead of leaving an empty placeholder.
		View v = Layer.inflar(getActivity(), R.layout.reputacion, miInterfaz.getParentViewContainer(), false);
		if(v == null) {
			miInterfaz.finishFragment();
			return;
		}
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion));
		
		final ReputacionView reputacion_rv = (ReputacionView) v.findViewById(R.id.reputacion_rv);
		TextView reputacion_head_tv_titulo = (TextView) v.findViewById(R.id.reputacion_head_tv_titulo);
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		final RelativeLayout reputacion_rl_calcula = (RelativeLayout) v.findViewById(R.id.reputacion_rl_calcula);
		final ImageView reputacion_iv_calcula = (ImageView) v.findViewById(R.id.reputacion_iv_calcula);
		final TextView reputacion_tv_calcula = (TextView) v.findViewById(R.id.reputacion_tv_calcula);
		final ImageView reputacion_ivs_spotlight_left = (ImageView) v.findViewById(R.id.reputacion_ivs_spotlight_left);
		final ImageView reputacion_iv_spotlight_right = (ImageView) v.findViewById(R.id.reputacion_iv_spotlight_right);
		final RelativeLayout reputacion_rl_textos = (RelativeLayout) v.findViewById(R.id.reputacion_rl_textos);
		TextView reputacion_tv_torneos = (TextView) v.findViewById(R.id.reputacion_tv_torneos);
		TextView reputacion_tv_nivel = (TextView) v.findViewById(R.id.reputacion_tv_nivel);
		TextView reputacion_tv_liga = (TextView) v.findViewById(R.id.reputacion_tv_liga);
		TextView reputacion_tv_cashshields = (TextView) v.findViewById(R.id.reputacion_tv_cashshields);
		TextView reputacion_tv_jugadores = (TextView) v.findViewById(R.id.reputacion_tv_jugadores);
		
		// Everything animated starts INVISIBLE, and each animator's onAnimationStart makes its
		// view VISIBLE. Views therefore stay hidden during their start delay rather than showing
		// in their final place and then jumping.
		reputacion_ivs_spotlight_left.setVisibility(View.INVISIBLE);
		reputacion_iv_spotlight_right.setVisibility(View.INVISIBLE);
		reputacion_rv.setVisibility(View.INVISIBLE);
		reputacion_rl_calcula.setVisibility(View.INVISIBLE);
		reputacion_rl_textos.setVisibility(View.INVISIBLE);
		
		reputacion_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		
		reputacion_iv_calcula.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A request is only sent when the user has a Facebook id or an Ftb account id
				// greater than zero; with neither, control goes to loadAccountWarning instead.
				if(!(UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getIdFacebook() > 0 || UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount() > 0)) 						
					loadAccountWarning();
				else {
					// Runs when the request completes. If ErrorManager reports an error in
					// receivedData it returns early, so the button keeps this calculate listener
					// and a later tap sends the request again.
					Runnable rOnFinish = new Runnable() {
						@Override
						public void run() {
							if(ErrorManager.isError(receivedData)) return;
							
							reputacion_tv_calcula.setText(Lang.get("comun", "continuar"));
							// Swapping the listener makes the next tap open the breakdown instead
							// of requesting again. loadReputacion2 reads the same receivedData, so
							// it must only be reachable after a successful response.
							reputacion_iv_calcula.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadReputacion2();
								}
							});
					
							// The reputation values live under datos.user_reputacion; the same
							// path is read again in loadReputacion2.
							JSONObject user_reputacion = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("user_reputacion").toJSONObject();
							reputacion_rv.setReputationValues(user_reputacion);
							// The reputation view animates the received values over 3000 ms.
							reputacion_rv.startAnimation(3000);
						}
					};
					
					new ConnectToServerAsyncTask().execute(new Connect_Holder("recoger_reputacion.php", null, 2, null, rOnFinish));
				}
			}
		});
		
		reputacion_tv_calcula.setText(Lang.get("reputacion", "calcula_reputacion"));
		reputacion_tv_torneos.setText(Lang.get("seccion", "torneos"));
		reputacion_tv_nivel.setText(Lang.get("comun", "nivel"));
		reputacion_tv_liga.setText(Lang.get("seccion", "liga"));
		reputacion_tv_cashshields.setText(Lang.get("reputacion", "cash_shields"));
		reputacion_tv_jugadores.setText(Lang.get("comun", "jugadores"));
		
		// Staggered entrance: spotlights at 500 ms, reputation view at 800, text block at 1150 and
		// calculate button at 1600. The last one ends at 1600 + 450 = 2050 ms.
		loadAnimateFocos(v, 500); //ANIMATE
		loadAnimateRv(reputacion_rv, 800); //ANIMATE
		loadAnimateTextos(reputacion_rl_textos, 1150); //ANIMATE
		loadAnimateCalcula(reputacion_rl_calcula, 1600); //ANIMATE
		
		// The layer is added after the animations are scheduled; the animations still work because
		// each runs from a post() on its view, after layout.
		miInterfaz.setLayer(v);
	}
	
	private void loadAnimateTextos(final View view, final int delay){ //ANIMATE
		// Deferred with post() so the animation is built after the view is attached and laid out.
		view.post(new Runnable() {
			@Override
			public void run() {
				final int[] location = new int[2];
		    	view.getLocationOnScreen(location);
		    	// Pure fade from transparent to opaque over 650 ms, starting after the given
		    	// delay.
		    	ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
				oa.setDuration(650);
				oa.setStartDelay(delay);
				oa.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						view.setVisibility(View.VISIBLE);
					}
				});
				oa.start();
			}
		});
	}
	
	private void loadAnimateCalcula(final View view, final int delay){ //ANIMATE
		// Posted so getLocationOnScreen and getWidth return real values instead of zeros before
		// layout.
		view.post(new Runnable() {
			@Override
			public void run() {
				final int[] location = new int[2];
		    	view.getLocationOnScreen(location);
				// The start offset is minus (screen x plus width), which puts the view's right
				// edge on the screen's left edge. For example, at x = 40 with width 300 it starts
				// at -340 (spanning -300 to 0) and slides to 0 in 450 ms.
				ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", -location[0]-view.getWidth(), 0);
				oa.setDuration(450);
				oa.setStartDelay(delay);
				oa.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						view.setVisibility(View.VISIBLE);
					}
				});
				oa.start();
			}
		});
	}
	
	private void loadAnimateRv(final View reputacion_rv, final int delay){ //ANIMATE
		reputacion_rv.post(new Runnable() {
			@Override
			public void run() {
				// The start offset is the parent's full height, so the reputation view rises from
				// below the parent's bottom edge to its laid-out place.
				final View parent = (View)reputacion_rv.getParent();
				ObjectAnimator oa = ObjectAnimator.ofFloat(reputacion_rv, "translationY", parent.getHeight(), 0);
				oa.setDuration(450);
				oa.setStartDelay(delay);
				oa.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion_rv.setVisibility(View.VISIBLE);
					}
				});
				oa.start();
			}
		});
	}
	
	private void loadAnimateFocos(final View v, final int delay){ //ANIMATE
		final ImageView reputacion_ivs_spotlight_left = (ImageView) v.findViewById(R.id.reputacion_ivs_spotlight_left); 
		final ImageView reputacion_iv_spotlight_right = (ImageView) v.findViewById(R.id.reputacion_iv_spotlight_right); 
		reputacion_iv_spotlight_right.post(new Runnable() {
			@Override
			public void run() {
				// The left spotlight starts one own width to the left and the right one starts one
				// own width to the right. Both slide in over 350 ms, played together.
				ObjectAnimator animLeft = ObjectAnimator.ofFloat(reputacion_ivs_spotlight_left, "translationX", -reputacion_ivs_spotlight_left.getWidth(), 0);
			    animLeft.setDuration(350);
			    animLeft.addListener(new AnimListener(){
			    	@Override
			    	public void onAnimationStart(Animator animation) {
			    		reputacion_ivs_spotlight_left.setVisibility(View.VISIBLE);
			    	}
			    });
			    ObjectAnimator animRight = ObjectAnimator.ofFloat(reputacion_iv_spotlight_right, "translationX", reputacion_iv_spotlight_right.getWidth(), 0);
				animRight.setDuration(350);
				animRight.addListener(new AnimListener(){
			    	@Override
			    	public void onAnimationStart(Animator animation) {
			    		reputacion_iv_spotlight_right.setVisibility(View.VISIBLE);
			    	}
			    });
			    AnimatorSet set = new AnimatorSet();
			    set.playTogether(animLeft, animRight);
			    // The delay is set on the AnimatorSet, not on each animator, so both spotlights
			    // begin at the same moment.
			    set.setStartDelay(delay);
			    set.start();
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		// All layers added by this fragment, including any open overlay, are cleared before the
		// base class tears down the view.
		miInterfaz.removeAllViews();
		super.onDestroyView();
	}
	
	@Override
	public boolean isFullScreenFragment() {
		// Counts as full screen only while the topmost layer's id equals one of the three main
		// reputation layouts; an open overlay on top gives a different id.
		int lastId = miInterfaz.getLastLayer().getId();
		return lastId == R.layout.reputacion || lastId == R.layout.reputacion2 || lastId == R.layout.reputacion3;
	}
	
	private void loadReputacion2(){
		// The first screen is removed by its id before the second is inflated, so only one main
		// reputation screen is ever stacked.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion));
		
		final View v = Layer.inflar(getActivity(), R.layout.reputacion2, miInterfaz.getParentViewContainer(), false);
		if(v == null) return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion2));
		
		// Both objects come from the response stored when rOnFinish succeeded:
		// datos.user_reputacion for the breakdown rows, datos.mi_categoria for the current
		// category and its rewards.
		final JSONObject user_reputacion = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("user_reputacion").toJSONObject();
		final JSONObject mi_categoria = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_categoria").toJSONObject();
		
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		TextView reputacion2_head_tv_titulo = (TextView) v.findViewById(R.id.reputacion2_head_tv_titulo);
		final ImageView reputacion2_iv_continuar = (ImageView) v.findViewById(R.id.reputacion2_iv_continuar);
		final LinearLayout reputacion2_ll_premios = (LinearLayout) v.findViewById(R.id.reputacion2_ll_premios);
		final ScrollView reputacion2_sv = (ScrollView) v.findViewById(R.id.reputacion2_sv);
		TextView reputacion2_tv_exitos_title = (TextView) v.findViewById(R.id.reputacion2_tv_exitos_title);
		TextView reputacion2_tv_nivel_title = (TextView) v.findViewById(R.id.reputacion2_tv_nivel_title);
		TextView reputacion2_tv_nivel_value = (TextView) v.findViewById(R.id.reputacion2_tv_nivel_value);
		RelativeLayout reputacion2_rl_nivel_estrellas = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_nivel_estrellas);
		TextView reputacion2_tv_ligas_title = (TextView) v.findViewById(R.id.reputacion2_tv_ligas_title);
		TextView reputacion2_tv_ligas_value = (TextView) v.findViewById(R.id.reputacion2_tv_ligas_value);
		RelativeLayout reputacion2_rl_ligas_estrellas = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_ligas_estrellas);
		TextView reputacion2_tv_torneos_title = (TextView) v.findViewById(R.id.reputacion2_tv_torneos_title);
		TextView reputacion2_tv_torneos_value = (TextView) v.findViewById(R.id.reputacion2_tv_torneos_value);
		RelativeLayout reputacion2_rl_torneos_estrellas = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_torneos_estrellas);
		TextView reputacion2_tv_jugadores_title = (TextView) v.findViewById(R.id.reputacion2_tv_jugadores_title);
		TextView reputacion2_tv_jugadores_value = (TextView) v.findViewById(R.id.reputacion2_tv_jugadores_value);
		RelativeLayout reputacion2_rl_jugadores_estrellas = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_jugadores_estrellas);
		TextView reputacion2_tv_cashshields_title = (TextView) v.findViewById(R.id.reputacion2_tv_cashshields_title);
		TextView reputacion2_tv_cashshields_value = (TextView) v.findViewById(R.id.reputacion2_tv_cashshields_value);
		RelativeLayout reputacion2_rl_cashshields_estrellas = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_cashshields_estrellas);
		final RelativeLayout reputacion2_rl_master_stars = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_master_stars);
		final TextView reputacion2_tv_master_value = (TextView) v.findViewById(R.id.reputacion2_tv_master_value);
		TextView reputacion2_tv_bonus_title = (TextView) v.findViewById(R.id.reputacion2_tv_bonus_title);
		ImageView reputacion2_iv_premios_medal = (ImageView) v.findViewById(R.id.reputacion2_iv_premios_medal);
		ImageView reputacion2_iv_premios_medal_shield = (ImageView) v.findViewById(R.id.reputacion2_iv_premios_medal_shield);
		TextView reputacion2_tv_medal = (TextView) v.findViewById(R.id.reputacion2_tv_medal);
		ImageView reputacion2_iv_cash = (ImageView) v.findViewById(R.id.reputacion2_iv_cash);
		TextView reputacion2_tv_cash = (TextView) v.findViewById(R.id.reputacion2_tv_cash);
		ImageView reputacion2_iv_shields = (ImageView) v.findViewById(R.id.reputacion2_iv_shields);
		TextView reputacion2_tv_shields = (TextView) v.findViewById(R.id.reputacion2_tv_shields);
		ImageView reputacion2_iv_players = (ImageView) v.findViewById(R.id.reputacion2_iv_players);
		TextView reputacion2_tv_players = (TextView) v.findViewById(R.id.reputacion2_tv_players);
		TextView reputacion2_tv_continuar = (TextView) v.findViewById(R.id.reputacion2_tv_continuar);
		TextView reputacion2_tv_more_reputation = (TextView) v.findViewById(R.id.reputacion2_tv_more_reputation);
		ImageView reputacion2_iv_medal_more_info = (ImageView) v.findViewById(R.id.reputacion2_iv_medal_more_info);
		
		final RelativeLayout reputacion2_rl_puntos = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_puntos);
		
		final RelativeLayout reputacion2_rl_continuar = (RelativeLayout) v.findViewById(R.id.reputacion2_rl_continuar);
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				miInterfaz.finishFragment();
			}
		});
		
		reputacion2_tv_continuar.setText(Lang.get("comun", "continuar"));
		reputacion2_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		
		// Returning true consumes every touch, so the user cannot scroll the breakdown until
		// continue has been pressed once.
		reputacion2_sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// Continue works in two taps. The first swaps in a touch listener returning false
		// (scrolling allowed again), shows the rewards block and jumps to the bottom, then
		// replaces its own listener. The second tap goes to loadReputacion3.
		reputacion2_iv_continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reputacion2_sv.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				reputacion2_ll_premios.setVisibility(View.VISIBLE);
				reputacion2_sv.fullScroll(ScrollView.FOCUS_DOWN);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadReputacion3();
					}
				});
			}
		});
		
		reputacion2_tv_exitos_title.setText(Lang.get("reputacion", "logros_tempoarada"));
		reputacion2_tv_nivel_title.setText(Lang.get("comun", "nivel"));
		// Each category row shows its "valor", formatted by Functions.formatNumber plus the points
		// label, and passes its "rango" to setStarsImages. The same pattern repeats for ligas,
		// torneos, jugadores and cash_shields.
		reputacion2_tv_nivel_value.setText(Functions.formatNumber(Data.getInstance(user_reputacion).getJSONObject("nivel").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_nivel_estrellas, Data.getInstance(user_reputacion).getJSONObject("nivel").getInt("rango").toInt());
		reputacion2_tv_ligas_title.setText(Lang.get("seccion", "liga"));
		reputacion2_tv_ligas_value.setText(Functions.formatNumber(Data.getInstance(user_reputacion).getJSONObject("ligas").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_ligas_estrellas, Data.getInstance(user_reputacion).getJSONObject("ligas").getInt("rango").toInt());
		// The tournaments title is a language string whose "$$$" placeholder is replaced with the
		// row's "pack" string.
		reputacion2_tv_torneos_title.setText(Lang.get("reputacion", "torneos_value").replace("$$$", Data.getInstance(user_reputacion).getJSONObject("torneos").getString("pack").toString()));
		reputacion2_tv_torneos_value.setText(Functions.formatNumber(Data.getInstance(user_reputacion).getJSONObject("torneos").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_torneos_estrellas, Data.getInstance(user_reputacion).getJSONObject("torneos").getInt("rango").toInt());
		reputacion2_tv_jugadores_title.setText(Lang.get("reputacion", "players_value"));
		reputacion2_tv_jugadores_value.setText(Functions.formatNumber(Data.getInstance(user_reputacion).getJSONObject("jugadores").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_jugadores_estrellas, Data.getInstance(user_reputacion).getJSONObject("jugadores").getInt("rango").toInt());
		reputacion2_tv_cashshields_title.setText(Lang.get("reputacion", "cash_shields"));
		reputacion2_tv_cashshields_value.setText(Functions.formatNumber(Data.getInstance(user_reputacion).getJSONObject("cash_shields").getInt("valor").toInt())+" "+Lang.get("clasificacion", "ptos"));
		setStarsImages(reputacion2_rl_cashshields_estrellas, Data.getInstance(user_reputacion).getJSONObject("cash_shields").getInt("rango").toInt());
		
		// The single "categoria" value drives the big stars here and the medal, medal text, cash
		// image and shields image below.
		setStarsBigImages(reputacion2_rl_master_stars, Data.getInstance(mi_categoria).getInt("categoria").toInt());
		String masterReputation = Lang.get("reputacion", "master_reputation")+": ";
		// The total starts as 0 points; the ValueAnimator posted below counts it up to the real
		// value.
		String masterReputationValue = " 0 "+Lang.get("clasificacion", "ptos");
		SpannableString masterReputationStyled = new SpannableString(masterReputation+masterReputationValue);
		// Bold and colour spans cover only the label prefix, characters 0 to
		// masterReputation.length(); the number and the points suffix keep the default style.
		masterReputationStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, masterReputation.length(), 0);
		masterReputationStyled.setSpan(new ForegroundColorSpan(0xFF79ABE0), 0, masterReputation.length(), 0);
		reputacion2_tv_master_value.setText(masterReputationStyled);
		
		reputacion2_tv_bonus_title.setText(Lang.get("reputacion", "bonus_next_season"));
		reputacion2_iv_premios_medal.setImageResource(getIdImgMedal(Data.getInstance(mi_categoria).getInt("categoria").toInt()));
		// The shield over the medal is downloaded from the CDN using the team image name for the
		// user's franchise id.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(UserManager.getInstance().getUser().getFranchiseId())), reputacion2_iv_premios_medal_shield);
		reputacion2_tv_medal.setText(getStringMedal(Data.getInstance(mi_categoria).getInt("categoria").toInt()));
		reputacion2_iv_cash.setImageResource(getIdImgCash(Data.getInstance(mi_categoria).getInt("categoria").toInt()));
		reputacion2_tv_cash.setText("+"+Functions.formatNumber(Data.getInstance(mi_categoria).getJSONObject("premios").getInt("cash").toInt())+" "+Lang.get("comun", "cash"));
		reputacion2_iv_shields.setImageResource(getIdImgShields(Data.getInstance(mi_categoria).getInt("categoria").toInt()));
		reputacion2_tv_shields.setText("+"+Functions.formatNumber(Data.getInstance(mi_categoria).getJSONObject("premios").getInt("shields").toInt())+" "+Lang.get("comun", "escudos"));
		// The players image is chosen by the number of bonus players, not by category, unlike the
		// cash and shields images above.
		reputacion2_iv_players.setImageResource(getIdImgPlayers(Data.getInstance(mi_categoria).getJSONObject("premios").getInt("num_jugadores").toInt()));
		reputacion2_tv_players.setText(Lang.get("reputacion", "bonus_player").replace("$$$", Functions.formatNumber(
				Data.getInstance(mi_categoria).getJSONObject("premios").getInt("num_jugadores").toInt())));
		
		reputacion2_tv_more_reputation.setText(Lang.get("reputacion", "ver_todas_reputaciones"));
		reputacion2_tv_more_reputation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadReputationsOverlay();
			}
		});
		reputacion2_iv_medal_more_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadMedalOverlay();
			}
		});
		
		// All four blocks start INVISIBLE. The points block is made visible just before its slide;
		// the others become visible when their animators start.
		reputacion2_rl_puntos.setVisibility(View.INVISIBLE);
		reputacion2_rl_master_stars.setVisibility(View.INVISIBLE);
		reputacion2_tv_master_value.setVisibility(View.INVISIBLE);
		reputacion2_rl_continuar.setVisibility(View.INVISIBLE);
		
		reputacion2_rl_puntos.post(new Runnable() {
			@Override
			public void run() {
				reputacion2_rl_puntos.setVisibility(View.VISIBLE);
				// The points block slides in from one own width to the left over 750 ms with no
				// delay.
				ObjectAnimator oaRlPuntos = ObjectAnimator.ofFloat(reputacion2_rl_puntos, "translationX", -reputacion2_rl_puntos.getWidth(), 0);
				oaRlPuntos.setDuration(750);
				oaRlPuntos.start();
				
				// The stars start offset by the full layer width, so they enter from the right,
				// starting 200 ms after the points block.
				ObjectAnimator oaStars = ObjectAnimator.ofFloat(reputacion2_rl_master_stars, "translationX", v.getWidth(), 0);
				oaStars.setDuration(750);
				oaStars.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_rl_master_stars.setVisibility(View.VISIBLE);
					}
				});
				oaStars.setStartDelay(200);
				oaStars.start();
				
				ObjectAnimator oaTvMaster = ObjectAnimator.ofFloat(reputacion2_tv_master_value, "alpha", 0, 1);
				oaTvMaster.setDuration(750);
				oaTvMaster.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_tv_master_value.setVisibility(View.VISIBLE);
					}
				});
				oaTvMaster.setStartDelay(400);
				oaTvMaster.start();
				
				// Counts from 0 to datos.valor_total over 1700 ms after a 500 ms delay, so it
				// finishes at 2200 ms. On each frame the styled label is rebuilt the same way as
				// the initial text.
				ValueAnimator va = ValueAnimator.ofInt(0, Data.getInstance(receivedData).getJSONObject("datos").getInt("valor_total").toInt());
				va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int animatedValue = (Integer)animation.getAnimatedValue();
						String masterReputation = Lang.get("reputacion", "master_reputation")+": ";
						String masterReputationValue = Functions.formatNumber(animatedValue) +" "+Lang.get("clasificacion", "ptos");
						SpannableString masterReputationStyled = new SpannableString(masterReputation+masterReputationValue);
						masterReputationStyled.setSpan(new StyleSpan(Typeface.BOLD), 0, masterReputation.length(), 0);
						masterReputationStyled.setSpan(new ForegroundColorSpan(0xFF79ABE0), 0, masterReputation.length(), 0);
						reputacion2_tv_master_value.setText(masterReputationStyled);
					}
				});
				va.setDuration(1700);
				va.setStartDelay(500);
				va.start();
				
				ObjectAnimator oaContinuar = ObjectAnimator.ofFloat(reputacion2_rl_continuar, "alpha", 0, 1);
				oaContinuar.setDuration(750);
				oaContinuar.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion2_rl_continuar.setVisibility(View.VISIBLE);
					}
				});
				// Continue starts fading in at 1900 ms, 300 ms before the counter ends, and is
				// fully opaque at 2650 ms.
				oaContinuar.setStartDelay(1900);
				oaContinuar.start();
			}
		});
		
		miInterfaz.setLayer(v);
	}
	
	private void loadReputationsOverlay(){
		// The overlay is stacked above the second screen without removing it; its close button
		// removes only this layer by id, which returns the user to the breakdown.
		final View v = Layer.inflar(getActivity(), R.layout.inc_reputations, miInterfaz.getParentViewContainer(), false);
		if(v == null) return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputations));
		
		final JSONObject all_categorias = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("all_categorias").toJSONObject();
		
		LinearLayout inc_reputations_ll_container = (LinearLayout) v.findViewById(R.id.inc_reputations_ll_container);
		TextView inc_reputations_tv_title = (TextView) v.findViewById(R.id.inc_reputations_tv_title);
		
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputations));
			}
		});
		
		inc_reputations_tv_title.setText(Lang.get("reputacion", "reputations"));
		// Row i shows category 5 - i, so row 0 is category 5 and row 4 is category 1.
		// all_categorias must hold keys "5" down to "1" for every child of the container.
		for(int i = 0; i < inc_reputations_ll_container.getChildCount(); i++){
			View child = inc_reputations_ll_container.getChildAt(i);
			JSONObject premios = Data.getInstance(all_categorias).getJSONObject((5-i)+"").getJSONObject("premios").toJSONObject();

			ImageView item_reputations_iv_medal = (ImageView) child.findViewById(R.id.item_reputations_iv_medal);
			LinearLayout item_reputations_ll_background = (LinearLayout) child.findViewById(R.id.item_reputations_ll_background);
			TextView item_reputations_tv_title = (TextView) child.findViewById(R.id.item_reputations_tv_title);
			TextView item_reputations_tv_mas = (TextView) child.findViewById(R.id.item_reputations_tv_mas);
			TextView item_reputations_tv_desc = (TextView) child.findViewById(R.id.item_reputations_tv_desc);
			
			String mas = "";
			String title = "";
			
			// Each row gets its title, range text and title colour by position. Rows 0 to 2 share
			// 0xFF92814A, row 3 uses grey 0xFF939393 and row 4 uses 0xFF7E5540.
			if(i == 0) {
				title = Lang.get("reputacion", "master");
				mas = Lang.get("reputacion", "more_15m");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			} else if(i == 1) {
				title = Lang.get("reputacion", "champion");
				mas = Lang.get("reputacion", "from_Xm_Ym");
				// Functions.replaceText is given the lower and upper bound for this row to fill
				// the shared from_Xm_Ym text.
				mas = Functions.replaceText(mas, "10.000", "15.000");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			} else if(i == 2) {
				title = Lang.get("torneos", "oro");
				mas = Lang.get("reputacion", "from_Xm_Ym");
				mas = Functions.replaceText(mas, "6.000", "9.999");
				item_reputations_tv_title.setTextColor(0xFF92814A);
			} else if(i == 3) {
				title = Lang.get("torneos", "plata");
				mas = Lang.get("reputacion", "from_Xm_Ym");
				mas = Functions.replaceText(mas, "2.000", "5.999");
				item_reputations_tv_title.setTextColor(0xFF939393);
			} else if(i == 4) {
				title = Lang.get("torneos", "bronce");
				mas = Lang.get("reputacion", "less_2m");
				item_reputations_tv_title.setTextColor(0xFF7E5540);
			}
			
			item_reputations_tv_title.setText(title);
			// The medal image uses the same 5 - i category number as the rewards lookup above, so
			// image and rewards always describe the same category.
			item_reputations_iv_medal.setImageResource(getIdImgMedalInfoMedalla(5-i));
			// Backgrounds alternate by row parity: even rows 0xFF222222, odd rows 0xFF333333.
			if(i%2 == 0) item_reputations_ll_background.setBackgroundColor(0xFF222222);
			else item_reputations_ll_background.setBackgroundColor(0xFF333333);
			item_reputations_tv_mas.setText(mas);
			// The all_rewards_type text is filled with three values in this order: the plain
			// player count, the formatted shields and the formatted cash.
			item_reputations_tv_desc.setText(Functions.replaceText(Lang.get("reputacion", "all_rewards_type"), 
					Data.getInstance(premios).getInt("num_jugadores").toInt()+"", 
					Functions.formatNumber(Data.getInstance(premios).getInt("shields").toInt()),
					Functions.formatNumber(Data.getInstance(premios).getInt("cash").toInt())));
		}
		miInterfaz.setLayer(v);
	}
	
	private void loadMedalOverlay(){
		final JSONObject mi_categoria = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_categoria").toJSONObject();
		
		final View v = Layer.inflar(getActivity(), R.layout.inc_medal_info, miInterfaz.getParentViewContainer(), false);
		if(v == null) return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_medal_info));
		
		// A categoria from 1 to 5 picks the title, background and medal; any other value falls
		// back to the bronze variants through the helpers' default branches.
		int categoria = Data.getInstance(mi_categoria).getInt("categoria").toInt();
		
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		TextView inc_medal_info_tv_title = (TextView) v.findViewById(R.id.inc_medal_info_tv_title);
		LinearLayout inc_medal_info_ll_fondo = (LinearLayout) v.findViewById(R.id.inc_medal_info_ll_fondo);
		ImageView inc_medal_info_iv_medalla = (ImageView) v.findViewById(R.id.inc_medal_info_iv_medalla);
		TextView inc_medal_info_tv_detalles = (TextView) v.findViewById(R.id.inc_medal_info_tv_detalles);
		TextView inc_medal_info_tv_desc = (TextView) v.findViewById(R.id.inc_medal_info_tv_desc);
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_medal_info));
			}
		});
		
		inc_medal_info_tv_title.setText(getStringMedal(categoria));
		inc_medal_info_ll_fondo.setBackgroundResource(getIdImgMedalInfoBackground(categoria));
		inc_medal_info_iv_medalla.setImageResource(getIdImgMedalInfoMedalla(categoria));
		inc_medal_info_tv_detalles.setText(Lang.get("comun", "detalles"));
		inc_medal_info_tv_desc.setText(Lang.get("reputacion", "medal_info"));
		
		miInterfaz.setLayer(v);
	}
	
	/**
	 * Category 1 to 5 maps to bronze, silver, gold, champion and master, and unknown values get
	 * bronze. getStringMedal, getIdImgMedal, getIdImgCash and getIdImgShields follow the same
	 * 1-to-5 order with the same fallback.
	 */
	private int getIdImgMedalInfoMedalla(int categoria){
		switch(categoria){
		case 1: return R.drawable.medal_bronze;
		case 2: return R.drawable.medal_silver;
		case 3: return R.drawable.medal_gold;
		case 4: return R.drawable.medal_champion;
		case 5: return R.drawable.medal_master;
		default: return R.drawable.medal_bronze;
		}
	}
	
	/**
	 * Categories 3, 4 and 5 share the gold overlay background; only the medal image separates
	 * them.
	 */
	private int getIdImgMedalInfoBackground(int categoria){
		switch(categoria){
		case 1: return R.drawable.background_overlay_bronze;
		case 2: return R.drawable.background_overlay_silver;
		case 3:
		case 4:
		case 5: return R.drawable.background_overlay_gold;
		default: return R.drawable.background_overlay_bronze;
		}
	}
	
	private String getStringMedal(int categoria){
		switch(categoria){
		case 1: return Lang.get("reputacion", "bronze_medal");
		case 2: return Lang.get("reputacion", "silver_medal");
		case 3: return Lang.get("reputacion", "gold_medal");
		case 4: return Lang.get("reputacion", "champion_medal");
		case 5: return Lang.get("reputacion", "master_medal");
		default: return Lang.get("reputacion", "bronze_medal");
		}
	}
	
	private int getIdImgMedal(int categoria){
		switch(categoria){
		case 1: return R.drawable.bonus_medal_bronze;
		case 2: return R.drawable.bonus_medal_silver;
		case 3: return R.drawable.bonus_medal_gold;
		case 4: return R.drawable.bonus_medal_champion;
		case 5: return R.drawable.bonus_medal_master;
		default: return R.drawable.bonus_medal_bronze;
		}
	}
	
	private int getIdImgCash(int categoria){
		switch(categoria){
		case 1: return R.drawable.bonus_cash_1;
		case 2: return R.drawable.bonus_cash_2;
		case 3: return R.drawable.bonus_cash_3;
		case 4: return R.drawable.bonus_cash_4;
		case 5: return R.drawable.bonus_cash_5;
		default: return R.drawable.bonus_cash_1;
		}
	}
	
	private int getIdImgShields(int categoria){
		switch(categoria){
		case 1: return R.drawable.bonus_shields_1;
		case 2: return R.drawable.bonus_shields_2;
		case 3: return R.drawable.bonus_shields_3;
		case 4: return R.drawable.bonus_shields_4;
		case 5: return R.drawable.bonus_shields_5;
		default: return R.drawable.bonus_shields_1;
		}
	}
	
	/**
	 * Keyed by the number of bonus players (1 to 3) rather than by category; any other count goes
	 * to the default branch.
	 */
	private int getIdImgPlayers(int num_jugadores){
		switch(num_jugadores){
		case 1: return R.drawable.bonus_1_player;
		case 2: return R.drawable.bonus_2_player;
		case 3: return R.drawable.bonus_3_player;
		default: return R.drawable.bonus_shields_1;
		}
	}
	
	/**
	 * Expects at least three ImageView children. The first and third are hidden first, and the
	 * middle one always stays visible with the image for the rank. Value 4 shows the first as
	 * well, and value 5 shows all three. Value 0 leaves the middle image as the layout defines it.
	 */
	private void setStarsBigImages(RelativeLayout reputacion2_rl_master_stars, int value){
		ImageView iv1 = (ImageView) reputacion2_rl_master_stars.getChildAt(0);
		ImageView iv2 = (ImageView) reputacion2_rl_master_stars.getChildAt(1);
		ImageView iv3 = (ImageView) reputacion2_rl_master_stars.getChildAt(2);
		
		iv1.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
		
		switch(value){
		case 0: 
			break;
		case 1:
			iv2.setImageResource(R.drawable.bronze_gold_big);
			break;
		case 2:
			iv2.setImageResource(R.drawable.star_silver_big);
			break;
		case 3:
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		case 4:
			iv1.setVisibility(View.VISIBLE);
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		case 5:
			iv1.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.VISIBLE);
			iv2.setImageResource(R.drawable.star_gold_big);
			break;
		}
	}
	
	/**
	 * Small-star version for the category rows. The first two children are hidden, and the third
	 * always shows the rank image. Rank 4 adds the second star and rank 5 adds both, so rank 5
	 * gives three stars. A missing child makes getChildAt return null and the call that follows
	 * throws.
	 */
	private void setStarsImages(RelativeLayout reputacion2_rl_estrellas, int value){
		ImageView iv1 = (ImageView) reputacion2_rl_estrellas.getChildAt(0);
		ImageView iv2 = (ImageView) reputacion2_rl_estrellas.getChildAt(1);
		ImageView iv3 = (ImageView) reputacion2_rl_estrellas.getChildAt(2);
		
		iv1.setVisibility(View.GONE);
		iv2.setVisibility(View.GONE);
		
		switch(value){
		case 0: 
			break;
		case 1:
			iv3.setImageResource(R.drawable.bronze_gold);
			break;
		case 2:
			iv3.setImageResource(R.drawable.star_silver);
			break;
		case 3:
			iv3.setImageResource(R.drawable.star_gold);
			break;
		case 4:
			iv2.setVisibility(View.VISIBLE);
			iv3.setImageResource(R.drawable.star_gold);
			break;
		case 5:
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setImageResource(R.drawable.star_gold);
			break;
		}
	}
	
	private void loadReputacion3(){
		// The breakdown screen is removed before the steps screen is inflated; any overlay left
		// above it stays stacked until closed.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion2));
		
		final View v = Layer.inflar(getActivity(), R.layout.reputacion3, miInterfaz.getParentViewContainer(), false);
		if(v == null) return;
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.reputacion3));
		
		TextView reputacion3_head_tv_titulo = (TextView) v.findViewById(R.id.reputacion3_head_tv_titulo);
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		TextView reputacion3_tv_step1_title = (TextView) v.findViewById(R.id.reputacion3_tv_step1_title);
		TextView reputacion3_tv_step2_title = (TextView) v.findViewById(R.id.reputacion3_tv_step2_title);
		TextView reputacion3_tv_step3_title = (TextView) v.findViewById(R.id.reputacion3_tv_step3_title);
		TextView reputacion3_tv_step2_haz_login = (TextView) v.findViewById(R.id.reputacion3_tv_step2_haz_login);
		TextView reputacion3_tv_step2_fb = (TextView) v.findViewById(R.id.reputacion3_tv_step2_fb);
		final TextView reputacion3_tv_step2_ftb = (TextView) v.findViewById(R.id.reputacion3_tv_step2_ftb);
		TextView reputacion3_tv_step3_disfruta = (TextView) v.findViewById(R.id.reputacion3_tv_step3_disfruta);
		final LinearLayout reputacion3_ll_step2_fb = (LinearLayout) v.findViewById(R.id.reputacion3_ll_step2_fb);
		final LinearLayout reputacion3_ll_step2_ftb = (LinearLayout) v.findViewById(R.id.reputacion3_ll_step2_ftb);
		TextView reputacion3_tv_continuar = (TextView) v.findViewById(R.id.reputacion3_tv_continuar);
		ImageView reputacion3_iv_continuar = (ImageView) v.findViewById(R.id.reputacion3_iv_continuar);
		
		final RelativeLayout reputacion3_rl_s1 = (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s1);
		final RelativeLayout reputacion3_rl_s2 = (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s2);
		final RelativeLayout reputacion3_rl_s3 = (RelativeLayout) v.findViewById(R.id.reputacion3_rl_s3);
		final RelativeLayout reputacion3_rl_continuar = (RelativeLayout) v.findViewById(R.id.reputacion3_rl_continuar);
		
		ImageView reputacion3_iv_go = (ImageView) v.findViewById(R.id.reputacion3_iv_go);
		ImageView reputacion3_iv_coming_soon = (ImageView) v.findViewById(R.id.reputacion3_iv_coming_soon);
		
		reputacion3_tv_continuar.setText(Lang.get("comun", "continuar"));
		// Both continue and close finish the whole fragment from this last screen.
		reputacion3_iv_continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		reputacion3_head_tv_titulo.setText(Lang.get("reputacion", "reputacion_manager"));
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				miInterfaz.finishFragment();
			}
		});
		
		// One shared language string is used for all three step titles, with "$$$" replaced by 1,
		// 2 and 3.
		reputacion3_tv_step1_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "1"));
		reputacion3_tv_step2_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "2"));
		reputacion3_tv_step3_title.setText(Lang.get("reputacion", "reputation_step").replace("$$$", "3"));
		reputacion3_tv_step2_haz_login.setText(Lang.get("reputacion", "login_misma"));
		reputacion3_tv_step3_disfruta.setText(Lang.get("reputacion", "disfruta_premios"));
		
		// The Facebook row is shown only when a Facebook id is set, and its text gets an empty
		// string for the "$$$" placeholder.
		if(UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getIdFacebook() > 0) {
			reputacion3_tv_step2_fb.setText(Lang.get("reputacion", "con_cuenta").replace("$$$", ""));
			reputacion3_ll_step2_fb.setVisibility(View.VISIBLE);
		} else reputacion3_ll_step2_fb.setVisibility(View.GONE);
		
		if(UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo().getIdFtbAccount() > 0) {
			reputacion3_ll_step2_ftb.setVisibility(View.VISIBLE);
			// The Ftb row first shows the text with an empty placeholder; the e-mail is filled in
			// later, once the graph update reports completion.
			reputacion3_tv_step2_ftb.setText(Lang.get("reputacion", "con_cuenta").replace("$$$", ""));
			
			// updateFtbGraph reports through this Handler. Only a message whose bundle has "fin"
			// set to true counts as done. The update is ignored when the fragment has no activity,
			// because runOnUiThread needs one.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Bundle bundle = msg.getData();
					if(bundle == null || !bundle.getBoolean("fin", false) || getActivity() == null) return;
					 
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(reputacion3_tv_step2_ftb != null){
								// The e-mail comes from the refreshed FtbGraph and replaces the
								// "$$$" placeholder in the same language string used above.
								reputacion3_tv_step2_ftb.setText(Lang.get("reputacion", "con_cuenta").replace(
										"$$$", Data.getInstance(UsuarioGraph.getInstance().getFtbGraph()).getString("email").toString()));
							}
						}
					});
				}
			};
			UsuarioGraph.getInstance().updateFtbGraph(handler);
		}
		else reputacion3_ll_step2_ftb.setVisibility(View.GONE);
		
		// The three steps and the footer start hidden and fade in one after another, each over 750
		// ms, at 0, 400, 800 and 1200 ms.
		reputacion3_rl_s1.setVisibility(View.INVISIBLE);
		reputacion3_rl_s2.setVisibility(View.INVISIBLE);
		reputacion3_rl_s3.setVisibility(View.INVISIBLE);
		reputacion3_rl_continuar.setVisibility(View.INVISIBLE);
		
		// Posted so the fades begin after the layer is laid out, as on the earlier screens.
		reputacion3_rl_s1.post(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(reputacion3_rl_s1, "alpha", 0, 1);
				oa1.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s1.setVisibility(View.VISIBLE);
					}
				});
				oa1.setDuration(750);
				oa1.start();
				
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(reputacion3_rl_s2, "alpha", 0, 1);
				oa2.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s2.setVisibility(View.VISIBLE);
					}
				});
				oa2.setDuration(750);
				oa2.setStartDelay(400);
				oa2.start();
				
				ObjectAnimator oa3 = ObjectAnimator.ofFloat(reputacion3_rl_s3, "alpha", 0, 1);
				oa3.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_s3.setVisibility(View.VISIBLE);
					}
				});
				oa3.setDuration(750);
				oa3.setStartDelay(800);
				oa3.start();
				
				ObjectAnimator oaFooter = ObjectAnimator.ofFloat(reputacion3_rl_continuar, "alpha", 0, 1);
				oaFooter.addListener(new AnimListener(){
					@Override
					public void onAnimationStart(Animator animation) {
						reputacion3_rl_continuar.setVisibility(View.VISIBLE);
					}
				});
				oaFooter.setDuration(750);
				oaFooter.setStartDelay(1200);
				oaFooter.start();
			}
		});
		
		// The config flag picks between a go button, which calls Functions.descargarJuegoNuevo
		// with the configured package name, and a coming-soon image; only one of the two is ever
		// visible.
		if(Config.config_reputacion_nueva_version) {
			reputacion3_iv_go.setVisibility(View.VISIBLE);
			reputacion3_iv_coming_soon.setVisibility(View.GONE);
			reputacion3_iv_go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Functions.descargarJuegoNuevo(getActivity(), Config.config_package_name);
				}
			});
		} else {
			reputacion3_iv_go.setVisibility(View.GONE);
			reputacion3_iv_coming_soon.setVisibility(View.VISIBLE);
		}
		
		miInterfaz.setLayer(v);
	}
	
	private void loadAccountWarning() {
	}
}
