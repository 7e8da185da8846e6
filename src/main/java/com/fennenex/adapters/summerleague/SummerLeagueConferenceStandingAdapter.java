/*
 * Builds a standings table from database rows, sorted once when the adapter is created, and shows
 * it in a list with sticky group headers. The constructor reads every row of
 * Database.db.getRankingFranquicia() into RankingLiga objects and logs them before and after
 * sorting them with Functions.GroupVictoriesRankingComparator. No code shown here reloads the list
 * afterwards. getView fills each row from the sorted list and highlights the current user's team,
 * while getHeaderId and getHeaderView group the rows by conference number. Row numbering and
 * footer placement are worked out from list positions, treating the list as two halves.
 */
package com.fennenex.adapters.summerleague;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.summerleague.RankingLiga;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.stickylistheaders.StickyListHeadersAdapter;
import com.fennenex.tools.Functions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class SummerLeagueConferenceStandingAdapter  extends BaseAdapter implements StickyListHeadersAdapter {
	private final LayoutInflater inflater;
	/**
	 * Held weakly, so the adapter does not keep the Context reachable. getView reads colors
	 * through it for rows that are not the user's.
	 */
	WeakReference<Context> cxt;
	private ArrayList<RankingLiga> ranking;
	
	public SummerLeagueConferenceStandingAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		cxt =  new WeakReference<Context>(context);

		// The field has no initializer, so it is always null here and a new list is always
		// created.
		if(ranking == null) ranking = new ArrayList<RankingLiga>();
		Cursor cursor = Database.db.getRankingFranquicia();
		// moveToFirst returns false on an empty cursor, which leaves the list empty. The cursor is
		// closed once the rows are read.
		if (cursor.moveToFirst()){
			do{
				RankingLiga item = new RankingLiga(cursor);
				ranking.add(item);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		
		
		Functions.myLog("rank", "_---------NO ORDEN------------_");
		for(RankingLiga item : ranking){
			Functions.myLog("rank", "id:"+item.getId()+" conf:"+item.getConference()+" points:"+ item.getPoints());
		}
		Functions.myLog("rank", "_---------------------_");
		
		// getView's numbering, footers and headers all depend on the order this sort produces,
		// with each conference's rows kept together.
		Collections.sort(ranking, new Functions.GroupVictoriesRankingComparator());
		
		Functions.myLog("rank", "_---------- ORDEN -----------_");
		for(RankingLiga item : ranking){
			Functions.myLog("rank", "id:"+item.getId()+" conf:"+item.getConference()+" points:"+ item.getPoints());
		}
		Functions.myLog("rank", "_---------------------_");
	}
	
	@Override
	public int getCount() {
		return ranking.size();
	}

	@Override
	public Object getItem(int position) {
		return ranking.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the sorted order and not the team.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final RankingLiga rankingItem= ranking.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_liga_standing, parent, false);
			
			holder.item_liga_standing_iv_background= (ImageView) convertView.findViewById(R.id.item_liga_standing_iv_background);
			
			holder.pos = (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_position);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_liga_standing_iv_team);
			holder.team = (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_team);
			holder.tvPlayedGames =  (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_played_games);
			holder.tvWon = (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_won);
			holder.tvLost =  (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_lost);
			holder.tvDraw =  (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_draw);
			
			holder.tvGoalDifference =  (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_goal_difference);
			holder.tvPoints =  (TextView) convertView
					.findViewById(R.id.item_liga_standing_tv_points);
			
			holder.pie=convertView
					.findViewById(R.id.item_liga_footer_standing_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//position within the conference
			if(rankingItem.getConference()==1){
				// Conference 1 counts from index 0, and the other conference subtracts 5, which
				// makes index 6 show 1. For example, index 8 shows 3.
				holder.pos.setText((position+1)+"");
			}else{
				holder.pos.setText((position-5)+"");
			}
		
		//pie
		if(position==((ranking.size()/2)-1) ||  position ==(ranking.size()-1)){
			// A footer appears on the last row of each half. With 12 rows that is indices 5 and
			// 11, and with 11 rows integer division gives indices 4 and 10.
			holder.pie.setVisibility(View.VISIBLE);
		}else{
			holder.pie.setVisibility(View.GONE);
		}
		
		Equipo equipo = Functions.getTeamById(rankingItem.getId());
		// If no team matches the id, the text is left unchanged, which on a recycled row is the
		// previous team's abbreviation.
		if(equipo!=null){
			holder.team.setText(equipo.siglas);
		}
		holder.tvPlayedGames.setText(Functions.formatNumber(rankingItem.getPlayedGames()));
		holder.tvWon.setText(Functions.formatNumber(rankingItem.getWins()));
		holder.tvLost.setText(Functions.formatNumber(rankingItem.getLosses()));
		holder.tvDraw.setText(Functions.formatNumber(rankingItem.getDraws()));
		holder.tvGoalDifference.setText(Functions.formatNumber(rankingItem.getGoal_difference()));
		holder.tvPoints.setText(Functions.formatNumber(rankingItem.getPoints()));

		// The user's row gets a highlight background tinted with the team's color, and its text
		// colors are not set in this branch.
		if(rankingItem.getId()==UserManager.getInstance().getUser().getIdFranchiseTeamBattle()){//mi equipo
			holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_you);
			holder.item_liga_standing_iv_background.setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		}else{
			int grisCalendario=cxt.get().getResources().getColor(R.color.liga_color_gris_calendario);	
			// Other rows clear any tint left by a recycled highlight row and reset the text
			// colors.
			holder.item_liga_standing_iv_background.clearColorFilter();
			holder.pos.setTextColor(cxt.get().getResources().getColor(R.color.blanco_textos));
			holder.tvPlayedGames.setTextColor(grisCalendario);
			holder.tvWon.setTextColor(grisCalendario);
			holder.tvLost.setTextColor(grisCalendario);
			holder.tvDraw.setTextColor(grisCalendario);
			holder.tvGoalDifference.setTextColor(grisCalendario);
			holder.tvPoints.setTextColor(grisCalendario);	
			// Alternates the two row backgrounds by position, so index 0 uses row_1 and index 1
			// uses row_2.
			if(position%2 == 0) {
				holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_1);
			} else {
				holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_2);
			}
		}
		
		// The flag image URL is built from the team id through Config.cdn, and the team color is
		// painted behind the image view.
		ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_"+rankingItem.getId()+".png"), holder.logo);
		holder.logo.setBackgroundColor(Functions.getPersonalizedColor(rankingItem.getId()));
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView item_liga_standing_iv_background; 
		TextView pos;
		ImageView logo;
		TextView team;
		TextView tvPlayedGames;
		TextView tvWon;
		TextView tvLost;
		TextView tvDraw;
		TextView tvGoalDifference;
		TextView tvPoints;
		View pie;
	}
	
	

	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_liga_header_standing, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.item_liga_header_standing_iv);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// The header image is chosen by conference. A value other than 1 or 2 leaves a recycled
		// header's previous image in place.
		int country = ranking.get(position).getConference();

		switch (country) {
		case 1:
			holder.img.setImageResource(R.drawable.summer_standings_header_group_1);
			break;
		case 2:
			holder.img.setImageResource(R.drawable.summer_standings_header_group_2);
			break;
		}
		
		return convertView;
	}
	
	@Override
	public long getHeaderId(int position) {
		// Rows with the same conference number return the same id, which is what groups them under
		// one header.
		return ranking.get(position).getConference();
	}
	
	class HeaderViewHolder {
		ImageView img;
		
	}
}
