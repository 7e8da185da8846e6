/*
 * Shows a league ranking table built from a JSON string passed in the fragment arguments, with two
 * tabs: the top of the ranking and the rows around the user. loadData parses the user's rank and
 * both row lists into fields, then draws the top table. loadTextos uses that rank and the "op"
 * argument to fill the labels and the header. The two tab labels switch the table between the
 * stored lists, and each switch also swaps the tab highlight colours. Rows for the top three
 * positions and the user's own row are painted in the team battle colour.
 */
package com.fennenex.core.summerleague;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.summerleague.RankingSeason;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.data.Data;
import com.fennenex.tools.Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummerLeagueRankingRanking extends CommonFragment implements FranchiseBattle{
	/**
	 * loadTextos sets the header only for these two values. Any other op, including the default 0,
	 * leaves the layout's header text as it is.
	 */
	public static final int OP_RANKING_PARTIDO = 1;
	public static final int OP_RANKING_TEMPORADA = 2;
	static final int BTN_IZQ=0;
	static final int BTN_DER=1;

	private int op;
	private String json;
	/**
	 * Starts empty so loadTextos can show a dash when the JSON gives no rank.
	 */
	private String myRank = "";
	private ArrayList<RankingSeason> rankingTop= new ArrayList<>();
	private ArrayList<RankingSeason> rankingAround= new ArrayList<>();
	private LinearLayout ll_tabla;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.inc_summer_league_ranking_ultimo, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getArguments()!=null){
			op = getArguments().getInt("op", 0);
			json = getArguments().getString("JSON", "");
			// With an empty JSON string nothing below runs: no table, no texts and no tab
			// listeners are set up.
			if(json.length() == 0)
				return;
		}
		//Se establece el borde con color teamBattle
		getView().findViewById(R.id.item_summer_league_ranking_bar_team_iv).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		ll_tabla = (LinearLayout)getView().findViewById(R.id.inc_summer_league_ranking_ultimo_ll_tabla);
		// loadData must run before loadTextos because it fills myRank, and it also draws the
		// initial top table.
		loadData();
		loadResources();
		loadTextos();
		loadListeners();
	}

	private void loadResources(){
		// Apart from this null check, the method does nothing.
		if(getView()==null) return;
	}

	private void loadTextos(){
		((TextView)getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_top)).setText(Lang.get(R.string.league_top10));
		((TextView)getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_mi_pos)).setText(String.format("%s: %s", Lang.get("daily_contest", "tu_posicion"), !myRank.equals("") && !myRank.equals("null")?myRank:"-"));
		if (op == OP_RANKING_TEMPORADA) {
			((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.league_regularSeason));
		}else if (op == OP_RANKING_PARTIDO){
			// State 0 shows the teams of the user's current match. Otherwise it shows the teams of
			// the last played match, or a plain "last game" label when there is none.
			if (Liga.getInstance().getMiPartido().getEstadoPartido() == 0){
				((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(String.format("%s vs %s",
						Functions.getTeamById(Liga.getInstance().getMiPartido().getId_team_home()).siglas,
						Functions.getTeamById(Liga.getInstance().getMiPartido().getId_team_visitor()).siglas));
			}else {
				if (Liga.getInstance().getMiUltimoPartidoDisputado()!= null){
					((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(String.format("%s vs %s",
							Functions.getTeamById(Liga.getInstance().getMiUltimoPartidoDisputado().getId_team_home()).siglas,
							Functions.getTeamById(Liga.getInstance().getMiUltimoPartidoDisputado().getId_team_visitor()).siglas));
				}else{
					((TextView)getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.league_lastGame));
				}
			}

		}
	}

	private void loadRanking(JSONArray jArray, ArrayList<RankingSeason> rSeason){
		for (int i=0; i<jArray.length(); i++){
			JSONObject temp = Data.getInstance(jArray).getJSONObject(i).toJSONObject();
			// A row counts as the user's if the server flags it with soy_yo = 1, or if its
			// id_usuario equals the logged-in user's id.
			boolean soyYo = Data.getInstance(temp).getInt("soy_yo").toInt() == 1 || Data.getInstance(temp).getInt("id_usuario").toInt() == UserManager.getInstance().getUser().getId();
			rSeason.add(new RankingSeason(Data.getInstance(temp).getString("nombre").toString(),
			                              Data.getInstance(temp).getInt("posicion").toInt(),
			                              Data.getInstance(temp).getInt("puntos").toInt(),
			                              soyYo));
		}
	}

	/**
	 * myRank must be set before loadTextos runs; if the JSON fails to parse, myRank stays empty and
	 * loadTextos shows a dash for it.
	 */
	private void loadData(){
		try {
			JSONObject jsonObject = new JSONObject(json);
				myRank = jsonObject.optString("my_rank", "");
			// An array of length 0 is skipped, so its list stays empty and that tab shows an empty
			// table.
			if (Data.getInstance(jsonObject).getJSONArray("ranking_around").toJSONArray().length() > 0){
				loadRanking(Data.getInstance(jsonObject).getJSONArray("ranking_around").toJSONArray(), rankingAround);
			}
			if (Data.getInstance(jsonObject).getJSONArray("ranking_top").toJSONArray().length() > 0){
				loadRanking(Data.getInstance(jsonObject).getJSONArray("ranking_top").toJSONArray(), rankingTop);
			}

		} catch (JSONException e) { e.printStackTrace(); }
		// This runs even after a JSONException, so the table shows whatever rows were parsed
		// before the failure, possibly none.
		loadTableTop10();
	}

	private void loadListeners(){
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_top).setOnClickListener(view -> loadTableTop10());
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_mi_pos).setOnClickListener(view -> loadTableMyRank());
	}

	/**
	 * Gives the top tab the team colour and resets the other tab to white text on dark grey, then
	 * draws rankingTop.
	 */
	private void loadTableTop10() {
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_top).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		((TextView)getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_mi_pos)).setTextColor(getResources().getColor(R.color.blanco_general));
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_mi_pos).setBackgroundColor(Color.parseColor("#2f2f2f"));
		loadTableView(rankingTop);
	}

	/**
	 * Mirrors loadTableTop10 with the two tabs swapped, then draws rankingAround.
	 */
	private void loadTableMyRank() {
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_mi_pos).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		((TextView)getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_top)).setTextColor(getResources().getColor(R.color.blanco_general));
		getView().findViewById(R.id.inc_summer_league_ranking_ultimo_tv_top).setBackgroundColor(Color.parseColor("#2f2f2f"));
		loadTableView(rankingAround);
	}

	private void loadTableView(ArrayList<RankingSeason> rSeason){
		// Clearing the table first makes each tab switch replace the rows rather than add to them.
		ll_tabla.removeAllViews();
		for (int i=0; i<rSeason.size(); i++){
			RankingSeason rS = rSeason.get(i);
			View row = Layer.inflar(getActivity(), R.layout.item_summer_league_row_ranking, ll_tabla, false);
			if (row!=null){
				//Si es 1º, 2º 0 3º se pintan del color TeamBattle
				if (rS.getPosicion() == 1 || rS.getPosicion() == 2 || rS.getPosicion() == 3){
					((LinearLayout)row).getChildAt(0).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
				}else {
					((TextView)((LinearLayout)row).getChildAt(0)).setTextColor(getResources().getColor(R.color.blanco_textos));
					((LinearLayout)row).getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparente));
				}
				//Seteamos los textos
				((TextView)((LinearLayout)row).getChildAt(0)).setText(String.format("%sº", Functions.formatNumber(rS.getPosicion())));
				((TextView)((LinearLayout)row).getChildAt(1)).setText(rS.getNombre());
				((TextView)((LinearLayout)row).getChildAt(2)).setText(Functions.formatNumber(rS.getPuntos()));
				//pintamos los fondos
				if (i % 2 == 0){
					row.setBackgroundResource(R.drawable.summer_franchise_table_row_1);
				}else{
					row.setBackgroundResource(R.drawable.summer_franchise_table_row_2);
				}
				//Si soy yo se pintan del color TeamBattle
				if (rS.isSoy_yo()){
					// The loop starts at child 1, so the position cell keeps its top-three
					// colouring, while the name and points cells take the team colour on the
					// user's row.
					for (int j = 1; j < ((LinearLayout) row).getChildCount(); j ++){
						((LinearLayout)row).getChildAt(j).setBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
					}
				}else{
					for (int k = 1; k < ((LinearLayout) row).getChildCount(); k ++){
						((TextView)((LinearLayout) row).getChildAt(k)).setTextColor(getResources().getColor(R.color.blanco_textos));
						((LinearLayout)row).getChildAt(k).setBackgroundColor(getResources().getColor(R.color.transparente));
					}
				}
				ll_tabla.addView(row);
			}
		}
	}

	@Override
	public boolean isFullScreenFragment() {
		return true;
	}
}
