/*
 * Shows one tournament's rounds and lets the user play the next match. onActivityCreated asks the
 * server for the tournament. loadJornadas then reads jornada_actual from the inherited
 * receivedData and picks a view: a league list, a group-stage sticky list, or a knockout view with
 * first and second legs. Playing a round goes through procesarJornada, which sends a request and
 * then shows a preview. The preview's continue button opens RetosResultado. Every draw method
 * reads and writes the shared fields currentJornada and ida, and each server response replaces
 * receivedData, so the draw methods must run only after the response they depend on has arrived.
 */
package com.fennenex.core.tournaments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.adapters.JornadaFaseGruposAdapter;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.tournaments.LoadRankingTournaments;
import com.fennenex.busevents.tournaments.UpdateTournaments;
import com.fennenex.busevents.tournaments.UpdateTournamentsDisableBack;
import com.fennenex.busevents.tournaments.UpdateTournamentsMap;
import com.fennenex.commons.Layer;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.stickylistheaders.StickyListHeadersListView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Fragment whose state is the round being shown (currentJornada) and, in knockout rounds, which
 * leg is shown (ida). The arrow buttons change these fields locally and redraw from the same
 * tournament JSON without calling the server.
 */
public class TournamentInside extends TournamentsAbstract{
	/**
	 * Replaced by the "id_torneo" argument in onActivityCreated before any request is built, so
	 * the default value is never sent by loadData.
	 */
	private int id_torneo = 1;
	private int playedRound;
	/**
	 * Round being displayed. It is set from the server's jornada_actual on every loadJornadas and
	 * then moved by the arrows. Positive values are league or group rounds. Negative values -7 to
	 * -3 are knockout rounds, as labelled by getReferenciaElim, and -2 marks a finished group
	 * stage.
	 */
	private int currentJornada = 0;
	/**
	 * True shows the first leg of a knockout tie and false the second. It decides which side is
	 * drawn as home and whether resultado_p1 or resultado_p2 is read.
	 */
	private boolean ida = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.torneos_inside, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			
		// Read before loadData because the request string is built from this id; a missing key
		// makes getInt return 0.
		id_torneo = getArguments().getInt("id_torneo");
		// Background and section text are set first, so the screen has its frame while the data
		// request is still running.
		loadResources();
		loadTextos();
		loadData();
		loadAd();
	}

	private void loadAd() {
		// The banner is only requested while no tutorial sequence is pending; an UpdateBanner
		// event calls this again later.
		if(getView() != null && !TutorialManager.getInstance().hasUndoneSequence()){
			FMBanner banner = (FMBanner) getView().findViewById(R.id.adview);
			banner.loadAd(AdLocation.TOURNAMENTS);
		}
	}
	
	private void loadResources(){
		loadBackground();
	}
	
	/**
	 * Fetches the full tournament with op=dame_datos; the runnable runs after the response is
	 * stored in receivedData and then draws it.
	 */
	public void loadData(){
		Runnable act = new Runnable() {
			@Override
			public void run() {
				// On an error response nothing is drawn, so the view keeps its previous contents.
				if (ErrorManager.isError(receivedData))
					return;
				
				loadJornadas(false);
			}
		};

		// For example, id_torneo 5 gives "op=dame_datos&id_torneo=5".
		String op_str = "op=dame_datos&id_torneo=" + id_torneo;
		new ConnectToServerAsyncTask().execute(new Connect_Holder("torneos.php", op_str, 2, null, act));
	}

	public int getCurrentJornada(){
		return currentJornada;
	}

	/**
	 * Redraws the whole screen from the tournament in receivedData. The showDialog flag is passed
	 * as true only after a play (the phase-passing request or the preview's continue button), so
	 * the qualification dialog appears only right after the group stage ends, not on a plain
	 * reload.
	 */
	public void loadJornadas(boolean showDialog){
		final JSONObject torneo = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo").toJSONObject();

		// Overwrites whatever round the user had browsed to with the server's current round.
		currentJornada = Data.getInstance(torneo).getInt("jornada_actual").toInt();
		
		if(currentJornada < 0){
			// -2 means the group stage is over; clasificado equal to 1 means the user goes through
			// to the knockouts.
			if(currentJornada==-2){
				boolean clasificado = (Data.getInstance(torneo).getInt("clasificado").toInt() == 1);
				
				if(showDialog){
					BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
					// A qualified user sees the group view again, where the button passes to the
					// knockouts; a user who did not qualify leaves the fragment.
					View.OnClickListener listener = v -> {
						basicBuilder.dismiss();
						if(clasificado) loadCurrentJornada(torneo);
						else miInterfaz.finishFragment();
					};
					basicBuilder.setTitle(Lang.get("torneos", clasificado ? "enhorabuena" : ""));
					basicBuilder.setMessage(Lang.get("torneos", clasificado ? "txt_clasificado" : "no_trophy_msg"));
					basicBuilder.setOKButton(Lang.get ("comun", "continuar"), listener);
					basicBuilder.setCancelButton(Lang.get ("comun", "btn_cancelar"), null);
					basicBuilder.show();
					
					// The back key is set to make the same choice as the OK button, so dismissing
					// with back cannot leave the user on a dead screen.
					miInterfaz.checkBackRunnable(true, () -> {
						if (clasificado) loadCurrentJornada(torneo);
						else miInterfaz.finishFragment();
					});
				} else{
					loadCurrentJornada(torneo);
				}
			} else if (Data.getInstance(torneo).getInt("jornada_actual").toInt() != -10 && Data.getInstance(torneo).getInt("jornada_actual").toInt() != -2){
				JSONObject eliminatoria;
				
				// Picks the tie used to decide the leg. If the current round's first tie has no
				// match played and the previous round key exists, the previous round is used
				// instead. For example, jornada_actual -4 with p1 local jugados 0 and a non-empty
				// "-5" reads "-5".
				if(Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + Data.getInstance(torneo).getInt("jornada_actual").toInt()).getJSONObject("p1").getJSONObject("local").getInt("jugados").toInt() == 0){
					if(Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + (Data.getInstance(torneo).getInt("jornada_actual").toInt()-1)).toJSONObject().length()==0){
						eliminatoria = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + Data.getInstance(torneo).getInt("jornada_actual").toInt()).toJSONObject();
					}
					else{
						eliminatoria = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + (Data.getInstance(torneo).getInt("jornada_actual").toInt()-1)).toJSONObject();
					}
				}
				else{
					eliminatoria = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + Data.getInstance(torneo).getInt("jornada_actual").toInt()).toJSONObject();
				}
				
				// Ida mientras no se haya jugado un partido de la eliminatoria
				ida = Data.getInstance(eliminatoria).getJSONObject("p1").getJSONObject("local").getInt("jugados").toInt() != 1;
				
				loadCurrentJornadaElim(torneo);
			}
		} else{
			loadCurrentJornada(torneo);
		}
	}
	
	/**
	 * Maps knockout round codes to their label; any other value, including -2 and -10, gives an
	 * empty title.
	 */
	private String getReferenciaElim(int eliminatoria){
		switch(eliminatoria){
			case -7:return Lang.get("torneos", "dieciseisavos_final");
			case -6:return Lang.get("torneos", "octavos_final");
			case -5:return Lang.get("torneos", "cuartos_final");
			case -4:return Lang.get("torneos", "semifinal");
			case -3:return Lang.get("torneos", "final");
		}
		
		return "";
	}
	
	/**
	 * Draws the knockout round currentJornada in the scroll-view container, with one row per tie
	 * and the home and away sides swapped for the second leg.
	 */
	private void loadCurrentJornadaElim(final JSONObject torneo){
		if (getView() == null)
			return;
		
		// Hides the group-stage list, which shares the screen with this container.
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(View.GONE);
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(View.VISIBLE);
		// Rounds are keyed by the round number as text, so -4 reads the "-4" object.
		final JSONObject eliminatoria = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(currentJornada + "").toJSONObject();
		
		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta).setVisibility(View.VISIBLE);
		// On the first leg only the forward arrow shows, and on the second leg only the back
		// arrow, so the arrows switch legs rather than rounds.
		if(ida){
			((TextView) getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta)).setText(Lang.get("torneos", "ida"));
			
			getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.VISIBLE);
		} else{
			((TextView) getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta)).setText(Lang.get("torneos", "vuelta"));
			
			getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.INVISIBLE);
		}
		
		// Switches leg and redraws from the same torneo object; no new request is made.
		getView().findViewById(R.id.torneos_inside_iv_posterior).setOnClickListener(v -> {
			ida = false;
			loadCurrentJornadaElim(torneo);
		});
		getView().findViewById(R.id.torneos_inside_iv_anterior).setOnClickListener(v -> {
			ida = true;
			loadCurrentJornadaElim(torneo);
		});
		
		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo)).setText(getReferenciaElim(currentJornada));
		
		LinearLayout ll_container =(LinearLayout)  getView().findViewById(R.id.torneos_inside_ll_container);
		// Cleared first because this method runs again on every leg switch and would otherwise add
		// duplicate rows.
		ll_container.removeAllViews();
		View v = null;
		JSONObject p = null;
		JSONObject local = null;
		JSONObject visitante = null;
		
		// Reads ties "p1" to "pN", where N is the number of keys in the round object, so ties must
		// be numbered from 1 without gaps.
		for(int i=1; i<=eliminatoria.length(); i++){
			// In the final (-3) only p1 is drawn here; p2 is the third-place match, drawn below.
			if(currentJornada==-3 && i>1) continue;
			
			p = Data.getInstance(eliminatoria).getJSONObject("p" + i).toJSONObject();
			// Empty tie objects are skipped.
			if(p.length()==0) continue;
			
			local = Data.getInstance(p).getJSONObject("local").toJSONObject();
			visitante = Data.getInstance(p).getJSONObject("visitante").toJSONObject();
			
			v = Layer.inflar(getActivity(), R.layout.item_torneos_inside_rival_jornada, ll_container, false);

			// A failed inflation skips the row instead of stopping the loop.
			if(v == null) continue;
			
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home)).setText(Data.getInstance(ida ? local : visitante).getString("nombre").toString());
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away)).setText(Data.getInstance(ida ? visitante : local).getString("nombre").toString());
			
			// The result of the shown leg is read from the local side; "-" means that leg has not
			// been played.
			if((ida && !Data.getInstance(local).getString("resultado_p1").toString().equals("-"))
					|| (!ida && !Data.getInstance(local).getString("resultado_p2").toString().equals("-")))
			{
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.VISIBLE);
				
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home)).setText(Data.getInstance(local).getInt(ida ? "resultado_p1" : "resultado_p2").toInt() + "");
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away)).setText(Data.getInstance(visitante).getInt(ida ? "resultado_p1" : "resultado_p2").toInt() + "");
				
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)).setText("-");
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.INVISIBLE); 
				}
			else
			{
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE);
			}
			
			// The user's own tie gets the personalized background colour.
			if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId()
					|| Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId()) {
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);

				v.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg).setBackgroundColor(Functions.getPersonalizedColor());
			}

			// Shields follow the same home and away swap as the names, so on the second leg
			// shield1 shows the visitante team.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(ida ? local : visitante).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(ida ? visitante : local).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
			
			// The final row is always shown in the "vs" state, whatever result was set above.
			if (isFinalMatch(currentJornada)){
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.VISIBLE);
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE); 
					
			}
			
			ll_container.addView(v);
		}
		
		// For the final, the leg arrows and label are hidden and the third-place block is filled
		// from p2.
		if (isFinalMatch(currentJornada))
		{
			getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.INVISIBLE);		
			getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto).setVisibility(View.VISIBLE);
			
			((TextView) getView().findViewById(R.id.torneos_inside_tv_eliminatoria_tercer_y_cuarto)).setText(Lang.get("torneos", "tercer_puesto"));
			
			cargarTercerCuartoPuesto(Data.getInstance(eliminatoria).getJSONObject("p2").toJSONObject(), getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto));

		} else
			getView().findViewById(R.id.torneos_inside_ll_tercer_y_cuarto).setVisibility(View.GONE);
		

		// Sends faseFinal false, so procesarJornada checks energy before it sends the request.
		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setOnClickListener(v1 -> {
			procesarJornada(torneo, false);
		});
		
		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada)).setText(Lang.get("comun", "continuar"));
		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada_coste)).setText("" + Config.config_torneos_coste_partido);
		// The button is enabled only for the leg still to be played: the first leg when 0 matches
		// are played, or the second leg when 1 is played. For example, jugados 1 while the first
		// leg is shown gives a disabled button until the user switches leg.
		int jugados = Data.getInstance(eliminatoria).getJSONObject("p1").getJSONObject("local").getInt("jugados").toInt();
		if((ida && jugados==0) || (!ida && jugados==1)){
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(true);
		} else{
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(false);
		}
	}
	
	/**
	 * Fills a view that is already in the layout with the p2 tie, always in the unplayed "vs"
	 * state with no score.
	 */
	private void cargarTercerCuartoPuesto(JSONObject p2, View v){
		JSONObject local = Data.getInstance(p2).getJSONObject("local").toJSONObject();
		JSONObject visitante = Data.getInstance(p2).getJSONObject("visitante").toJSONObject();
		
		((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home)).setText(Data.getInstance(local).getString("nombre").toString());
		((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away)).setText(Data.getInstance(visitante).getString("nombre").toString());
		
		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
		ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE); 
			
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
	}
	
	/**
	 * Non-knockout dispatch. Tournament type 2 with a positive round, or with -2, uses the
	 * group-stage list, and everything else uses the league list. With type 2 and -2, the group
	 * view then shows round 6.
	 */
	private void loadCurrentJornada(final JSONObject torneo){
		if (torneo == null)
			return;

		if (Data.getInstance(torneo).getInt("tipo").toInt() == 2 && (currentJornada > 0 || currentJornada == -2))
		{
			loadCurrentJornadaChampionsFaseGrupos(torneo);
		}
		else
			loadCurrentJornadaLiga(torneo);
	}

	/**
	 * Group-stage view. An adapter fills the sticky list with every group's match for
	 * currentJornada, and the arrows walk through rounds 1 to total_jornadas.
	 */
	private void loadCurrentJornadaChampionsFaseGrupos(final JSONObject torneo)
	{
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(View.GONE);
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta).setVisibility(View.GONE);

		// When the group stage is finished, a currentJornada of -2 is turned into 6 so the last
		// group round is shown; once the user has moved to another round, that round is kept.
		if (Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2)
			currentJornada = currentJornada == -2 ? 6 : currentJornada;

		JornadaFaseGruposAdapter jornadaFaseGruposAdapter = new JornadaFaseGruposAdapter(getActivity(), miInterfaz);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) getView().findViewById(R.id.torneos_inside_stickylist);
		// A new adapter is made on each redraw, so rows from the previous round are not kept.
		stickyList.setAdapter(jornadaFaseGruposAdapter);

		JSONObject jornadas = Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject();

		jornadaFaseGruposAdapter.add(jornadas, currentJornada);
		jornadaFaseGruposAdapter.notifyDataSetChanged();

		// The arrows keep browsing within 1 to total_jornadas: forward is hidden on the last round
		// and back is hidden on round 1.
		if(currentJornada==Data.getInstance(torneo).getInt("total_jornadas").toInt()) getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.INVISIBLE);
		else getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.VISIBLE);

		if(currentJornada > 1) getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.VISIBLE);
		else getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.INVISIBLE);

		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo)).setText(Lang.get("comun", "jornada_de").replace("$$$", currentJornada + "") + " " + Data.getInstance(torneo).getInt("total_jornadas").toInt());

		//CLICKS
		getView().findViewById(R.id.torneos_inside_iv_posterior).setOnClickListener(v -> {
			// The arrows only change currentJornada and redraw through loadCurrentJornada, which
			// checks the tournament type again.
			currentJornada++;

			loadCurrentJornada(torneo);
		});

		getView().findViewById(R.id.torneos_inside_iv_anterior).setOnClickListener(v -> {
				currentJornada--;

				loadCurrentJornada(torneo);
		});

		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setOnClickListener(v -> {
				// While the group stage is finished (-2), the button passes to the knockouts for
				// free, skipping the energy check; the response is then redrawn with the
				// qualification dialog.
				procesarJornada(torneo, Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2); //Si jornada vale -2 es la fase final.
		});
		//CLICKS

		//TEXTS
		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada)).setText(Data.getInstance(torneo).getInt("jornada_actual").toInt()==-2 ? Lang.get("torneos", "pasar_eliminatorias") : Lang.get("comun", "continuar"));
		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada_coste)).setText(Data.getInstance(torneo).getInt("jornada_actual").toInt()==-2 ? "0" : "" + Config.config_torneos_coste_partido);
		//TEXTS

		//OVERLAY
		if((Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2 && currentJornada == 6)
				|| (Data.getInstance(torneo).getInt("jornada_actual").toInt() != -2 && currentJornada == Data.getInstance(torneo).getInt("jornada_actual").toInt())) {
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(true);
		}
		else
		{
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(false);
		}
		//OVERLAY
	}
	
	/**
	 * League view. It lists every match of round currentJornada with its score or a "vs" mark,
	 * highlights the user's match, and enables playing only on the server's current round.
	 */
	private void loadCurrentJornadaLiga(final JSONObject torneo){
		if (getView() == null)
			return;
		
		getView().findViewById(R.id.torneos_inside_stickylist).setVisibility(View.GONE);
		getView().findViewById(R.id.torneos_inside_sv).setVisibility(View.VISIBLE);
		// Round 3 reads the "3" object; a round that does not exist gives an empty object and no
		// rows.
		JSONObject jornada = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(currentJornada + "").toJSONObject();
		
		getView().findViewById(R.id.torneos_inside_tv_eliminatoria_idavuelta).setVisibility(View.GONE);
		
		if(currentJornada == Data.getInstance(torneo).getInt("total_jornadas").toInt()) getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.INVISIBLE);
		else getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.VISIBLE);
		if(currentJornada > 1) getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.VISIBLE);
		else getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.INVISIBLE);
		
		((TextView) getView().findViewById(R.id.torneos_inside_tv_titulo)).setText(Lang.get("comun", "jornada_de").replace("$$$", currentJornada + "") + " " + Data.getInstance(torneo).getInt("total_jornadas").toInt());
		
		getView().findViewById(R.id.torneos_inside_iv_posterior).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					currentJornada++;
					
					loadCurrentJornada(torneo);
				}
		});
		
		getView().findViewById(R.id.torneos_inside_iv_anterior).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					currentJornada--;
					
					loadCurrentJornada(torneo);
				}
		});
		
		LinearLayout ll_container =(LinearLayout)  getView().findViewById(R.id.torneos_inside_ll_container);
		// Cleared because each arrow press redraws this container.
		ll_container.removeAllViews();
		View v = null;
		JSONObject p3 = null;
		JSONObject local = null;
		JSONObject visitante = null;
		
		// Reads "p1" to "pN" like the knockout view but without skipping empty ties.
		for(int i=1; i<=jornada.length(); i++){
			p3 = Data.getInstance(jornada).getJSONObject("p" + i).toJSONObject();
			local = Data.getInstance(p3).getJSONObject("local").toJSONObject();
			visitante = Data.getInstance(p3).getJSONObject("visitante").toJSONObject();
			
			v = Layer.inflar(getActivity(), R.layout.item_torneos_inside_rival_jornada, ll_container, false);
			
			if(v == null) continue;
			
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home)).setText(Data.getInstance(local).getString("nombre").toString());
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away)).setText(Data.getInstance(visitante).getString("nombre").toString());
			
			// "-" in the local side's resultado means the match has not been played yet, so the
			// "vs" mark is shown instead of scores.
			if(Data.getInstance(local).getString("resultado").toString().equals("-")){
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE); 
			}
			else{
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.INVISIBLE); 
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.VISIBLE);
				
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home)).setText(Data.getInstance(local).getInt("resultado").toInt() + "");
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away)).setText(Data.getInstance(visitante).getInt("resultado").toInt() + "");
				
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)).setText("-");
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.INVISIBLE); 
			}
				
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));

			// Highlights the match where the user is either side.
			if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId() || Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId()){
				v.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg).setBackgroundColor(Functions.getPersonalizedColor());
			}
			
			ll_container.addView(v);
		}
		
		getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setOnClickListener(v1 -> {
			procesarJornada(torneo, false);
		});

		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada)).setText(Lang.get("comun", "continuar"));
		((TextView) getView().findViewById(R.id.torneos_inside_tv_jugar_jornada_coste)).setText("" + Config.config_torneos_coste_partido);
		// Only the server's current round can be played; browsing to another round disables the
		// button.
		if(currentJornada == Data.getInstance(torneo).getInt("jornada_actual").toInt()){
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.enabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(true);
		} else{
			getView().findViewById(R.id.torneos_inside_rl_jugar_jornada).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.disabled));
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setEnabled(false);
		}

		// A round beyond total_jornadas means the league is over: the title, the arrows and the
		// play controls are hidden. For example, total 10 and round 11 hides them.
		if(currentJornada > Data.getInstance(torneo).getInt("total_jornadas").toInt()){
			getView().findViewById(R.id.torneos_inside_tv_titulo).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_jugar_jornada).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_anterior).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_iv_posterior).setVisibility(View.GONE);
			getView().findViewById(R.id.torneos_inside_ll_buttons).setVisibility(View.GONE);
		}

		// Checked after each league draw so a pending tournament tutorial can start once the rows
		// exist.
		loadTutorial();
	}

	/**
	 * Opens the tournament tutorial only if its sequence is unfinished and no tutorial layer is
	 * already on screen, so two tutorial screens are not stacked. Posting to the view delays the
	 * fragment change until the current UI work has finished.
	 */
	private void loadTutorial()
	{
		boolean isTutorialLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT) && !isTutorialLayerOnScreen && getView() !=null)
			getView().post(() -> miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment()));
	}

	/**
	 * Energy is checked on the client before the request, and the server call is not sent when the
	 * user has less than the match cost. The free step to the knockout phase skips this check.
	 */
	private void procesarJornada(final JSONObject torneo, final boolean faseFinal){
		if(!faseFinal && UserManager.getInstance().getUser().getEnergy() < Config.config_torneos_coste_partido){
			new ErrorNoEnergy(miInterfaz).process();
			return;
		}
		
		// Runs after the disputar_jornada response has replaced receivedData, so the preview and
		// the reload read the updated tournament.
		Runnable act = new Runnable() {
			@Override
			public void run() {
				if (ErrorManager.isError(receivedData))
					return;
				
				// A normal match records the spent energy and shows the preview; passing to the
				// knockouts redraws at once with the qualification dialog.
				if (!faseFinal){
					//CONTROL GAME ANALYTICS
					if(Config.config_game_analytics_abierto){
						// Sends the match cost as a float value under the EnergiaGastada:Torneos
						// event.
						GameAnalytics.newDesignEvent("EnergiaGastada:Torneos", Float.valueOf(Config.config_torneos_coste_partido * 1f));
					}
					loadJornadaPreview();
				}
				else
					loadJornadas(true);
			}
		};

		// The request flag depends only on whether the tournament tutorial sequence is still
		// pending.
		int flags = TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT) ? 64 : 4;
		String op_str = "op=disputar_jornada&id_torneo=" + Data.getInstance(torneo).getInt("id").toInt();
		new ConnectToServerAsyncTask().execute(new Connect_Holder("torneos.php", op_str, 2, null, act, flags));
	}

	private void loadJornadaPreview(){
		// An empty tournament in the response means there is nothing to preview.
		if(Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo").toJSONObject().length() == 0) return;

		final JSONObject torneo = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo").toJSONObject();
		// currentJornada still holds the round drawn before the play, because loadJornadas has not
		// run on this response yet.
		if(Data.getInstance(torneo).getInt("tipo").toInt() == 2 && currentJornada > 0)
			loadJornadaPreviewChampionsFaseGrupos(torneo);
		else
			loadJornadaPreviewNormal(torneo);
	}

	/**
	 * Group-stage preview. It builds a separate layer with the round's groups and the user's own
	 * match, and its continue button closes the layer and opens the match result.
	 */
	private void loadJornadaPreviewChampionsFaseGrupos(JSONObject torneo)
	{
		View view = Layer.inflar(getActivity(), R.layout.inc_torneos_inside_preview, null, false);
		if(view == null)
			return;
		
		// A fixed id lets the continue button remove this exact layer later.
		view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_inside_preview));
		view.findViewById(R.id.inc_torneos_inside_preview_sv).setVisibility(View.GONE);
		view.findViewById(R.id.inc_torneos_inside_preview_sl).setVisibility(View.VISIBLE);
		view.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta).setVisibility(View.GONE);

		// Back stays disabled while the preview is up, so the user must go through the continue
		// button.
		disableBack();

		JornadaFaseGruposAdapter jornadaFaseGruposAdapter = new JornadaFaseGruposAdapter(getActivity(), miInterfaz);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) view.findViewById(R.id.inc_torneos_inside_preview_sl);
		stickyList.setAdapter(jornadaFaseGruposAdapter);

		// Fills the groups for currentJornada and returns the match where the user takes part, or
		// null, which leaves the "your match" block empty.
		JSONObject miPartido = jornadaFaseGruposAdapter.add(Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject(), currentJornada, UserManager.getInstance().getUser().getId());
		jornadaFaseGruposAdapter.notifyDataSetChanged();

		LinearLayout ll_container_myteam =(LinearLayout) view.findViewById(R.id.inc_torneos_inside_preview_ll_container_myteam);
		if(miPartido != null)
		{
			JSONObject home = Data.getInstance(miPartido).getJSONObject("local").toJSONObject();
			JSONObject away = Data.getInstance(miPartido).getJSONObject("visitante").toJSONObject();

			View v = Layer.inflar(getActivity(), R.layout.item_torneos_inside_rival_jornada, ll_container_myteam, false);

			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home)).setText(Data.getInstance(home).getString("nombre").toString());
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away)).setText(Data.getInstance(away).getString("nombre").toString());

			// Shields here are looked up by id_franquicia, while the other views use id_equipo.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(home).getInt("id_franquicia").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(away).getInt("id_franquicia").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2 ));

			v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
			((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_result)).setImageResource(R.drawable.tournament_versus);

			ll_container_myteam.addView(v);
		}

		((TextView) view.findViewById(R.id.inc_torneos_inside_preview_tv_entrar)).setText(Lang.get("comun", "continuar"));
		// Removes the preview layer by the same id it was given, then opens RetosResultado with
		// the user's match from the latest response.
		view.findViewById(R.id.inc_torneos_inside_preview_iv_entrar).setOnClickListener(v -> {
			miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_torneos_inside_preview));

			RetosResultado retosResultado = new RetosResultado();
			Bundle bundle = new Bundle();
			bundle.putString("data", Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_partido").toJSONObject().toString());
			bundle.putBoolean("torneo", true);
			retosResultado.setArguments(bundle);

			miInterfaz.cambiarDeFragment(retosResultado);

		});

		((TextView) view.findViewById(R.id.inc_torneos_inside_preview_tv_tu_partido)).setText(Lang.get("torneos", "tu_partido"));

		// The server has already moved jornada_actual past the played round, so the label shows
		// jornada_actual - 1; when the group stage has just ended (-2) it shows round 6. For
		// example, jornada_actual 4 shows round 3.
		if (Data.getInstance(torneo).getInt("jornada_actual").toInt() == -2)
			((TextView) view.findViewById(R.id.inc_torneos_inside_preview_tv_jornada)).setText(Lang.get("comun", "jornada") + " 6");
		else
			((TextView) view.findViewById(R.id.inc_torneos_inside_preview_tv_jornada)).setText(Lang.get("comun", "jornada") + " " + (Data.getInstance(torneo).getInt("jornada_actual").toInt() - 1));

		miInterfaz.setLayer(view);
	}
	
	/**
	 * Preview after a normal or knockout match. It reuses the second-phase container in this
	 * fragment's own layout, puts the user's match in its own block and the rest below, and its
	 * continue button switches back to the main container and redraws.
	 */
	private void loadJornadaPreviewNormal(final JSONObject torneo){
		final View view = changeBetweenFirstAndSecondPhase(false);
		
	    JSONObject jornada = null;

		disableBack();
		
		// In the knockouts, -10 is read as the final "-3".
		if(currentJornada < 0){
			String eliminatoria = "";
			if(Data.getInstance(torneo).getInt("jornada_actual").toInt() == -10){eliminatoria = "-3";}
			else eliminatoria = "" + Data.getInstance(torneo).getInt("jornada_actual").toInt();
			
			// Uses the same tie choice as loadJornadas. If the current round has no match played,
			// the previous round is used when it exists. Otherwise the current round is used when
			// its first tie has a local side, and failing that, the first round found containing
			// the user's match.
			if(Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(eliminatoria).getJSONObject("p1").getJSONObject("local").getInt("jugados").toInt() == 0){
				if(Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + (Data.getInstance(torneo).getInt("jornada_actual").toInt()-1)).toJSONObject().length()==0){
					if(Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(eliminatoria).getJSONObject("p1").getJSONObject("local").toJSONObject().length()>0){
						jornada = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + (Data.getInstance(torneo).getInt("jornada_actual").toInt())).toJSONObject();
					}
					else{
						jornada = getLastRoundPlayedByUser(torneo);
					}
				}
				else{
					jornada = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject("" + (Data.getInstance(torneo).getInt("jornada_actual").toInt()-1)).toJSONObject();
				}
			}
			else{
				jornada = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(eliminatoria).toJSONObject();
			}

			view.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta).setVisibility(View.GONE);
		} else{
			view.findViewById(R.id.inc_torneos_inside_preview_tv_idavuelta).setVisibility(View.GONE);
			// In league and group rounds, the round just played is jornada_actual - 1; for
			// example, 5 shows round 4.
			jornada = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject((Data.getInstance(torneo).getInt("jornada_actual").toInt()-1) + "").toJSONObject();
		}

		LinearLayout ll_container =(LinearLayout)  view.findViewById(R.id.inc_torneos_inside_preview_ll_container);
		LinearLayout ll_container_myteam =(LinearLayout)  view.findViewById(R.id.inc_torneos_inside_preview_ll_container_myteam);
		// Both containers are cleared because the same second-phase view is reused for every
		// preview.
		ll_container_myteam.removeAllViews();
		ll_container.removeAllViews();
		View v = null;
		JSONObject p = null;
		JSONObject local = null;
		JSONObject visitante = null;
		
		for(int i=1; i<=jornada.length(); i++){
			p = Data.getInstance(jornada).getJSONObject("p" + i).toJSONObject();
			if(p == null) continue;
				
			local = Data.getInstance(p).getJSONObject("local").toJSONObject();
			visitante = Data.getInstance(p).getJSONObject("visitante").toJSONObject();
			
			//Si juego yo va en el contenedor de mi equipo
			if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId() || Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId()){
				v = Layer.inflar(getActivity(), R.layout.item_torneos_inside_rival_jornada, ll_container_myteam, false);
			} else{
				v = Layer.inflar(getActivity(), R.layout.item_torneos_inside_rival_jornada, ll_container, false);
			}
				
			if(v == null) continue;
			
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_home)).setText(Data.getInstance(local).getString("nombre").toString());
			((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_nombre_away)).setText(Data.getInstance(visitante).getString("nombre").toString());
			
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield1));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_shield2));
			
			v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
			
			if(Data.getInstance(local).getString("resultado").toString().equals("-")){ //indica si el partido no se ha jugado
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE); 
			}
			else{
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.INVISIBLE); 
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.VISIBLE);
					
				// Knockout scores use the leg picked by ida as it was last set by loadJornadas or
				// the arrows.
				if(currentJornada < 0){
					String d = "";
					if(ida) d = "resultado_p1";
					else d = "resultado_p2";
					
					((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home)).setText(Data.getInstance(local).getInt(d).toInt() + "");
					((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away)).setText(Data.getInstance(visitante).getInt(d).toInt() + "");
				}
				else{
					((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home)).setText(Data.getInstance(local).getInt("resultado").toInt() + "");
					((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away)).setText(Data.getInstance(visitante).getInt("resultado").toInt() + "");
				}
				
				((TextView) v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result)).setText("-");
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.INVISIBLE); 
			}

			// The user's own match is always shown in the "vs" state with the personalized colour,
			// replacing any score set above, and goes into the my-team block.
			if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId() || Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId())
			{								
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result).setVisibility(View.GONE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask).setVisibility(View.VISIBLE); 
				ImageUtils.setTint((ImageView) v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs_mask), R.drawable.vs_mask_partido_lista_torneos, Color.WHITE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_home).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_tv_result_away).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_torneos_inside_rival_jornada_iv_vs).setVisibility(View.VISIBLE); 

				v.findViewById(R.id.item_torneos_inside_rival_jornada_colored_bg).setBackgroundColor(Functions.getPersonalizedColor());
	
				ll_container_myteam.addView(v);
			}

			else{
				ll_container.addView(v);
			}
		}
		
		((TextView) view.findViewById (R.id.inc_torneos_inside_preview_tv_entrar)).setText(Lang.get("comun", "continuar"));
		// Shows the main container again and redraws it from the new response with showDialog
		// true, so the qualification dialog can appear. It then opens the match result screen.
		view.findViewById (R.id.inc_torneos_inside_preview_iv_entrar).setOnClickListener(v1 -> {
			changeBetweenFirstAndSecondPhase(true);
			loadJornadas(true);

			RetosResultado retosResultado = new RetosResultado();
			Bundle bundle = new Bundle();
			bundle.putString("data", Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("mi_partido").toJSONObject().toString());
			bundle.putBoolean("torneo", true);
			retosResultado.setArguments(bundle);

			miInterfaz.cambiarDeFragment(retosResultado);

		});
		
		loadTutorial();
	}

	/**
	 * Walks the rounds in the order given by keys() and returns the first round with a match where
	 * the user is local or visitante; returns null if there is none.
	 */
	private JSONObject getLastRoundPlayedByUser(final JSONObject torneo)
	{
		JSONObject jornadas = Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject();
		Iterator<String> jornadasIt = jornadas.keys();
		while(jornadasIt.hasNext())
		{
			JSONObject jornada = jornadas.optJSONObject(jornadasIt.next());
			Iterator<String> partidosIt = jornada.keys();
			while (partidosIt.hasNext())
			{
				JSONObject partido = jornada.optJSONObject(partidosIt.next());
				// Entries without a local object are skipped before the ids are compared.
				if(partido.optJSONObject("local") != null && (partido.optJSONObject("local").optInt("id") == UserManager.getInstance().getUser().getId() || partido.optJSONObject("visitante").optInt("id") == UserManager.getInstance().getUser().getId()))
					return jornada;
			}
		}

		return null;
	}

	/**
	 * Switches between the main container (showFirst true) and the preview container (false) and
	 * returns the one now visible.
	 */
	private View changeBetweenFirstAndSecondPhase(boolean showFirst)
	{
		View view;
		if(!showFirst)
		{
			view = getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container);

			getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container).setVisibility(View.GONE);
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container).setVisibility(View.VISIBLE);
		}
		else
		{
			view = getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container);

			getView().findViewById(R.id.item_torneos_inside_rival_jornada_second_phase_container).setVisibility(View.GONE);
			getView().findViewById(R.id.item_torneos_inside_rival_jornada_first_phase_container).setVisibility(View.VISIBLE);
		}

		return view;
	}

	private void loadTextos(){
		setSectionText();
	}
	
	/**
	 * Reloads the banner when an UpdateBanner event is delivered; loadAd itself skips the banner
	 * during a tutorial.
	 */
	public void onEvent(UpdateBanner update){
		loadAd();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Tells the tournaments map to refresh once this screen's view is gone.
		EventBus.getDefault().post(new UpdateTournamentsMap());
	}
	
	/**
	 * Sends the tournament and its reward data from the latest response for the ranking screen to
	 * display.
	 */
	public void loadRanking(){
		JSONObject torneo = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("torneo").toJSONObject();
		JSONObject r = Data.getInstance(receivedData).getJSONObject("datos").getJSONObject("recompensa").toJSONObject();
		EventBus.getDefault().post(new LoadRankingTournaments(torneo, r));
	}
	
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	private void disableBack()
	{
		miInterfaz.setBackEnabled(false);
	}

	/**
	 * Delivered on the main thread by EventBus, so the back state can be changed directly.
	 */
	public void onEventMainThread(UpdateTournamentsDisableBack e){
		disableBack();
	}
	
	/**
	 * With a tournament tutorial pending, the tutorial is shown. With no pending sequence of any
	 * kind, the ranking is loaded. With some other sequence pending, nothing happens.
	 */
	public void onEventMainThread(UpdateTournaments e)
	{
		if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.TOURNAMENT))
			loadTutorial();
		else if (!TutorialManager.getInstance().hasUndoneSequence())
			loadRanking();
	}
	
	/**
	 * -3 is the round code that getReferenciaElim labels as the final.
	 */
	private boolean isFinalMatch(int round)
	{
		return round == -3;
	}

}
