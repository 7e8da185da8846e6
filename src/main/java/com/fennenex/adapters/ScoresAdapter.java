/*
 * Shows a calendar strip of league games, one row per Scores entry, with at most one row marked as
 * selected. The adapter keeps the list it was given rather than a copy, so clear and getList act
 * on the caller's list. getView formats each game's number, weekday, day and time. It then colours
 * the row from the state Functions.getEstadoPartidoLiga returns and from whether the entry's
 * isPlays flag is set, using the user's personalized team colour when it is. setSelectedItem
 * stores the selected position and redraws, and getView shows the marker on that row.
 */
package com.fennenex.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.summerleague.Scores;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScoresAdapter extends BaseAdapter{

	private ArrayList<Scores> list;
	/**
	 * -1 means no row is selected, since no list position equals it.
	 */
	private int item_selected = -1;
	
	public ScoresAdapter(ArrayList<Scores> list){
		this.list = list;
	}
	
	public void setSelectedItem(int position){
		item_selected = position;
		// Redraws the list so the marker moves to the new row at once.
		notifyDataSetChanged();
	}
	
	public int getSelecteIted(){
		return item_selected;
	}
	
	public void clear(){
		// Empties the same list object the caller passed in; no redraw is triggered here.
		list.clear();
	}
	public ArrayList<Scores> getList(){
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Scores getItem(int position) {
		return list.get(position);
	}

	@Deprecated
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Scores g = getItem(position);
		
		// A null entry yields a null row instead of a bound view.
		if(g == null)
			return null;
		
		View row;
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			// Rows are inflated once and their children cached in a ViewHolder tag, so recycled
			// rows skip the lookups.
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summer_league_scores_calendar, parent, false);
			vh.item_liga_scores_calendar_iv_bar_colour = (ImageView) row.findViewById(R.id.item_liga_scores_calendar_iv_bar_colour);
			vh.item_liga_scores_calendar_iv_bar = (ImageView) row.findViewById(R.id.item_liga_scores_calendar_iv_bar);
			vh.item_liga_scores_calendar_tv_game_text = (TextView) row.findViewById(R.id.item_liga_scores_calendar_tv_game_text);
			vh.item_liga_scores_calendar_tv_game_num = (TextView) row.findViewById(R.id.item_liga_scores_calendar_tv_game_num);
			vh.item_liga_scores_calendar_tv_day_name = (TextView) row.findViewById(R.id.item_liga_scores_calendar_tv_day_name);
			vh.item_liga_scores_calendar_tv_day_num = (TextView) row.findViewById(R.id.item_liga_scores_calendar_tv_day_num);
			vh.item_liga_scores_calendar_tv_time = (TextView) row.findViewById(R.id.item_liga_scores_calendar_tv_time);
			vh.item_liga_scores_calendar_iv_day_sel_back = (ImageView) row.findViewById(R.id.item_liga_scores_calendar_iv_day_sel_back);
			vh.item_liga_scores_calendar_iv_day_sel = (ImageView) row.findViewById(R.id.item_liga_scores_calendar_iv_day_sel);
			vh.item_liga_scores_calendar_rl_day_sel = (RelativeLayout) row.findViewById(R.id.item_liga_scores_calendar_rl_day_sel);
			row.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
			row = convertView;
		}		
		
		// The marker is hidden on unselected rows because a recycled row may have been the
		// selected one. Its back colour is the team colour only when isPlays is set and the state
		// is 0; otherwise it is white.
		if(item_selected == position){
			vh.item_liga_scores_calendar_rl_day_sel.setVisibility(View.VISIBLE);
			if(g.isPlays()  && Functions.getEstadoPartidoLiga(g.getGame_mktime(), g.getRound() != 0) == 0)
				vh.item_liga_scores_calendar_iv_day_sel_back.setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
			else
				vh.item_liga_scores_calendar_iv_day_sel_back.setBackgroundColor(Color.WHITE);
			vh.item_liga_scores_calendar_iv_day_sel.setImageResource(R.drawable.summer_calendar_arrow_effects);
		}else{
			vh.item_liga_scores_calendar_rl_day_sel.setVisibility(View.GONE);
		}
		
		vh.item_liga_scores_calendar_tv_game_text.setText("GAM");
		// Game numbers below 10 get a leading zero, e.g. 5 shows "05" and 12 shows "12".
		vh.item_liga_scores_calendar_tv_game_num.setText(g.getGame() > 9 ? g.getGame()+"" : "0"+g.getGame()+"");
		// The full weekday name in the default locale is cut to three letters and uppercased, e.g.
		// "Monday" gives "MON"; substring needs a name of at least three letters.
		vh.item_liga_scores_calendar_tv_day_name.setText( new SimpleDateFormat("EEEE").format( g.getGame_date_time()).substring(0,3).toUpperCase());
		vh.item_liga_scores_calendar_tv_day_num.setText(new SimpleDateFormat("dd").format(g.getGame_date_time()));
		// "HH" is the 24-hour field, so 14:30 shows "14:30 PM ET" with the am/pm marker after it;
		// " ET" is fixed text appended to the formatted time.
		vh.item_liga_scores_calendar_tv_time.setText((new SimpleDateFormat("HH:mm aa").format(g.getGame_date_time()).toString().toUpperCase())+" ET");
		
		// State 0 colours the bar and all texts with the team colour when isPlays is set, else
		// white. States 1 and 2 choose only the bar by isPlays and use the grey calendar colour
		// for all texts. Any other value changes neither bar nor text colours.
		switch(Functions.getEstadoPartidoLiga(g.getGame_mktime(), g.getRound() != 0)){
			case 0:
				if(g.isPlays()){
					int color = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle());
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_on_effects);
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundColor(color);
					
					vh.item_liga_scores_calendar_tv_game_text.setTextColor(color);
					vh.item_liga_scores_calendar_tv_game_num.setTextColor(color);
					vh.item_liga_scores_calendar_tv_day_name.setTextColor(color);
					vh.item_liga_scores_calendar_tv_day_num.setTextColor(color);
					vh.item_liga_scores_calendar_tv_time.setTextColor(color);
				}else{
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_off);
					// Setting a null background clears a colour left by a row with isPlays set
					// that used this view before.
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundDrawable(null);
					
					vh.item_liga_scores_calendar_tv_game_text.setTextColor(Color.WHITE);
					vh.item_liga_scores_calendar_tv_game_num.setTextColor(Color.WHITE);
					vh.item_liga_scores_calendar_tv_day_name.setTextColor(Color.WHITE);
					vh.item_liga_scores_calendar_tv_day_num.setTextColor(Color.WHITE);
					vh.item_liga_scores_calendar_tv_time.setTextColor(Color.WHITE);
				}
				break;
			case 1:
				if(g.isPlays()){
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_on_effects);
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
				}else{
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_off);
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundDrawable(null);
				}
				// The grey is looked up from the parent's resources for each text, so all five
				// texts share one colour.
				vh.item_liga_scores_calendar_tv_game_text.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_game_num.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_day_name.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_day_num.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_time.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				break;
			case 2:
				if(g.isPlays()){
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_on_effects);
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
				}else{
					vh.item_liga_scores_calendar_iv_bar.setImageResource(R.drawable.summer_calendar_sign_off);
					vh.item_liga_scores_calendar_iv_bar_colour.setBackgroundDrawable(null);
				}
				vh.item_liga_scores_calendar_tv_game_text.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_game_num.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_day_name.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_day_num.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				vh.item_liga_scores_calendar_tv_time.setTextColor(parent.getResources().getColor(R.color.liga_color_gris_calendario));
				break;
		}
		
		return row;
	}
	
	
	private class ViewHolder
	{
		ImageView item_liga_scores_calendar_iv_bar, item_liga_scores_calendar_iv_bar_colour, item_liga_scores_calendar_iv_day_sel_back, item_liga_scores_calendar_iv_day_sel;
		TextView item_liga_scores_calendar_tv_game_text, item_liga_scores_calendar_tv_game_num, item_liga_scores_calendar_tv_day_name, item_liga_scores_calendar_tv_day_num, item_liga_scores_calendar_tv_time;		
		RelativeLayout item_liga_scores_calendar_rl_day_sel;
	}
	
}
