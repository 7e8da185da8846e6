/*
 * Builds and shows a layer that breaks the user's team value down by called-up goalkeeper,
 * defenders, midfielders and forwards, then counts the header total up from zero. show sorts the
 * called-up players into per-position lists and inflates one item view per player through
 * loadPlayer. It marks with a flame icon the player that comes first under the value comparator,
 * and shows each position's summed value through setValueInfo. After the header's enter animation
 * finishes, updateTeamValue repeatedly reschedules itself through the static showedTeamValue
 * counter. Tapping the content or pressing back goes through close, which unregisters the back
 * runnable and removes the layer by the id that show gave it.
 */
package com.fennenex.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.animations.TeamValueAnimations;
import com.fennenex.commons.Layer;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamValue{
	
	/**
	 * Value currently displayed in the header while it counts up; static so the delayed runnables
	 * in updateTeamValue share it, and show resets it to zero before each display.
	 */
	public static int showedTeamValue = 0;
	private List<Footballer> defensas = new ArrayList<Footballer>();
	private List<Footballer> medios = new ArrayList<Footballer>();
	private List<Footballer> delanteros = new ArrayList<Footballer>();
	/**
	 * Holds every called-up player only long enough to find the first one under the value
	 * comparator; it is cleared right after that pick.
	 */
	private List<Footballer> footballers = new ArrayList<Footballer>();
	
	/**
	 * Clears the back-button runnable first so a later back press does not call close again on an
	 * already removed layer, then removes the layer by the same safe id assigned in show.
	 */
	private static void close(MiInterfaz interfaz){
		interfaz.checkBackRunnable(false, null);
		interfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.team_value));
	}
	
	private static void loadTexts(View view){
		((TextView) view.findViewById(R.id.team_value_tv_teamvalue)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));
		((TextView) view.findViewById(R.id.team_value_tv_texto_teamvalue)).setText(Lang.get("comun", "team_value"));
		((TextView) view.findViewById(R.id.team_value_tv_portero)).setText(Lang.get("puntos", "ptos_portero"));
		((TextView) view.findViewById(R.id.team_value_tv_defensas)).setText(Lang.get("puntos", "ptos_defensas"));
		((TextView) view.findViewById(R.id.team_value_tv_centrocampistas)).setText(Lang.get("puntos", "ptos_centrocampistas"));
		((TextView) view.findViewById(R.id.team_value_tv_delanteros)).setText(Lang.get("puntos", "ptos_delanteros"));
	}
	
	/**
	 * view is a position section, so the lookup finds that section's own value text view; value is
	 * the sum computed in show, or 0 for an empty section.
	 */
	private static void setValueInfo(View view, int value){
		((TextView) view.findViewById(R.id.inc_team_value_info_tv_value_value)).setText(Functions.formatNumber(value));
		((TextView) view.findViewById(R.id.inc_team_value_info_tv_value_value)).setTextColor(Functions.getPersonalizedColor());
	}
	
	/**
	 * Each tick, after delay milliseconds on a Handler bound to the calling thread, adds 30 to the
	 * displayed value, clamps it and schedules the next tick. For a team value of 95 and delay 10
	 * the header shows 30, 60, 90, 95 and then stops.
	 */
	private static void updateTeamValue(final TextView v, final int delay){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showedTeamValue += 30;
				// Clamping makes the displayed value land exactly on the team value; without it
				// the equality check below would never match and ticks would continue forever.
				if(showedTeamValue > UserManager.getInstance().getUser().getTeamValue()) showedTeamValue = UserManager.getInstance().getUser().getTeamValue();
				v.setText(Functions.formatNumber(showedTeamValue));
				if(UserManager.getInstance().getUser().getTeamValue() != showedTeamValue) updateTeamValue(v,delay);
			}
		}, delay);
	}
	
	public void show(final MiInterfaz interfaz, Context ctx){
		// Restarts the counter, otherwise a second opening would resume from the previous final
		// value.
		showedTeamValue = 0;
		// Transitions stay blocked until the goalkeeper row, if any, has been laid out; the runnable
		// posted below lifts the block, or it is lifted at once when there is no goalkeeper.
		interfaz.setTransition(true);
		final View view = Layer.inflar(ctx, R.layout.team_value, null,false);
		if(view == null) return;
		// close removes the layer by this id, so it must match the id computed there.
		view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.team_value));
		
		defensas.clear();
		medios.clear();
		delanteros.clear();
		Footballer portero = null;
		
		// Each called-up player goes into the value list and into at most one position list; a
		// second goalkeeper would replace the first, and other position types are only kept for
		// the value pick.
		for(Footballer jugador : UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP)){
			footballers.add(jugador);
			switch (jugador.getPositionType()) {
			case GOALKEEPER:
				portero = jugador;
				break;
			case DEFENSE:
				defensas.add(jugador);
				break;
			case MIDFIELDER:
				medios.add(jugador);
				break;
			case FORWARD:
				delanteros.add(jugador);
				break;

			default:
				break;
			}
		}
		
		Collections.sort(defensas, new Functions.FieldIdComparator());
		Collections.sort(medios, new Functions.FieldIdComparator());
		Collections.sort(delanteros, new Functions.FieldIdComparator());
		Collections.sort(footballers, new Functions.PlayerValueComparator());
		
		// Null when nobody is called up, so no equals check below can match and no flame icon is
		// shown.
		Footballer masCaro = footballers.isEmpty() ? null : footballers.get(0);
		footballers.clear();
		
		View jugadorVista;
		if(portero != null){
		jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) view.findViewById(R.id.team_value_ll_portero), false);
		loadPlayer(jugadorVista,portero);
		// A lone goalkeeper never needs the plus separator.
		jugadorVista.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
		if(portero.equals(masCaro)) jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
		else jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.team_value_ll_portero)).addView(jugadorVista);
		jugadorVista.post(new Runnable() {
			@Override
			public void run() {
				interfaz.setTransition(false);
			}
		});
		jugadorVista.requestLayout();
		} else interfaz.setTransition(false);
		
		int valorDefensas = 0;
		for(int i=0; i<defensas.size(); i++){
			// Rows of five or more defenders use the small item layout so they fit; four or fewer
			// use the normal one.
			if(defensas.size() < 5) jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) view.findViewById(R.id.team_value_ll_defensas), false);
			else jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value_small, (LinearLayout) view.findViewById(R.id.team_value_ll_defensas), false);
			valorDefensas += defensas.get(i).getPlayerValue();
			loadPlayer(jugadorVista,defensas.get(i));
			// The plus icon is hidden on the last entry, so a row of n players shows it n-1 times.
			if(i==defensas.size()-1) jugadorVista.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
			if(defensas.get(i).equals(masCaro)) jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
			else jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
			jugadorVista.requestLayout();
			((LinearLayout) view.findViewById(R.id.team_value_ll_defensas)).addView(jugadorVista);
		}
		int valorCentrocampistas = 0;
		for(int i=0; i<medios.size(); i++){
			if(medios.size() < 5) jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) view.findViewById(R.id.team_value_ll_centrocampistas), false);
			else jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value_small, (LinearLayout) view.findViewById(R.id.team_value_ll_centrocampistas), false);
			valorCentrocampistas += medios.get(i).getPlayerValue();
			loadPlayer(jugadorVista,medios.get(i));
			if(i==medios.size()-1) jugadorVista.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
			if(medios.get(i).equals(masCaro)) jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
			else jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
			jugadorVista.requestLayout();
			((LinearLayout) view.findViewById(R.id.team_value_ll_centrocampistas)).addView(jugadorVista);
		}
		int valorDelanteros = 0;
		for(int i=0; i<delanteros.size(); i++){
			// Forwards always use the normal item layout regardless of how many there are.
			jugadorVista = Layer.inflar(ctx, R.layout.item_jugador_team_value, (LinearLayout) view.findViewById(R.id.team_value_ll_delanteros), false);
			valorDelanteros += delanteros.get(i).getPlayerValue();
			loadPlayer(jugadorVista,delanteros.get(i));
			if(i==delanteros.size()-1) jugadorVista.findViewById(R.id.item_jugador_iv_mas).setVisibility(View.GONE);
			if(delanteros.get(i).equals(masCaro)) jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.VISIBLE);
			else jugadorVista.findViewById(R.id.item_jugador_iv_onfire).setVisibility(View.GONE);
			jugadorVista.requestLayout();
			((LinearLayout) view.findViewById(R.id.team_value_ll_delanteros)).addView(jugadorVista);
		}
		
		interfaz.setLayer(view);
		
		view.findViewById(R.id.team_value_rl_header).setBackgroundColor(Functions.getPersonalizedColor());
		
		loadTexts(view);
		
		// With no goalkeeper the section shows 0.
		setValueInfo(view.findViewById(R.id.team_value_ll_portero_section),portero != null ? portero.getPlayerValue() : 0);
		setValueInfo(view.findViewById(R.id.team_value_ll_defensas_section),valorDefensas);
		setValueInfo(view.findViewById(R.id.team_value_ll_centrocampistas_section),valorCentrocampistas);
		setValueInfo(view.findViewById(R.id.team_value_ll_delanteros_section),valorDelanteros);
		
		final TextView tvValue = (TextView) view.findViewById(R.id.team_value_tv_teamvalue);
		// Starts at zero because the count-up only begins when the header's enter animation calls
		// back below.
		tvValue.setText("0");
		TeamValueAnimations.showEnterHeader(view, new Runnable(){
			@Override
			public void run() {
				updateTeamValue(tvValue,10);
			}
		});
		TeamValueAnimations.showHeaderFlashes(view);
		// Tapping anywhere on the content closes the layer through the same path as the back
		// button.
		view.findViewById(R.id.team_value_rl_content).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				close(interfaz);
			}	
		});

		interfaz.checkBackRunnable(true, new Runnable() {
			@Override
			public void run() {
				close(interfaz);
			}
		});
	}
	
	/**
	 * Used for both the normal and small item layouts, so both must contain these view ids.
	 */
	public void loadPlayer(View vista, Footballer footballer) {
		((PlayerView) vista.findViewById(R.id.item_jugador_jv_cara_camiseta)).drawPlayer(footballer, true, UserManager.getInstance().getUser().getFranchiseId());
		((TextView) vista.findViewById(R.id.item_jugador_tv_nombre)).setText(footballer.getNickname());
		((TextView) vista.findViewById(R.id.item_jugador_team_value_tv_value)).setText(Functions.formatNumber(footballer.getPlayerValue()));
		((TextView) vista.findViewById(R.id.item_jugador_team_value_tv_value)).setTextColor(Functions.getPersonalizedColor());
	}
}
