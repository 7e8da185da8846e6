/*
 * Shows one round of the user's league as a fragment, with header texts, the user's division,
 * planet and position, a "round X of N" title, a start time or a live countdown, and one row per
 * match. loadGeneral reads the round map and next-round number from the LeaguesInfo singleton,
 * clamps the shown round to the round count, then calls loadJornadaActual, which redraws
 * everything round-specific. The previous and next buttons step jornada_actual and redraw. A
 * one-second Timer runs only while the shown round equals the next round. A presenter handles taps
 * on the user's last result, and launchChallengeResult opens the returned match in
 * LiveMatchFragment.
 */
package com.fennenex.core.league.leagueround;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenter;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenterImpl;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundView;
import com.fennenex.core.livematch.LiveMatchFragment;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LeagueRound extends CommonFragment implements LeagueRoundView
{
	/**
	 * Countdown timer; at most one runs at a time because loadJornadaActual cancels the old one
	 * before scheduling another.
	 */
	private Timer t;
	/**
	 * Round currently shown, changed by the previous/next buttons.
	 */
	private int jornada_actual = 1;
	/**
	 * Next round as read in loadGeneral; shown rounds below it count as played and display scores.
	 */
	private int jornada_proxima = 1;

	private LeagueRoundPresenter presenter;
	/**
	 * Keyed by round number, then by match number starting at 1, as the lookups get(1) and
	 * get(i+1) below rely on.
	 */
	private Map<Integer,Map<Integer,LeagueMatch>> rounds = new HashMap<Integer, Map<Integer,LeagueMatch>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.liga_jornada, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		// Runs before the presenter exists; the click listeners that use the presenter only fire
		// later, after it is assigned.
		loadGeneral();

		presenter = new LeagueRoundPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	@Override
	public boolean isFullScreenFragment() 
	{
		return false;
	}

	public void loadGeneral()
	{
		rounds = LeaguesInfo.getInstance().getRounds();
		loadTextos();
		loadCabeceraLiga();

		// Example: next round 11 with 10 rounds gives jornada_actual 10 and jornada_proxima 11, so
		// round 10 shows scores and no countdown starts, since 10 is not 11.
		jornada_actual = jornada_proxima = LeaguesInfo.getInstance().getNextRound();
		int rounds_count = LeaguesInfo.getInstance().getRoundsCount();
		if(jornada_actual > rounds_count) jornada_actual = rounds_count;

		loadJornadaActual();
	}
	/**
	 * Sets the static header and column labels; returns quietly if the view is not yet available.
	 */
	private void loadTextos()
	{
		View view = getView();
		if(view == null)
			return;
		
		((TextView)view.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("comun", "jornada"));
		TextView tvPartidos = (TextView)view.findViewById(R.id.liga_jornada_tv_partidos);
			tvPartidos.setText(Lang.get("comun", "partidos"));
			tvPartidos.setTextColor(Functions.getPersonalizedColor());
			
		((TextView)view.findViewById(R.id.liga_jornada_tv_local_pos)).setText(Lang.get("clasificacion", "pos"));
		((TextView)view.findViewById(R.id.liga_jornada_tv_local_eq)).setText(Lang.get("liga", "equipo_local"));
		((TextView)view.findViewById(R.id.liga_jornada_tv_resultado)).setText(Lang.get("liga", "resultado"));
		((TextView)view.findViewById(R.id.liga_jornada_tv_visitante_eq)).setText(Lang.get("liga", "equipo_visitante"));
		((TextView)view.findViewById(R.id.liga_jornada_tv_visitante_pos)).setText(Lang.get("clasificacion", "pos"));
	}

	private void loadJornadaActual()
	{
		if(getView() == null)
			return;
		
		Map<Integer,LeagueMatch> partidos = rounds.get(jornada_actual);

		// The "$$$" placeholder takes the round number and the total is appended, so round 3 of 10
		// becomes the localized text with 3 followed by " 10".
		String texto = Lang.get("comun", "jornada_de").replace("$$$", jornada_actual+"") + " "+LeaguesInfo.getInstance().getRoundsCount();
		((TextView)getView().findViewById(R.id.liga_jornada_tv_titulo)).setText(texto);

		// Cancelling first keeps a countdown from an earlier shown round from writing into this
		// round's label.
		if(t != null) t.cancel();
		if(jornada_actual == LeaguesInfo.getInstance().getNextRound())
		{
			t = new Timer();
			// Delay 0 and period 1000 make the first tick immediate, then one per second;
			// TimerTask runs off the UI thread, so view updates go through runOnUiThread.
			t.scheduleAtFixedRate(new TimerTask() {				
				@Override
				public void run() 
				{
					if(getActivity() == null) return;
					getActivity().runOnUiThread(new Runnable(){
						@Override
						public void run() 
						{
							// Each tick may arrive after the view is gone, so it checks again
							// before touching widgets.
							if(getView() == null || getView().findViewById(R.id.liga_jornada_tv_when) == null) return;
	
							int countdown = LeaguesInfo.getInstance().getCountdown(); 
							TextView tvCountdown = (TextView)getView().findViewById(R.id.liga_jornada_tv_when);


							// A negative countdown is displayed as 0 seconds.
							String text =  Lang.get("liga","se_juega_en")+" "+Functions.getFormattedTextFromSecs((countdown >= 0)?countdown:0L);
							tvCountdown.setText(text);


							// At zero the timer stops, the label switches to the processing text
							// and an UpdateDelayedLeagueInfo with 60000 is posted on the default
							// EventBus.
							if(countdown <= 0)
							{
								t.cancel();
								tvCountdown.setText(Lang.get("liga","procesando_jornada"));
								EventBus.getDefault().post(new UpdateDelayedLeagueInfo(60000));
							}
						}
					});
					
				}
			}, 0, 1000);
		}
		else
		{
			// For any other round the start time comes from match 1; the timestamp is in seconds,
			// so it is multiplied by 1000 for Calendar's milliseconds and formatted as
			// day/month/year with 24-hour time.
			long unixTimestamp = partidos.get(1).getTimestamp();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(unixTimestamp*1000);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
			String timestamp = sdf.format(cal.getTime());

			((TextView)getView().findViewById(R.id.liga_jornada_tv_when)).setText(timestamp);
		}

		LinearLayout llPartidos = (LinearLayout)getView().findViewById(R.id.liga_jornada_ll_filas); 
		// Rows come from the layout, not from the round data; row i shows match i+1.
		for(int i=0; i<llPartidos.getChildCount(); i++)
		{
			View child = llPartidos.getChildAt(i);

			TextView tvLocalPos = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_local_pos);
			TextView tvLocalEq = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_local_nombre);
			ImageView ivLocalImg = (ImageView)child.findViewById(R.id.item_liga_jornada_fila_iv_local_img);
			TextView tvResultadoLocal = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_resultado_local);

			ImageView ivLocalPosBack = (ImageView)child.findViewById(R.id.item_liga_jornada_fila_iv_local_pos_back);
			View ivVS = child.findViewById(R.id.item_liga_jornada_fila_iv_vs);
			View llMarcador = child.findViewById(R.id.item_liga_jornada_fila_tv_resultados);
			TextView tvResultadoVisitante = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_resultado_visitante);
			ImageView ivVisitanteImg = (ImageView)child.findViewById(R.id.item_liga_jornada_fila_iv_visitante_img);
			TextView tvVisitanteEq = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_visitante_nombre);
			TextView tvVisitantePos = (TextView)child.findViewById(R.id.item_liga_jornada_fila_tv_visitante_pos);
			ImageView ivVisitantePosBack = (ImageView)child.findViewById(R.id.item_liga_jornada_fila_iv_visitante_pos_back);

			// Rows are reused on every redraw, so the user highlight and text colours are reset
			// before being applied again; otherwise a highlight from another round would remain.
			ivLocalPosBack.setVisibility(View.GONE);
			ivVisitantePosBack.setVisibility(View.GONE);
			tvLocalEq.setTextColor(Color.parseColor("#333333"));
			tvResultadoLocal.setTextColor(Color.parseColor("#333333"));
			tvVisitanteEq.setTextColor(Color.parseColor("#333333"));
			tvResultadoVisitante.setTextColor(Color.parseColor("#333333"));  
			 
			LeagueMatch partido = partidos.get(i+1);
			// The home side is checked first, so only one side of a row is highlighted.
			if(partido.getHomeUser().getId() == UserManager.getInstance().getUser().getId())
			{
				ivLocalPosBack.setVisibility(View.VISIBLE);
				ImageUtils.setTint(ivLocalPosBack, R.drawable.liga_partido_usuario_mask, -1);
				int color = Functions.getPersonalizedColor();
				tvLocalEq.setTextColor(color);
				tvResultadoLocal.setTextColor(color);
			}
			else if(partido.getAwayUser().getId() == UserManager.getInstance().getUser().getId())
			{
				ivVisitantePosBack.setVisibility(View.VISIBLE);
				ImageUtils.setTint(ivVisitantePosBack, R.drawable.liga_partido_usuario_mask2, -1);
				int color = Functions.getPersonalizedColor();
				tvVisitanteEq.setTextColor(color);
				tvResultadoVisitante.setTextColor(color);
			}
			
			// Played rounds show the score and fade the loser's name to 0.4 alpha; a 2-1 home win
			// fades the away name, and a draw leaves both at full opacity.
			if(jornada_actual < jornada_proxima)
			{
				ivVS.setVisibility(View.GONE);
				llMarcador.setVisibility(View.VISIBLE);
				
				final int goals_local = partido.getHomeUser().getGoals(), goals_visit = partido.getAwayUser().getGoals();
				tvResultadoLocal.setText(goals_local+"");
				tvResultadoVisitante.setText(goals_visit+"");
				
				tvVisitanteEq.setAlpha((goals_visit < goals_local)? 0.4f:1f);
				tvLocalEq.setAlpha((goals_local < goals_visit)? 0.4f:1f);
			}
			else
			{
				// The next round and later ones show "VS" instead of a score, with both names at
				// full opacity.
				ivVS.setVisibility(View.VISIBLE);
				llMarcador.setVisibility(View.GONE);
				
				tvVisitanteEq.setAlpha(1f);
				tvLocalEq.setAlpha(1f);
			}
			
			
			tvLocalEq.setText(partido.getHomeUser().getName());
			tvLocalPos.setText(LeaguesInfo.getInstance().getPlayerPosition(partido.getHomeUser().getId())+"");
			ImageDownloaderProvider
					.get()
					.setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(partido.getHomeUser().getFranchiseId())), ivLocalImg);

			
			tvVisitanteEq.setText(partido.getAwayUser().getName());
			tvVisitantePos.setText(LeaguesInfo.getInstance().getPlayerPosition(partido.getAwayUser().getId())+"");
			ImageDownloaderProvider
					.get()
					.setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(partido.getAwayUser().getFranchiseId())), ivVisitanteImg);

			// Only the user's own match in the round just before the next round gets result taps,
			// which ask the presenter to open that last match.
			if((partido.getHomeUser().getId() == UserManager.getInstance().getUser().getId()) || (partido.getAwayUser().getId() == UserManager.getInstance().getUser().getId()))
			{
				if(jornada_actual == LeaguesInfo.getInstance().getNextRound()-1)
				{
					View.OnClickListener onResultadoClick = new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							presenter.onViewLastMatchButtonClick();
						}
					};
					tvResultadoLocal.setOnClickListener(onResultadoClick);
					tvResultadoVisitante.setOnClickListener(onResultadoClick);
				}
			}
		}

		// Both buttons are rebound on every redraw; previous stops at round 1 and next stops at
		// the round count.
		getView().findViewById(R.id.liga_jornada_iv_anterior).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(jornada_actual-1<=0)
					return;
				jornada_actual--;
				loadJornadaActual();
			}
		});
		getView().findViewById(R.id.liga_jornada_iv_posterior).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(jornada_actual+1>LeaguesInfo.getInstance().getRoundsCount())
					return;
				jornada_actual++;
				loadJornadaActual();
			}
		});
	}

	@Override
	public void launchChallengeResult(JSONObject data)
	{
		// Gson maps the JSON text onto LiveMatch, and miInterfaz then switches to a
		// LiveMatchFragment built from it.
		LiveMatch liveMatch = new Gson().fromJson(data.toString(),LiveMatch.class);
		miInterfaz.cambiarDeFragment(LiveMatchFragment.newInstance(liveMatch));
	}

	private void loadCabeceraLiga()
	{
		// A NullPointerException from a missing view, planet or image ends the method early, which
		// also leaves the position text unset.
		try
		{
			((TextView)getView().findViewById(R.id.liga_estado_2_tv_division_y_grupo)).setText(LeaguesInfo.getInstance().getUserDivision() + " " + Lang.get("liga", "division"));

			String planetImage = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getPlanetImage().get();

			ImageView ivPlanet = (ImageView)getView().findViewById(R.id.liga_estado_2_iv_planet);
			ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImage));
		}
		catch(NullPointerException ex)
		{
			return;
		}

		((TextView)getView().findViewById(R.id.liga_estado_2_tv_posicion)).setText(Lang.get("comun", "posicion") + ": " + LeaguesInfo.getInstance().getUserPosition());
	}

	@Override
	public void onDestroyView()
	{
		// Stops the countdown before the view goes, so no more ticks are scheduled for this
		// fragment.
		if(t != null) t.cancel();
		super.onDestroyView();
	}
}
