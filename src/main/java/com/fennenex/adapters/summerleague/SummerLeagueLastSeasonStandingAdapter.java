/*
 * Loads last season's league ranking from the database once, in the constructor, sorts it with
 * Functions.VictoriesRankingComparator and serves it to a sticky-header list. getView binds one
 * RankingLiga per position through a recycled ViewHolder and highlights the row whose id matches
 * the user's franchise team id. getHeaderId groups rows by conference. getHeaderView shows the
 * ranking header image only for position 0. The list is filled only in the constructor, so new
 * database data needs a new adapter.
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

public class SummerLeagueLastSeasonStandingAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	private final LayoutInflater inflater;
	/**
	 * Kept as a weak reference; getView reads colors through it for every row that is not the
	 * user's team.
	 */
	WeakReference<Context> cxt;
	/**
	 * Rows in display order after sorting, so list index, adapter position and shown rank (index +
	 * 1) all line up.
	 */
	private ArrayList<RankingLiga> ranking;

	public SummerLeagueLastSeasonStandingAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		cxt = new WeakReference<>(context);
		
		//si el array no existe, lo inicializo
		if(ranking==null)
			ranking = new ArrayList<>();
		
		//me traigo de la BD el ultimo historico y lo guardo en el ranking
		Cursor cursorRanking = Database.db.getRankingLastSeason();
		// An empty cursor makes moveToFirst return false, leaving the list empty and getCount at
		// 0.
		if(cursorRanking.moveToFirst()){
			do{
				RankingLiga rankingLiga = new RankingLiga(cursorRanking);
				ranking.add(rankingLiga);
			}while(cursorRanking.moveToNext());
		}
		cursorRanking.close();

		Functions.myLog("rank", "_---------NO ORDEN------------_");
		for(RankingLiga liga : ranking)
			Functions.myLog("rank", "id:"+liga.getId() +" conf:"+ liga.getConference() + " points:"+liga.getPoints());
		Functions.myLog("rank", "_---------------------_");

		// The sort must run before any row is bound, since position decides the shown rank, the
		// footer row and the striping; Collections.sort is stable, so ties keep their database
		// order.
		Collections.sort(ranking, new Functions.VictoriesRankingComparator());

		Functions.myLog("rank", "_---------- ORDEN -----------_");
		for(RankingLiga liga : ranking)
			Functions.myLog("rank", "id:"+liga.getId() +" conf:"+ liga.getConference() + " points:"+liga.getPoints());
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
		// The id is just the position, not the team id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingLiga rankingLiga = ranking.get(position);
		ViewHolder holder;
		// A recycled view already carries its ViewHolder as a tag, so the findViewById lookups run
		// only when a row is first inflated.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_liga_standing, parent, false);

			holder.item_liga_standing_iv_background = (ImageView) convertView.findViewById(R.id.item_liga_standing_iv_background);
			holder.pos = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_position);
			holder.logo = (ImageView) convertView.findViewById(R.id.item_liga_standing_iv_team);
			holder.team = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_team);
			holder.tvPlayedGames = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_played_games);
			holder.tvWon = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_won);
			holder.tvLost = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_lost);
			holder.tvDraw = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_draw);
			holder.tvGoalDifference = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_goal_difference);
			holder.tvPoints = (TextView) convertView.findViewById(R.id.item_liga_standing_tv_points);

			holder.pie = convertView.findViewById(R.id.item_liga_footer_standing_iv);

			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		// Rank is one-based: position 0 shows "1".
		holder.pos.setText(Integer.toString(position+1));

		// The footer shows only under the last row, e.g. position 9 of 10; the GONE branch is
		// needed because a recycled view may have been the last row before.
		if(position==ranking.size()-1)
			holder.pie.setVisibility(View.VISIBLE);
		else
			holder.pie.setVisibility(View.GONE);

		// When no team matches the id, the abbreviation text is not set.
		Equipo equipo = Functions.getTeamById(rankingLiga.getId());
		if(equipo!=null)
			holder.team.setText(equipo.siglas);
		
		holder.tvPlayedGames.setText(Functions.formatNumber(rankingLiga.getPlayedGames()));
		holder.tvWon.setText(Functions.formatNumber(rankingLiga.getWins()));
		holder.tvLost.setText(Functions.formatNumber(rankingLiga.getLosses()));
		holder.tvDraw.setText(Functions.formatNumber(rankingLiga.getDraws()));
		holder.tvGoalDifference.setText(Functions.formatNumber(rankingLiga.getGoal_difference()));
		holder.tvPoints.setText(Functions.formatNumber(rankingLiga.getPoints()));

		// The user's team row gets its own background, tinted with the color derived from the same
		// team id.
		if(rankingLiga.getId()== UserManager.getInstance().getUser().getIdFranchiseTeamBattle()){
			holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_you);
			holder.item_liga_standing_iv_background.setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		}else {

			// Other rows clear the tint, which a recycled highlighted row may still carry, and
			// reset the text colors before choosing a striped background.
			int gris = cxt.get().getResources().getColor(R.color.liga_color_gris_calendario);
			holder.item_liga_standing_iv_background.clearColorFilter();
			holder.pos.setTextColor(cxt.get().getResources().getColor(R.color.blanco_textos));
			holder.tvPlayedGames.setTextColor(gris);
			holder.tvWon.setTextColor(gris);
			holder.tvLost.setTextColor(gris);
			holder.tvDraw.setTextColor(gris);
			holder.tvGoalDifference.setTextColor(gris);
			holder.tvPoints.setTextColor(gris);

			// Even positions use row_1 and odd ones row_2, so ranks 1, 3, 5 share one background.
			if (position % 2 == 0)
				holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_1);
			else
				holder.item_liga_standing_iv_background.setImageResource(R.drawable.summer_standings_row_2);
		}

        // The flag file name is built from the team id, e.g. id 7 requests "battle_flag_7.png"
        // through the CDN config.
        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_"+rankingLiga.getId()+".png"), holder.logo);

        holder.logo.setBackgroundColor(Functions.getPersonalizedColor(rankingLiga.getId()));

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_liga_header_standing, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.item_liga_header_standing_iv);
			convertView.setTag(holder);
		} else
			holder = (HeaderViewHolder) convertView.getTag();

		// Only the header for position 0 shows the image; every other header is hidden.
		if (position==0){
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.summer_standings_header_ranking);
		}
		else
			holder.img.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same conference value share one sticky header.
		return ranking.get(position).getConference();
	}

	/**
	 * Holds the row's child views so getView can rebind them without searching the layout again.
	 */
	class ViewHolder{
		ImageView item_liga_standing_iv_background;
		TextView pos, team, tvPlayedGames, tvWon, tvLost, tvDraw, tvGoalDifference, tvPoints;
		ImageView logo;
		View pie;
	}

	class HeaderViewHolder{
		ImageView img;
	}
	
}
