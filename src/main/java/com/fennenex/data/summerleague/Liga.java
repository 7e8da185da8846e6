/*
 * Keeps the summer league state in one lazily created shared instance. Update methods turn server
 * JSON into fields (rank, server clock, booster, reward flags, live matches, season ranking,
 * playoff bracket) and write calendar, prize and franchise ranking rows to the local database
 * through Database.db. Read methods then query that database to find leaders, positions, the
 * team's next match and the calendar around today. The server clock is stored with the local time
 * of the update, so getServer_time can move it forward. updateRankingFranquicia fills the ranking
 * table and recomputes the leaders, so the leader and position queries only have data after it has
 * run.
 */
package com.fennenex.data.summerleague;

import android.database.Cursor;

import com.fennenex.core.franchisebattle.standings.model.PlayoffFranchise;
import com.fennenex.core.franchisebattle.standings.model.PlayoffMatch;
import com.fennenex.core.franchisebattle.standings.model.PlayoffRound;
import com.fennenex.core.franchisebattle.standings.model.PlayoffRounds;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.lib.data.Data;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Liga{
	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static Liga instancia;

	// Parametros de la liga
	String my_rank;
	/**
	 * Server time in seconds, taken from the "ahora" field.
	 */
	long server_time;
	/**
	 * Local clock in milliseconds, recorded when server_time was last set, so elapsed local time
	 * can be added to it.
	 */
	long local_time;
	private CollaborativeBooster collaborativeBooster;
	private boolean isRegularRewardAvailable;
	private boolean isPlayoffsRewardAvailable;
	// Calendario
	private LinkedHashMap<Integer, CalendarioLiga> partidos_live;
	private CalendarioLiga miPartido;

	// Ranking
	int[] lideresConferencia = { -1, -1 };
	/**
	 * Franchise ids of the leaders, -1 until updateLideres fills them: two slots for conferences
	 * and six for divisions.
	 */
	int[] lideresDivision = { -1, -1, -1, -1, -1, -1 };

	private boolean updateHome = false;		// Indica al Home que debe recargarse

	/**
	 * Keyed by "posicion", so iterating the TreeMap gives entries in ascending position order.
	 */
	private TreeMap<Integer, RankingSeason> ranking_season;
	public static final String LIGA_NO_RANK = "-";
	private PlayoffRounds playoffRounds;      // Playoffs de la temporada

	/**
	 * The instance is made on the first call, with no locking.
	 */
	public static Liga getInstance(){
        if(instancia == null)
        	instancia = new Liga();

        return instancia;
    }

	/**
	 * The "ahora" value must be an integer string, or Integer.parseInt throws
	 * NumberFormatException before the booster and reward flags are updated.
	 */
	public void updateLiga(JSONObject json) {
		
		if(json.optString("my_rank")!=null){
			setMy_rank(json.optString("my_rank"));
		}

		if(json.optString("ahora")!=null)
			setServer_time(Integer.parseInt(json.optString("ahora")));
		
		// Taken right after server_time is set, so getServer_time starts counting elapsed time
		// from this update.
		local_time = System.currentTimeMillis();

		// The "equipamiento" object is turned back into a JSON string for
		// CollaborativeBooster.newInstance.
		collaborativeBooster = CollaborativeBooster.newInstance(Data.getInstance(json).getJSONObject("equipamiento").toJSONObject().toString());

		// Each reward flag is true only when its field is exactly 1; any other value clears it.
		isRegularRewardAvailable = (Data.getInstance(json).getInt("boton_premio_final").toInt() == 1);
		isPlayoffsRewardAvailable = (Data.getInstance(json).getInt("boton_premio_playoffs").toInt()) == 1;
	}

	/**
	 * Returns without changes when the database cannot be opened or the ranking table is missing,
	 * so the arrays keep their old ids.
	 */
	public void updateLideres()
	{
		// Se abre la base de datos
		if (!Database.db.open(true))
			return;

		// Se comprueba que exista la tabla de ranking
		if (!Database.db.tableExist("ranking_franquicias"))
			return;

		// Obtenemos los líderes de cada conferencia
		Cursor cursor = Database.db
				.execSQL(
						"select id, max(points) from ranking_franquicias group by conference order by conference;",
						null);
		// The conference query has no LIMIT, so the table must hold at most two conferences, the
		// length of lideresConferencia. In SQLite, the bare id column next to max(points) comes
		// from the row that holds the maximum.
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			// Obtenemos los id's de los líderes de cada conferencia
			int count = 0;
			do
			{
				lideresConferencia[count] = cursor.getInt(0);
				count++;
			}
			while (cursor.moveToNext());

			// Obtenemos los líderes cada división
			count = 0;
			// The LIMIT equals the array length, so at most six division rows are written.
			// Division leaders are only recomputed when the conference query returned rows.
			cursor = Database.db.execSQL(String.format(
					"select id, max(points),division from ranking_franquicias group by division order by division limit %s;", lideresDivision.length), null);
			if ((cursor != null) && (cursor.moveToFirst()))
			{
				do
				{
					lideresDivision[count] = cursor.getInt(0);
					count++;
				}
				while (cursor.moveToNext());
			}
		}
	}

	// Obtiene la posición del equipo en la liga
	public int getMiPosicionRankingFranquicias()
	{
		// The user's franchise id, as a string bind parameter.
		String[] params = { UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ""};
		// Position is one plus the number of teams with strictly more points, so tied teams share
		// a place. With points 30, 25, 25, 20, both teams on 25 get 2.
		Cursor cursor = Database.db.execSQL("select count(*)+1 as mi_pos from ranking_franquicias where points > (select points from ranking_franquicias where id =?);", params);
		if(cursor.moveToFirst())
			return cursor.getInt(0);
		// Returns 0 when the query gives no row.
		return 0;
	}
	
	public int getPosicionRankingFranquicias(int id)
	{
		String[] params = { id + "" };
		
		// Opens the database before querying, which getMiPosicionRankingFranquicias does not do.
		// The open result is not checked.
		Database.db.open(true);
		Cursor cursor = Database.db.execSQL("select count(*)+1 as mi_pos from ranking_franquicias where points > (select points from ranking_franquicias where id =?);", params);
		if(cursor.moveToFirst())
			return cursor.getInt(0);
		return 0;
	}

	/**
	 * Null entries are skipped, and the rest are written to the database in one batch.
	 */
	public void updateCalendario(JSONArray jArrayCalendario) {
		if (jArrayCalendario == null || jArrayCalendario.length() == 0)
            return;

        ArrayList<CalendarioLiga> alCalendario = new ArrayList<CalendarioLiga>();
        for (int current = 0; current < jArrayCalendario.length(); current++)
        {
            JSONObject jObjectCurrent = jArrayCalendario.optJSONObject(current);
            if (jObjectCurrent == null)
                continue;

            alCalendario.add(new CalendarioLiga(jObjectCurrent));
        }
        Database.db.UpdateCalendario(alCalendario);
	}

	// Actualiza los partidos en directo del calendario
	public void updatePartidosLive(JSONArray jArrayLive) {
		
		// The map is created before the empty-input check, so after any call getPartidos_live
		// returns a map, not null.
		if (partidos_live == null)
			partidos_live = new LinkedHashMap<Integer, CalendarioLiga>();

		if (jArrayLive == null || jArrayLive.length() == 0)
            return;

        for (int current = 0; current < jArrayLive.length(); current++) {
            JSONObject jObjectCurrent = jArrayLive.optJSONObject(current);
            if (jObjectCurrent == null)
                continue;

            // Keyed by "id" (optInt gives 0 when it is missing). A repeated id replaces the
            // earlier match, and matches not in this array stay in the map.
            partidos_live.put(jObjectCurrent.optInt("id"), new CalendarioLiga(
					jObjectCurrent));
        }
	}

	public void updatePremios(JSONArray jArrayPremios) {
		if (jArrayPremios == null || jArrayPremios.length() == 0)
            return;

        for (int current = 0; current < jArrayPremios.length(); current++)
        {
            JSONObject jObjectCurrent = jArrayPremios.optJSONObject(current);
            if (jObjectCurrent == null)
                continue;

            // Each prize is written on its own, in array order.
            Database.db.UpdatePremiosLiga(new PremioSummerLeague(jObjectCurrent));
        }
	}

	public void updateRankingFranquicia(final JSONArray jArrayRanking)
	{
		if ((jArrayRanking == null) || (jArrayRanking.length() == 0))
			return;

		// Parsea el ranking y lo inserta en la base de datos
		for (int cont = 0; cont < jArrayRanking.length(); cont++)
		{
			JSONObject currentJson = jArrayRanking.optJSONObject(cont);
			if (currentJson == null)
				continue;

			Database.db.UpdateRankingFranquicias(new RankingLiga(currentJson));
		}

		// Leaders are recomputed only after every row is written, so they reflect the new ranking.
		this.updateLideres();
	}

	public void updateRankingLastSeason(JSONArray jArrayRanking) {
		if(jArrayRanking==null || jArrayRanking.length()==0)
			return;

		for(int cont = 0; cont < jArrayRanking.length();cont++){
			JSONObject currentJson = jArrayRanking.optJSONObject(cont);
			if(currentJson == null) continue;

			// Last-season rows are written without recomputing leaders.
			Database.db.UpdateRankingLastSeason(new RankingLiga(currentJson));
		}
	}
	
	public ArrayList<RankingLiga> getTopRankingFranquicia(String rank, int conferencia){
		ArrayList<RankingLiga> alRank = new ArrayList<RankingLiga>();
		
		// The conference filter is built by joining the int into the where clause. Rows are
		// ordered by wins, highest first.
		Cursor cursorRanking = Database.db.queryRanking("conference="+conferencia, "wins DESC", rank);
		if(cursorRanking.moveToFirst()){
			do{
				alRank.add(new RankingLiga(cursorRanking));
			}while(cursorRanking.moveToNext());
		}
		
		return alRank;
	}
	
	public CalendarioLiga getMiUltimoPartidoDisputado(){
		Cursor cursorUltimo = Database.db.getMiUltimoPartido();
		
		// Returns null when there is no cursor or no row.
		if(cursorUltimo==null)
			return null;
		
		if(cursorUltimo.moveToFirst()){
			return new CalendarioLiga(cursorUltimo);
		}
		
		return null;
	}
	
	/**
	 * Falls back in three steps: an unfinished live match of the user's team, then the next
	 * unplayed scheduled match, then the team's latest match. The result is null only if the team
	 * has no match at all.
	 */
	public CalendarioLiga getMiProximoPartido()
	{
		CalendarioLiga calendario = null;

		// Comprueba si tiene un partido en directo
		for (int id: Liga.getInstance().getPartidos_live().keySet())
		{
			// updatePartidosLive must have run at least once, since the map is read without a null
			// check. If several live matches fit, the last one in insertion order is kept, and
			// matches in state 1 are skipped.
			CalendarioLiga currentCalendario = Liga.getInstance().getPartidos_live().get(id);
			if ((currentCalendario.getId_team_home() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle()) ||
					(currentCalendario.getId_team_visitor() == UserManager.getInstance().getUser().getIdFranchiseTeamBattle()))
			{
				if (currentCalendario.getEstadoPartido() == 1)
					continue;
				calendario = currentCalendario;
			}
		}

		if (calendario == null)
		{
			// Obtiene los próximos partidos del equipo
			String[] params = { UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + "", UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + "", Liga.getInstance().getServer_time() + ""};
			// Unscored matches with both points NULL, the lowest id first. LIMIT 1 means the loop
			// below runs at most once.
			Cursor cursor = Database.db.execSQL("SELECT * FROM calendario_liga where " +
					"(id_team_home=? or id_team_visitor=?) " +
					"AND home_pts IS NULL " +
					"AND visitor_pts IS NULL " +
					"AND game_mktime>? " +
					"ORDER BY id ASC LIMIT 1;", params);

			// Anota la lista de partidos
			if (cursor.moveToFirst())
			{
				do
				{
					calendario = new CalendarioLiga(cursor);
				}
				while (cursor.moveToNext());
			}
		}

		// Comprueba si ha terminado la temporada y rellena con el último partido
		if (calendario == null)
		{
			// Obtiene el último partido del equipo
			String[] params = { UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + "", UserManager.getInstance().getUser().getIdFranchiseTeamBattle() + ""};
			// The season is over here, so the team's most recent match by game_mktime is returned
			// instead.
			Cursor cursor = Database.db.execSQL("SELECT * FROM calendario_liga where " +
					"(id_team_home=? or id_team_visitor=?) " +
					"ORDER BY game_mktime DESC LIMIT 1;", params);

			// Anota la lista de partidos
			if (cursor.moveToFirst())
			{
				do
				{
					calendario = new CalendarioLiga(cursor);
				}
				while (cursor.moveToNext());
			}
		}

		return calendario;
	}

	/**
	 * A null array leaves the map as it is. Otherwise the map is cleared and rebuilt, and if
	 * positions repeat, the last entry wins.
	 */
	public void updateRankingSeason(JSONArray jArray) {
		if(jArray==null)
			return;
		if(ranking_season == null)
			ranking_season = new TreeMap<Integer, RankingSeason>();
		
		ranking_season.clear();
		
		for(int i = 0; i < jArray.length();i++){
			JSONObject json = jArray.optJSONObject(i);
			// soy_yo defaults to 0 and marks the user's own entry only when it equals 1.
			ranking_season.put(json.optInt("posicion"), new RankingSeason(json.optString("nombre"),json.optInt("posicion"),json.optInt("puntos"),json.optInt("soy_yo",0)==1));
		}
	}
	
	public void updatePlayoffsRounds(JSONObject jObject) {
        // Gson gets adapters for the nested playoff JSON. The top object's keys map to rounds, and
        // each round's keys map to matches. A missing or empty franchise object becomes null.
        playoffRounds = new GsonBuilder().registerTypeAdapter(PlayoffFranchise.class,(JsonDeserializer<PlayoffFranchise>) (json,typeOfT,context) -> {
				if(json == null || json.getAsJsonObject() == null || json.getAsJsonObject().size() == 0)
					return null;

				// A fresh Gson without the adapters is used, so deserializing PlayoffFranchise
				// does not call this adapter again.
				return new Gson().fromJson(json, PlayoffFranchise.class);
			}
		).registerTypeAdapter(PlayoffRound.class, (JsonDeserializer<PlayoffRound>) (json, typeOfT, context) -> {
				PlayoffRound round = new PlayoffRound();

				for(String key : json.getAsJsonObject().keySet()){
					// Each match is read through the context, so franchises inside it pass through
					// the adapter above.
					PlayoffMatch match = context.deserialize(json.getAsJsonObject().getAsJsonObject(key), PlayoffMatch.class);
					round.getMatches().put(key, match);
				}

				return round;
		}).registerTypeAdapter(PlayoffRounds.class, (JsonDeserializer<PlayoffRounds>) (json, typeOfT, context) -> {
				PlayoffRounds rounds = new PlayoffRounds();

				for(String key : json.getAsJsonObject().keySet()){
					// Each round value goes through the PlayoffRound adapter and is stored under
					// its JSON key.
					PlayoffRound round = context.deserialize(json.getAsJsonObject().getAsJsonObject(key), PlayoffRound.class);
					rounds.getRounds().put(key, round);
				}

				return rounds;
			}).create().fromJson(jObject.toString(), PlayoffRounds.class);
    }

	public ArrayList<RankingLiga> getRankingDivisionOrdenado(int divisionId)
	{
		ArrayList<RankingLiga> teams = new ArrayList<>();
		String[] params = { divisionId + "" };
		Functions.myLog("sql", "select * from ranking_franquicias where division=? order by conference asc, points desc, goal_difference desc");
		// Within a division, rows are ordered by conference, then points, highest first, and goal
		// difference breaks ties.
		Cursor cursor = Database.db.execSQL("select * from ranking_franquicias where division=? order by conference asc, points desc, goal_difference desc", params);
		if(cursor.moveToFirst())
		{
			do
			{
				teams.add(new RankingLiga(cursor));
			}
			while(cursor.moveToNext());
		}
		cursor.close();

		return teams;
	}

	public List<Integer> getRankingDivisionsIds()
	{
		List<Integer> divisionIds = new ArrayList<>();

		String sql = String.format("select distinct(division) from %s order by division", "ranking_franquicias");
		// Gives each division id once, in ascending order, with an empty parameter array.
		Cursor cursor = Database.db.execSQL(sql, new String[]{});

		if(cursor.moveToFirst())
		{
			do
			{
				divisionIds.add(cursor.getInt(cursor.getColumnIndex("division")));
			}
			while(cursor.moveToNext());
		}
		cursor.close();

		return divisionIds;
	}
	
	public LinkedHashMap<Integer, CalendarioLiga> getPartidos_live(){
		return partidos_live;
		}
	
	public void setPartidos_live(
			LinkedHashMap<Integer, CalendarioLiga> partidos_live) {
		this.partidos_live = partidos_live;
	}

	public String getMy_rank() {
		return my_rank;
	}

	public void setMy_rank(String my_rank) {
		this.my_rank = my_rank;
	}
	
	public long getServer_time() {
		// Adds the whole seconds passed since local_time. With server_time 1000 and 2500 ms
		// elapsed, the result is 1002, because integer division drops the 500 ms.
		return (server_time+(System.currentTimeMillis()-local_time)/1000);
	}

	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}

	public ArrayList<CalendarioLiga> getCalendarioHome() {
		ArrayList<CalendarioLiga> calendario = new ArrayList<CalendarioLiga>();
		
		// These day bounds limit the query below.
		Date tomorrow = new Date(getInstance().getServer_time()*1000 + 1000*24*60*60);
        // getServer_time()*1000 is a long, so the sum does not overflow, and 1000*24*60*60 =
        // 86,400,000 fits in an int. Both bounds are one day from the current server moment.
        Date yesterday = new Date(getInstance().getServer_time()*1000 - 1000*24*60*60);
		
		Functions.myLog("andres", "ayer: "+CalendarioLiga.DATE_FORMAT.format(yesterday) +"  mañana:"+ CalendarioLiga.DATE_FORMAT.format(tomorrow));

		// Both date bounds are inclusive, and the query returns matches in id order, passing "16"
		// as its third argument.
		Cursor cursorCal = Database.db.queryCalendario("game_date>='" + CalendarioLiga.DATE_FORMAT.format(yesterday) + "' and game_date<='" + CalendarioLiga.DATE_FORMAT.format(tomorrow) + "'", "id ASC", "16");
		if(cursorCal.moveToFirst()){
			do{
				calendario.add(new CalendarioLiga(cursorCal));
			}while(cursorCal.moveToNext());
		}
		
		return calendario;
	}

	public TreeMap<Integer, RankingSeason> getRanking_season(){
		return ranking_season;
	}

	public void setRanking_season(TreeMap<Integer, RankingSeason> ranking_season){
		this.ranking_season = ranking_season;
	}
	
	public int[] getLideresConferencia(){
		// Returns the array itself, so changes made by a caller affect the stored leaders.
		return lideresConferencia;
	}

	public void setLideresConferencia(int[] lideresConferencia){
		this.lideresConferencia = lideresConferencia;
	}

	public int[] getLideresDivision(){
		return lideresDivision;
	}

	public void setLideresDivision(int[] lideresDivision){
		this.lideresDivision = lideresDivision;
	}
	
	public boolean isUpdateHome() {
		return updateHome;
	}

	public void setUpdateHome(boolean updateHome) {
		// When Config.config_summer_recargar_home is off, the flag is always set to false,
		// whatever the argument.
		if(Config.config_summer_recargar_home){
			this.updateHome = updateHome;
		}else{
			this.updateHome = false;
		}
	}

	public long getLocal_time() {
		return local_time;
	}

	public void setLocal_time(long local_time) {
		this.local_time = local_time;
	}
	
	public CalendarioLiga getMiPartido() {
		return miPartido;
	}

	public void setMiPartido(CalendarioLiga miPartido) {
		this.miPartido = miPartido;
	}

	public int getPosDivisionEquipo(int idFranchiseTeamBattle){
		return 0;
	}

    public CollaborativeBooster getCollaborativeBooster() {
        return collaborativeBooster;
    }

    public void setCollaborativeBooster(CollaborativeBooster collaborativeBooster) {
        this.collaborativeBooster = collaborativeBooster;
    }

	public PlayoffRounds getPlayoffRounds() {
		return playoffRounds;
	}

	public boolean isRegularRewardAvailable()
	{
		return isRegularRewardAvailable;
	}

	public void setRegularRewardAvailable(boolean regularRewardAvailable)
	{
		isRegularRewardAvailable = regularRewardAvailable;
	}

	public boolean isPlayoffsRewardAvailable()
	{
		return isPlayoffsRewardAvailable;
	}

	public void setPlayoffsRewardAvailable(boolean playoffsRewardAvailable) {
		isPlayoffsRewardAvailable = playoffsRewardAvailable;
	}
}
