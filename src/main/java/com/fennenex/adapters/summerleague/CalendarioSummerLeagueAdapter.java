/*
 * Renders league matches as calendar rows in an Android list, choosing a layout for each match
 * from its state code: 1 shows a finished score, 2 shows an upcoming day and time, and 0 shows a
 * live label. The adapter keeps the very list it was given and reads from it on every call. As a
 * result, clear() and any edits made through getList() change the same list that the rows are
 * drawn from. After the state branches, each row also gets a bar that is highlighted and tinted
 * with the team's personalized color when the current user's team, taken from UserManager, plays
 * in that match. getFirstLive scans the same list to find where a live match sits.
 */
package com.fennenex.adapters.summerleague;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.CalendarioLiga;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.views.FontTextView;
import com.fennenex.tools.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CalendarioSummerLeagueAdapter extends BaseAdapter{
	/**
	 * The empty list is replaced in the constructor, which stores the caller's reference without
	 * copying, so the caller and this adapter share one list.
	 */
	private ArrayList<CalendarioLiga> list = new ArrayList<CalendarioLiga>(); 
	
	public CalendarioSummerLeagueAdapter(ArrayList<CalendarioLiga>  list) {
		this.list = list;
	}

	/**
	 * Returns the index of the first match in state 0. The counter rises once per element before
	 * the check, so when no match is live the loop runs out and the last index (size-1) is
	 * returned, and an empty list gives -1. For example, states [1,1,0,2] give 2, and states [1,2]
	 * give 1.
	 */
	public int getFirstLive() {
		int position=-1;
		for(CalendarioLiga partido : list){
			position++;
			if(partido.getEstadoPartido()==0){
				break;
			}
		}
		return position;
	}
	
	/**
	 * Empties the shared list, so the list the caller passed in is emptied too.
	 */
	public void clear(){
		list.clear();
	}
	
	/**
	 * Returns the adapter's own list rather than a copy, so changes made to it show up in later
	 * getView calls.
	 */
	public ArrayList<CalendarioLiga> getList(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CalendarioLiga getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot be used to tell rows apart.
	 */
	@Deprecated
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		
		final CalendarioLiga partido = list.get(position);
		if(partido == null) return null;
		
		// The layout is inflated only for a new row, and its child views are looked up once and
		// cached in a ViewHolder kept as the view's tag. Because recycled rows come back through
		// the else branch, each branch below has to set every visibility, color and typeface it
		// relies on, or values from an earlier match stay on screen.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summer_league_home_calendar, parent, false);
			holder.item_liga_home_partido_iv_bar = (ImageView) convertView.findViewById(R.id.item_liga_home_partido_iv_bar);
			holder.item_liga_home_partido_iv_bar_colour = (ImageView) convertView.findViewById(R.id.item_liga_home_partido_iv_bar_colour);
			
			holder.item_liga_home_partido_tv_fecha = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_fecha);
			
			holder.item_liga_home_partido_tv_life_equipos = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_life_equipos);
			
			holder.item_liga_home_partido_ll_pasado_equipos = (LinearLayout) convertView.findViewById(R.id.item_liga_home_partido_ll_pasado_equipos);
			holder.item_liga_home_partido_tv_pasado_home_team = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_pasado_home_team);
			holder.item_liga_home_partido_tv_pasado_away_team = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_pasado_away_team);
			holder.item_liga_home_partido_tv_pasado_home_result = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_pasado_home_result);
			holder.item_liga_home_partido_tv_pasado_away_result = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_pasado_away_result);

			
			holder.item_liga_home_partido_ll_futuro_equipos = (LinearLayout) convertView.findViewById(R.id.item_liga_home_partido_ll_futuro_equipos);
			holder.item_liga_home_partido_tv_futuro_equipos = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_futuro_equipos);
			holder.item_liga_home_partido_tv_futuro_fecha_mes = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_futuro_fecha_mes);
			holder.item_liga_home_partido_tv_futuro_fecha_dia = (TextView) convertView.findViewById(R.id.item_liga_home_partido_tv_futuro_fecha_dia);
			
		
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Finished match: only the past-result block stays visible.
		if(partido.getEstadoPartido()==1){//pasado

			holder.item_liga_home_partido_ll_futuro_equipos.setVisibility(View.GONE);
			holder.item_liga_home_partido_ll_pasado_equipos.setVisibility(View.VISIBLE);
			holder.item_liga_home_partido_tv_life_equipos.setVisibility(View.GONE);
			
			// The side with more points gets white bold text and the other side gets gray regular
			// text. Equal points fall to the else branch, so a tie styles the away side as the
			// bold one. The branch for a home win sets all padding back to 0, which clears the -3
			// and 10 top offsets a recycled row may carry from the else branch.
			if(partido.getHome_pts()>partido.getVisitor_pts()){//ganado
				//home team
				holder.item_liga_home_partido_tv_pasado_home_team.setTextColor(parent.getContext().getResources().getColor(R.color.blanco_textos));
				holder.item_liga_home_partido_tv_pasado_home_team.setTypeface(FontTextView.DefaultBoldFont,Typeface.BOLD);
				holder.item_liga_home_partido_tv_pasado_home_team.setPadding(0, 0, 0, 0);
				
				//away team
				holder.item_liga_home_partido_tv_pasado_away_team.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
				holder.item_liga_home_partido_tv_pasado_away_team.setTypeface(FontTextView.DefaultFont);
				holder.item_liga_home_partido_tv_pasado_away_team.setPadding(0, 0, 0, 0);
				
				//home result
				holder.item_liga_home_partido_tv_pasado_home_result.setTextColor(parent.getContext().getResources().getColor(R.color.blanco_textos));
				holder.item_liga_home_partido_tv_pasado_home_result.setTypeface(FontTextView.DefaultBoldFont,Typeface.BOLD);
				holder.item_liga_home_partido_tv_pasado_home_result.setPadding(0, 0, 0, 0);
				//away result
				holder.item_liga_home_partido_tv_pasado_away_result.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
				holder.item_liga_home_partido_tv_pasado_away_result.setTypeface(FontTextView.DefaultFont);
				holder.item_liga_home_partido_tv_pasado_away_result.setPadding(0, 0, 0, 0);
			}else{
				//home team
				holder.item_liga_home_partido_tv_pasado_home_team.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
				holder.item_liga_home_partido_tv_pasado_home_team.setTypeface(FontTextView.DefaultFont);
				holder.item_liga_home_partido_tv_pasado_home_team.setPadding(0, -3, 0, 0);
				//away team
				holder.item_liga_home_partido_tv_pasado_away_team.setTextColor(parent.getContext().getResources().getColor(R.color.blanco_textos));
				holder.item_liga_home_partido_tv_pasado_away_team.setTypeface(FontTextView.DefaultBoldFont,Typeface.BOLD);
				holder.item_liga_home_partido_tv_pasado_away_team.setPadding(0, 10, 0, 0);
				
				//home result
				holder.item_liga_home_partido_tv_pasado_home_result.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
				holder.item_liga_home_partido_tv_pasado_home_result.setTypeface(FontTextView.DefaultFont);
				holder.item_liga_home_partido_tv_pasado_home_result.setPadding(0, -3, 0, 0);
				//away result
				holder.item_liga_home_partido_tv_pasado_away_result.setTextColor(parent.getContext().getResources().getColor(R.color.blanco_textos));
				holder.item_liga_home_partido_tv_pasado_away_result.setTypeface(FontTextView.DefaultBoldFont,Typeface.BOLD);
				holder.item_liga_home_partido_tv_pasado_away_result.setPadding(0, 10, 0, 0);
			}
			
			// Team abbreviations come from Functions.getTeamById, using the home and visitor ids,
			// and the scores are written as plain integers.
			holder.item_liga_home_partido_tv_pasado_home_team.setText(Functions.getTeamById(partido.getId_team_home()).siglas);
			holder.item_liga_home_partido_tv_pasado_away_team.setText(Functions.getTeamById(partido.getId_team_visitor()).siglas);
			holder.item_liga_home_partido_tv_pasado_home_result.setText(Integer.toString(partido.getHome_pts()));
			holder.item_liga_home_partido_tv_pasado_away_result.setText(Integer.toString(partido.getVisitor_pts()));
			
			// Takes the first three letters of the weekday name in the default locale and
			// uppercases them. For example, a Tuesday in an English locale gives "TUE FINAL".
			holder.item_liga_home_partido_tv_fecha.setText(new SimpleDateFormat("EEEE").format(partido.getGame_date_time()).substring(0, 3).toUpperCase()+" FINAL");
			holder.item_liga_home_partido_tv_fecha.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
		}
		else if(partido.getEstadoPartido()==2){//futuro
			// Upcoming match: only the future block is shown, with both abbreviations stacked on
			// two lines.
			holder.item_liga_home_partido_ll_futuro_equipos.setVisibility(View.VISIBLE);
			holder.item_liga_home_partido_ll_pasado_equipos.setVisibility(View.GONE);
			holder.item_liga_home_partido_tv_life_equipos.setVisibility(View.GONE);
			
			holder.item_liga_home_partido_tv_futuro_equipos.setText(Functions.getTeamById(partido.getId_team_home()).siglas+"\n"+Functions.getTeamById(partido.getId_team_visitor()).siglas);
			// Day of the month as two digits, e.g. "07".
			holder.item_liga_home_partido_tv_futuro_fecha_dia.setText(new SimpleDateFormat("dd").format(partido.getGame_date_time()));
			// The fecha_mes view receives the three-letter weekday, formed the same way as in the
			// finished branch, and not a month.
			holder.item_liga_home_partido_tv_futuro_fecha_mes.setText(new SimpleDateFormat("EEEE").format(partido.getGame_date_time()).substring(0, 3).toUpperCase());
			// The time is formatted in 24-hour form in the device's default time zone, and " ET"
			// is appended as fixed text. For example, a game at 19:30 local time gives "19:30 ET".
			holder.item_liga_home_partido_tv_fecha.setText(new SimpleDateFormat("HH:mm").format(partido.getGame_date_time()).toString().toUpperCase()+" ET");	
			holder.item_liga_home_partido_tv_futuro_equipos.setTextColor(Color.WHITE);
			holder.item_liga_home_partido_tv_futuro_fecha_dia.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
			holder.item_liga_home_partido_tv_futuro_fecha_mes.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
			holder.item_liga_home_partido_tv_fecha.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
			
			
		}
		else if(partido.getEstadoPartido()==0){//en directo
			// Live match: both blocks are hidden, the single live view shows the two
			// abbreviations, and the date line shows the text Lang returns for the
			// "liga"/"en_directo" key.
			holder.item_liga_home_partido_ll_futuro_equipos.setVisibility(View.GONE);
			holder.item_liga_home_partido_ll_pasado_equipos.setVisibility(View.GONE);
			holder.item_liga_home_partido_tv_life_equipos.setVisibility(View.VISIBLE);
			holder.item_liga_home_partido_tv_life_equipos.setText(Functions.getTeamById(partido.getId_team_home()).siglas+"\n"+Functions.getTeamById(partido.getId_team_visitor()).siglas);
			holder.item_liga_home_partido_tv_fecha.setText(Lang.get("liga", "en_directo"));	
			// When the user's team plays in this match, both the teams text and the date line take
			// that team's personalized color. Otherwise only the date line is set to gray.
			if(partido.getId_team_home()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle()  || partido.getId_team_visitor()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle()){
				int color = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
				holder.item_liga_home_partido_tv_life_equipos.setTextColor(color);
				holder.item_liga_home_partido_tv_fecha.setTextColor(color);
			}else{
				holder.item_liga_home_partido_tv_fecha.setTextColor(parent.getContext().getResources().getColor(R.color.liga_color_gris_calendario));
			}
		}
		
		//BAR
		if(partido.getId_team_home()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle()  || partido.getId_team_visitor()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle()){
			// Runs after the state branches for every row. A state other than 0, 1 or 2 matches no
			// branch, so for such a row only this bar is updated.
			holder.item_liga_home_partido_iv_bar.setImageResource(R.drawable.summer_calendar_sign_on_effects);
			holder.item_liga_home_partido_iv_bar_colour.setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
			holder.item_liga_home_partido_iv_bar_colour.setVisibility(View.VISIBLE);
		}else{
			holder.item_liga_home_partido_iv_bar.setImageResource(R.drawable.summer_calendar_sign_off);
			// INVISIBLE rather than GONE, so the colour strip keeps its space in the layout and
			// the rows stay aligned.
			holder.item_liga_home_partido_iv_bar_colour.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the child views of one inflated row, so that getView does not call findViewById again
	 * when the row is reused.
	 */
	private class ViewHolder{
		ImageView item_liga_home_partido_iv_bar;
		ImageView item_liga_home_partido_iv_bar_colour;
		TextView item_liga_home_partido_tv_fecha;
		
		TextView item_liga_home_partido_tv_life_equipos;
		
		LinearLayout item_liga_home_partido_ll_pasado_equipos;
		TextView item_liga_home_partido_tv_pasado_home_team;
		TextView item_liga_home_partido_tv_pasado_away_team;
		TextView item_liga_home_partido_tv_pasado_home_result;
		TextView item_liga_home_partido_tv_pasado_away_result;
				
		LinearLayout item_liga_home_partido_ll_futuro_equipos;
		TextView item_liga_home_partido_tv_futuro_equipos;
		TextView item_liga_home_partido_tv_futuro_fecha_mes;
		TextView item_liga_home_partido_tv_futuro_fecha_dia;		
	}
	

	

}
