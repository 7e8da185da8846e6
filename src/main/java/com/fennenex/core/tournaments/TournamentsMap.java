/*
 * Shows the map of one tournament pack. It reads pack, tournament and division settings from the
 * fragment arguments and asks the server for the pack's tournament list. From the reply it either
 * jumps straight to one tournament's detail screen or fills and animates the map. Child i of the
 * map layout shows tournament i: played ones are locked, the last unplayed one gets a bouncing
 * ball, and friends in each tournament appear as a stack of avatars that spreads and regroups on
 * taps. The fields torneos and id_torneo link the server reply to clicks and bus events, and an
 * UpdateTournamentsMap event reloads the data and makes onDestroyView post UpdateTournaments.
 */
package com.fennenex.core.tournaments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.CollapsableAnimationTypes;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsInfo;
import com.fennenex.busevents.tournaments.UpdateTournamentsMap;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FacebookSocialAvatar;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentsMap extends TournamentsAbstract{
	/**
	 * Stored in fields so each listener can hand the container the other one; every avatar stack
	 * with more than one friend replaces both.
	 */
	private View.OnClickListener unCollapseListener;
	private View.OnClickListener collapseListener;
	
	/**
	 * Tournament list from the latest successful reply, null until the first one; its positions
	 * match the map layout's children.
	 */
	private JSONArray torneos = null;
	/**
	 * Read from "ultimo_pack", sent as ultimo_torneo when zero or more, and passed on to detail
	 * screens as "ultimo_pack".
	 */
	private int ultimo_torneo = 0;
	private int id_pack;
	/**
	 * Zero-based index into torneos of the chosen tournament, or -1 for none; a click sets it, so
	 * later reloads post detail updates for that tournament.
	 */
	private int id_torneo = -1;
	/**
	 * When true, the first successful reply opens the detail screen instead of drawing the map; it
	 * is then cleared so later reloads draw the map.
	 */
	private boolean saltarMapa;
	private int conferenciaPack = -1;
	private String nombreDivision;
	/**
	 * Set by an UpdateTournamentsMap event so that leaving this screen posts UpdateTournaments.
	 */
	private boolean hasToUpdateTournaments;
	
	/**
	 * Only the jump flag and tournament index are set here, so onActivityCreated reads 0 for
	 * id_pack, conferencia_pack and ultimo_pack, and null for nombre_division.
	 */
	public static TournamentsMap newInstance(boolean saltar, int id_torneo){
		TournamentsMap f = new TournamentsMap();
		Bundle args = new Bundle();
		args.putBoolean("saltar", saltar);
		args.putInt("idTorneo", id_torneo);
		f.setArguments(args);
		return f;
	}
		
	/**
	 * Without arguments the field defaults stay: no jump, id_torneo -1, pack 0 and ultimo_torneo
	 * 0.
	 */
	public static TournamentsMap newInstance(){
		TournamentsMap f = new TournamentsMap();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tournaments_map, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Missing int keys read as 0 and missing strings as null.
		if(getArguments() != null){
			saltarMapa = getArguments().getBoolean("saltar", false);
			id_torneo = getArguments().getInt("idTorneo", -1);
			id_pack = getArguments().getInt("id_pack");
			conferenciaPack = getArguments().getInt("conferencia_pack");
			ultimo_torneo = getArguments().getInt("ultimo_pack");
			getArguments().getInt("mundo");
			nombreDivision = getArguments().getString("nombre_division");
		}	
		// Background and header need only the view and the user; loadData comes last because its
		// request uses the arguments read above.
		loadResources();
		loadTextos();
		loadData();
	}

	private void loadResources() {
		loadBackground();
	}
	
	/**
	 * Sends the request for the current pack; the receiver reads the parsed reply from
	 * receivedData when the connection finishes.
	 */
	public void loadData(){ 
		final Runnable receiver = new Runnable(){
			@Override
			public void run() {				
				// An error, or a reply without datos.torneos, leaves torneos and the screen as
				// they were.
				if(ErrorManager.isError(receivedData)) return;
				
				if(receivedData.optJSONObject("datos") == null) return;
				if(receivedData.optJSONObject("datos").optJSONArray("torneos") == null) return;
				torneos = receivedData.optJSONObject("datos").optJSONArray("torneos");
				// Jump mode: this fragment is finished and replaced by the detail screen for
				// torneos[id_torneo], with the same pack arguments.
				if(saltarMapa){					
					saltarMapa = false;
					TournamentsInfo tournamentsInfo = new TournamentsInfo();
					Bundle args = new Bundle();
					args.putInt("id_pack", id_pack);
					args.putInt("conferencia_pack", conferenciaPack);
					args.putInt("ultimo_pack", ultimo_torneo);
					args.putString("torneo", torneos.optJSONObject(id_torneo).toString());
					args.putString("nombre_division", nombreDivision);
					
					tournamentsInfo.setArguments(args);
						
					miInterfaz.finishFragment();
					miInterfaz.cambiarDeFragment(tournamentsInfo);
				}
				else{
					// The reply can arrive after the view has been destroyed.
					if(getView() == null) return;
					// After a reload with a chosen tournament, subscribers of
					// UpdateTournamentsInfo get that tournament's fresh data.
					if(id_torneo >= 0){
						UpdateTournamentsInfo event = new UpdateTournamentsInfo();
						event.setPackId(id_pack);
						event.setConferencePack(conferenciaPack);
						event.setLastPack(ultimo_torneo);
						event.setTournament(torneos.optJSONObject(id_torneo).toString());
						event.setDivisionName(nombreDivision);
						EventBus.getDefault().post(event);
					}
					
					// Deferred through the view's message queue, so filling and animating run
					// after work already queued on the view.
					getView().post(new Runnable() {
						@Override
						public void run() {
							loadEsquina();
							loadTorneos();
						}
					});
				}
			}			
		};
		ConnectToServerAsyncTask connecTask = new ConnectToServerAsyncTask();
		// E.g. pack 4 with ultimo_torneo 2 sends "op=dame_datos&id_pack=4&ultimo_torneo=2"; a
		// negative ultimo_torneo leaves that parameter out.
		Connect_Holder conHold = new Connect_Holder("torneos.php", "op=dame_datos&id_pack=" + id_pack + (ultimo_torneo >= 0 ? "&ultimo_torneo=" + ultimo_torneo : ""), 2, null, receiver);
		connecTask.execute(conHold);
	}
	
	private void loadEsquina(){
		// The corner image is chosen per pack, e.g. pack 4 loads torneos_packs.esquina_4.png.
		String urlMapa = Config.cdn.getUrl("torneos_packs.esquina_" + id_pack + ".png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlMapa, (ImageView) getView().findViewById(R.id.torneos_mapa_iv_mapa_esquina));
		
		// The header comes from the first tournament, so this expects a non-empty list.
		String textoEsquina = torneos.optJSONObject(0).optString("torneo_cabecera");
		((TextView) getView().findViewById(R.id.torneos_mapa_tv_nombre)).setText(textoEsquina);
	}
	
	/**
	 * The map layout needs at least as many children as the reply has tournaments, since child i
	 * is cast and filled for entry i.
	 */
	private void loadTorneos(){
		RelativeLayout mapa = (RelativeLayout) getView().findViewById(R.id.torneos_mapa_rl_mapa);
		boolean mostradoFondoCamino = false; //Mientras sea falso se busca el primer torneo con estado 1 para el fondo del camino
		RelativeLayout torneoJugable = null;
		for(int i=0; i<torneos.length(); i++){
			RelativeLayout torneoLayout = (RelativeLayout)mapa.getChildAt(i);
 	 		JSONObject t = torneos.optJSONObject(i);
 	 		boolean jugado = t.optInt("estado") == 1;	  		
 	 		// Overwritten for every unplayed tournament, so the ball ends on the last one; states
 	 		// 1,1,0,0 pick index 3.
 	 		if(!jugado)
 	 			torneoJugable = torneoLayout;
 	 		// Numbers passed on are 1-based, matching the tournament numbers stored for friends.
 	 		updateTorneo(torneoLayout, t, i + 1);
 	 		// The path drawable follows the index of the first played tournament: states 0,1,1
 	 		// pick index 1 and linea_1_torneos.
 	 		if(jugado && !mostradoFondoCamino){
 	 			mostradoFondoCamino = true;
 	 			((ImageView)getView().findViewById(R.id.tournaments_map_iv_lineas_camino)).setImageResource(getIconCamino(i));	 			
 	 		}
 	 	}
		loadAnimationTorneosMap();
		// Null when every tournament is played, so no ball is shown.
		if(torneoJugable != null){
			View pelotaTorneoJugable = torneoJugable.findViewById(R.id.item_torneo_mapa_iv_ball);
			pelotaTorneoJugable.setVisibility(View.VISIBLE);
			pelotaTorneoJugable.setBackgroundResource(R.drawable.animacion_pelota);	
			((AnimationDrawable)pelotaTorneoJugable.getBackground()).start();
		}
	}
	
	/**
	 * Besides animating, this also loads each tournament icon and sets its mask and lock, so those
	 * only appear once the posted runnable runs.
	 */
	private void loadAnimationTorneosMap(){
		final RelativeLayout rlTorneos = (RelativeLayout) getView().findViewById(R.id.torneos_mapa_rl_mapa);
		rlTorneos.post(new Runnable() {			
			@Override
			public void run() {

				//Animación de la esquina.
				View default_corner = getView().findViewById(R.id.torneos_mapa_iv_mapa_esquina);
				ObjectAnimator trans_corner = ObjectAnimator.ofFloat(default_corner, "translationX", 100, 0);
				ObjectAnimator alpha_corner = ObjectAnimator.ofFloat(default_corner, "alpha", 0f, 1f, 1f);
			    AnimatorSet set_corner = new AnimatorSet();
			    set_corner.playTogether(trans_corner, alpha_corner);
			    set_corner.start();
			    
			    //Tamaño de pantalla para calcular su translación
			    int[] screenSize = Compatibility.getScreenSize(getActivity());
			    // Each tournament starts one screen height below its place and slides up.
			    int screenHeight = screenSize[1];
			    
			    int durationAnim = 250;
			    int duracionTotalAnim = 0;
			    //Recorremos los torneos para animarlos
			    for(int i=0; i<rlTorneos.getChildCount(); i++){
			    	// Counts the children; the path-line delay below is based on it.
			    	duracionTotalAnim++;
			    	final RelativeLayout rlTorneo = (RelativeLayout) rlTorneos.getChildAt(i);
					JSONObject torneo = torneos.optJSONObject(i);
					
					//Cargamos la imagen del torneo.
					ImageView iv_torneo = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_icono);
					String url = Config.cdn.getUrl("icono_torneo_" + torneo.optInt("id") + ".png");
					ImageDownloaderProvider.get().setImageCacheTagged(url, iv_torneo);
					
					ImageView iv_icono_back = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_icono_back);
					boolean jugado = torneo.optInt("estado") == 1;

					ImageView ivDarkMask = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_darkmask);
					// Played: black-tinted mask at half opacity, back icon hidden and lock shown;
					// unplayed tournaments reverse all three.
					if(jugado){
						ImageUtils.setTint(ivDarkMask, R.drawable.frame_torneos_big_mask, -1, Color.parseColor("#000000"));
						ivDarkMask.setAlpha(0.5f);
						iv_icono_back.setVisibility(View.INVISIBLE);
						rlTorneo.findViewById(R.id.item_torneo_mapa_iv_block).setVisibility(View.VISIBLE);
					}else{
						ivDarkMask.clearColorFilter();
						iv_icono_back.setVisibility(View.VISIBLE);
						rlTorneo.findViewById(R.id.item_torneo_mapa_iv_block).setVisibility(View.GONE);
					}
					
					//Animación de entrada para cada torneo
					ObjectAnimator trans_torneo = ObjectAnimator.ofFloat(rlTorneo, "translationY", screenHeight, 0);
					trans_torneo.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							rlTorneo.setVisibility(View.VISIBLE);
						}					
						@Override
						public void onAnimationRepeat(Animator animation) {}					
						@Override
						public void onAnimationEnd(Animator animation) {}				
						@Override
						public void onAnimationCancel(Animator animation) {}
					});
					ObjectAnimator alpha_torneo = ObjectAnimator.ofFloat(rlTorneo, "alpha", 0f, 1f, 1f);
				    AnimatorSet set_torneo = new AnimatorSet();
				    set_torneo.playTogether(trans_torneo, alpha_torneo);
				    set_torneo.setInterpolator(new DecelerateInterpolator());
				    set_torneo.setDuration(durationAnim);
				    // Entrances step 166 ms apart: tournament 0 at 466 ms, tournament 1 at 632 ms,
				    // each lasting 250 ms.
				    set_torneo.setStartDelay(300 + 166 * (i + 1));
				    set_torneo.start();
				    
				    //Animación del reverso para cada torneo como crecimiento en eje X e Y
				    if(!jugado){
					    ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_icono_back, "scaleX", 0f, 1f);
					    ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_icono_back, "scaleY", 0f, 1f);
					    ObjectAnimator alphaBack = ObjectAnimator.ofFloat(iv_icono_back, "alpha", 0f, 1f, 1f);
					    AnimatorSet setBack = new AnimatorSet();
					    setBack.playTogether(scaleX, scaleY, alphaBack);
					    setBack.setDuration(durationAnim);
					    // The back icon grows on a 250 ms step: tournament 0 at 800 ms, tournament
					    // 1 at 1050 ms.
					    setBack.setStartDelay(300 + 250 * (i + 2));
					    setBack.start();						
				    }

				    //Animación de la estrella dorada
				    if(torneo.optInt("trofeo") > 0){
				    	ImageView iv_estrella = (ImageView) rlTorneo.findViewById(R.id.item_torneo_mapa_iv_star);
					    ObjectAnimator scaleXEstrella = ObjectAnimator.ofFloat(iv_estrella, "scaleX", 4f, 1f);
					    ObjectAnimator scaleYEstrella = ObjectAnimator.ofFloat(iv_estrella, "scaleY", 4f, 1f);
					    AnimatorSet setEstrella = new AnimatorSet();
					    setEstrella.playTogether(scaleXEstrella, scaleYEstrella);
					    setEstrella.setDuration(durationAnim);
					    setEstrella.setStartDelay(300 + 250 * (i + 2) + 300);
					    setEstrella.start();	
				    }
				    
				    //Cargamos el tutorial para el primer torneo
				    if(i == 0)
				    	loadTutorial(850);
			    } //end for
			    
			    //Animación de las líneas del camino
			    ObjectAnimator alphaLineas = ObjectAnimator.ofFloat(getView().findViewById(R.id.tournaments_map_iv_lineas_camino), "alpha", 0f, 1f, 1f);
			    alphaLineas.setDuration(500);
			    // The lines fade in as the last star ends: with 5 tournaments the star for index 4
			    // starts at 2100 ms and ends at 2350 ms, the same as 300 + 250*6 + 300 + 250.
			    alphaLineas.setStartDelay(300 + 250 * (duracionTotalAnim + 1) + 300 + 250);
			    alphaLineas.start();
			}
		});
	}
	
	/**
	 * The layer and sequence checks run now, not when the delay ends; the tutorial fragment opens
	 * only if a sequence is unfinished, no layer is showing and the view exists.
	 */
	private void loadTutorial(int delay){
		boolean hasTooltip = TutorialManager.getInstance().hasLayerOnScreen();
		if(TutorialManager.getInstance().hasUndoneSequence() && !hasTooltip && getView() != null)
			getView().postDelayed(new Runnable() {				
				@Override
				public void run() {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
				}
			}, delay);
	}
	
	/**
	 * Indexes other than 0 to 4 fall back to the first line drawable.
	 */
	private int getIconCamino(int i){
		switch(i){
			case 0:return R.drawable.linea_0_torneos;
			case 1:return R.drawable.linea_1_torneos;
			case 2:return R.drawable.linea_2_torneos;
			case 3:return R.drawable.linea_3_torneos;
			case 4:return R.drawable.linea_4_torneos;
		}
		return R.drawable.linea_0_torneos;
	}
	
	/**
	 * numTorneoForCurrentPack is 1-based; a click turns it back into the 0-based id_torneo.
	 */
	private void updateTorneo(RelativeLayout torneoLayout, final JSONObject t, final int numTorneoForCurrentPack){
		boolean jugado = t.optInt("estado") == 1;
		((TextView) torneoLayout.findViewById(R.id.item_torneo_mapa_tv_nombre)).setText(t.optString("torneo_nombre"));
		
		ImageView iv_icono_back = (ImageView) torneoLayout.findViewById(R.id.item_torneo_mapa_iv_icono_back);

		//Si el torneo está jugado no lo pueden pulsar
		if(t.optInt("estado") != 1){
			// Only unplayed tournaments get a click handler; played ones have theirs removed.
			torneoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					id_torneo = numTorneoForCurrentPack - 1;
					TournamentsInfo tournamentsInfo = new TournamentsInfo();
					Bundle args = new Bundle();
					args.putInt("id_pack", id_pack);
					args.putInt("conferencia_pack", conferenciaPack);
					args.putInt("ultimo_pack", ultimo_torneo);
					args.putString("torneo", t.toString());
					args.putString("nombre_division", nombreDivision);
					tournamentsInfo.setArguments(args);
					miInterfaz.cambiarDeFragment(tournamentsInfo);
				};
			});
		}
		else{
			// Needed because reloads refill the same child views, which may still hold a handler
			// from an earlier state.
			torneoLayout.setOnClickListener(null);
		}

		//El reloj sale si el torneo tiene cooldown
		if(t.optInt("cooldown") > 0)
			torneoLayout.findViewById(R.id.item_torneo_mapa_iv_reloj).setVisibility(View.VISIBLE);
		else
			torneoLayout.findViewById(R.id.item_torneo_mapa_iv_reloj).setVisibility(View.GONE);

		ImageView ivEstrella = (ImageView) torneoLayout.findViewById(R.id.item_torneo_mapa_iv_star);
		// The star is shown for every tournament; its image depends on the trophy value.
		ivEstrella.setVisibility(View.VISIBLE);
		ivEstrella.setImageResource(Functions.getIdImgCupTorneo(t.optInt("trofeo")));			
		
		// Hidden on every tournament here; loadTorneos then shows it on the playable one only.
		torneoLayout.findViewById(R.id.item_torneo_mapa_iv_ball).setVisibility(View.GONE);
		
		loadSocialAvatarsForThisTournament(torneoLayout, numTorneoForCurrentPack);
	}
	
	/**
	 * Rebuilds the avatar stack of one tournament from the in-game friends whose pack and
	 * tournament number match.
	 */
	private void loadSocialAvatarsForThisTournament(RelativeLayout torneoRL, int tournamentNumber){
		final FrameLayout socialAvatarContainer = (FrameLayout) torneoRL.findViewById(R.id.socialAvatarContainer);
		
		// Emptied first so reloads do not stack duplicate avatars.
		socialAvatarContainer.removeAllViews();
		socialAvatarContainer.setVisibility(View.VISIBLE);
		
		int avatarSize = (int) getResources().getDimension(R.dimen.avatar_tournament_map_size);
		int friendsInTournament = 0;

		SparseArray<FacebookFriend> facebookInGameFriends = UserManager.getInstance().getFacebookInGameFriends();
		
		for (int i = 0; i < facebookInGameFriends.size(); i++) {
	         FacebookFriend inGameFriend = facebookInGameFriends.get(facebookInGameFriends.keyAt(i));
	         if(socialFriendPlayingThisTournament(inGameFriend, tournamentNumber)){
	        	 friendsInTournament++;
	        	 
		         FacebookSocialAvatar facebookSocialAvatar = new FacebookSocialAvatar(getActivity());
		         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(avatarSize, avatarSize);
		         int margin = 0;
		         // Each new avatar sits one avatar_top_margin lower than the one before: the third
		         // gets twice the margin.
		         for(int j = 0; j < socialAvatarContainer.getChildCount(); j++){
		        	 margin += getResources().getDimension(R.dimen.avatar_top_margin);
		         }
		         params.setMargins(0, margin, 0, 0);
        	 
		         socialAvatarContainer.addView(facebookSocialAvatar, params);
        	 
		         String urlAvatar = "https://graph.facebook.com/" + inGameFriend.getFacebookId() + "/picture?width=" + avatarSize + "&height=" + avatarSize;
		         ImageDownloaderProvider.get().setImageCache(urlAvatar, facebookSocialAvatar);
		         facebookSocialAvatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
		         facebookSocialAvatar.setShadow(2.5f, 1.0f);
	         }
		}
		
		// One avatar gets no tap handling; with two or more, the first tap spreads them.
		if(friendsInTournament > 1){
			collapseListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playCollapsableAnimation(socialAvatarContainer, getResources().getDimensionPixelSize(R.dimen.avatar_tournament_map_size), CollapsableAnimationTypes.COLLAPSE);
					socialAvatarContainer.setOnClickListener(unCollapseListener);
				}
			};
			
			unCollapseListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playCollapsableAnimation(socialAvatarContainer, getResources().getDimensionPixelSize(R.dimen.avatar_tournament_map_size), CollapsableAnimationTypes.UNCOLLAPSE);
					socialAvatarContainer.setOnClickListener(collapseListener);
				}
			};
			
			socialAvatarContainer.setOnClickListener(unCollapseListener);
		}	
	}

   /**
    * The first childCount/2 avatars move up and the rest move down, each further by half an
    * avatar. With 5 avatars of size 100: children 0 and 1 go to -50 and -100, children 2 to 4 go
    * to 50, 100 and 150; COLLAPSE runs the same offsets back to 0.
    */
   private void playCollapsableAnimation(FrameLayout socialAvatarContainer, int avatarSize, CollapsableAnimationTypes animationType){
	   
	   int topcounterDown = 1;
       int bottomcounterUp = 1;
       
       for(int i = 0; i < socialAvatarContainer.getChildCount(); i++){
    	   
    		FacebookSocialAvatar avatarShowed = (FacebookSocialAvatar) socialAvatarContainer.getChildAt(i);
    		
    		if(animationType == CollapsableAnimationTypes.UNCOLLAPSE){
    		  //TOP
    		   if(i + 1 <= socialAvatarContainer.getChildCount() / 2 ){
    			   ValueAnimator animationDown = ObjectAnimator.ofFloat(avatarShowed, "translationY", 0, -avatarSize * topcounterDown / 2);
    			   animationDown.setDuration(300).setInterpolator(new DecelerateInterpolator());
    		       animationDown.start();
    			   topcounterDown ++;

    		   //BOTTOM
    		   }else{
    			   ValueAnimator animationUp = ObjectAnimator.ofFloat(avatarShowed, "translationY", 0, avatarSize * bottomcounterUp / 2);
    			   animationUp.setDuration(300).setInterpolator(new DecelerateInterpolator());
    		       animationUp.start(); 
    			   bottomcounterUp++;
    		   }
    			   
       		}else{
    		//TOP
           if(i + 1 <= socialAvatarContainer.getChildCount() / 2 ){
        	   ValueAnimator animationDown = ObjectAnimator.ofFloat(avatarShowed, "translationY", -avatarSize * topcounterDown / 2, 0);
        	   animationDown.setDuration(300).setInterpolator(new DecelerateInterpolator());
               animationDown.start();
               topcounterDown ++;
           //BOTTOM
           }else{
        	   ValueAnimator animationUp = ObjectAnimator.ofFloat(avatarShowed, "translationY", avatarSize * bottomcounterUp / 2, 0);
        	   animationUp.setDuration(300).setInterpolator(new DecelerateInterpolator());
               animationUp.start();
               bottomcounterUp++;
           }
    	   
      	  }
       }//end for
   }	
		
	/**
	 * Matches on this pack and the 1-based tournament number.
	 */
	private boolean socialFriendPlayingThisTournament(FacebookFriend friend, int tournamentNumber) {
		return friend.getPack() == id_pack && friend.getTournamentId() == tournamentNumber;
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	private void loadTextos(){
		setSectionText();
	}
	
	
	private void removeView(){
		MemoryHelper.releaseView(getView().findViewById(R.id.torneos_mapa_rl_contenedor));
	}
	
	@Override
	public void onDestroyView() {
		removeView();
		super.onDestroyView();
		// Only a screen that got UpdateTournamentsMap tells the other tournament screens to
		// refresh when it is left.
		if(hasToUpdateTournaments)
			EventBus.getDefault().post(new UpdateTournaments());
	}

	/**
	 * Bus callback on the main thread; the reload keeps id_torneo, so the receiver posts a detail
	 * update for the last chosen tournament.
	 */
	public void onEventMainThread(UpdateTournamentsMap event){
		hasToUpdateTournaments = true;
		loadData();
	}
}
