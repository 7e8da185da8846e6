/*
 * Models the player's account state as Gson maps it from the server's JSON keys onto fields that
 * callers read through getters. Several values are worked out on read rather than stored: energy
 * regrows from the creation timestamp, the team name falls back to a template built from the id,
 * and the email prefers the anonymous connection data. Integer flags from the server, where 1
 * means true, back the boolean getters, and their setters write 1 or 0. OldUserValues keeps a
 * snapshot of earlier values, filled by resetOldValues and setTeamValue, so callers can compare
 * against it after an update.
 */
package com.fennenex.data.user;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.data.Config;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.model.OldUserValues;
import com.fennenex.data.user.model.Reputation;
import com.fennenex.data.user.model.sections.Sections;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class User implements Serializable{


	private static final long serialVersionUID = -987557992600311653L;

	@Expose @SerializedName("id")					private int id;

	@Expose @SerializedName("mail")					private String email;
	@Expose @SerializedName("email_fb")				private String facebookEmail;
	@Expose @SerializedName("fan_code")				private String fanCode;

	@Expose @SerializedName("idioma")				private String language;
	@Expose @SerializedName("pais")					private String country;

	@Expose @SerializedName("nombre")				private String name;
	@Expose @SerializedName("id_fb")				private String facebookId;
	@Expose @SerializedName("id_planet")			private int planetId;
	@Expose @SerializedName("nombre_fb")			private String facebookName;
	@Expose @SerializedName("nombre_equipo")		private String teamName;

	@Expose @SerializedName("nivel")				private int level;
	@Expose @SerializedName("min_nivel")			private int minLevelExperience;
	@Expose @SerializedName("max_nivel")			private int maxLevelExperience;
	@Expose @SerializedName("id_franquicia")		private int franchiseId;
	@Expose @SerializedName("categoria")			private int leagueCategory;

	@Expose @SerializedName("presupuesto")			private long cash;
	@Expose @SerializedName("banco")				private long cashBank;
	@Expose @SerializedName("escudos")				private int coins;
	@Expose @SerializedName("experiencia")			private int experience;

	@Expose @SerializedName("time_to_enter1")		private int firstTimeToEnter;
	@Expose @SerializedName("time_to_enter2")		private int secondTimeToEnter;
	@Expose @SerializedName("time_to_enter3")		private int thirdTimeToEnter;

	@Expose @SerializedName("socios")				private int fansCount;
	@Expose @SerializedName("num_solicitudes_socios")			private int fansRequestsNumber;
	@Expose @SerializedName("energia")				private int energy;
	@Expose @SerializedName("energia_maxima")		private int maxEnergy;
	@Expose @SerializedName("manten_ef")			private int bottlesCount;
	/**
	 * Stored as an int; isStarterPackAvailable treats only exactly 1 as true, so 0, 2 or any other
	 * value reads as false.
	 */
	@Expose @SerializedName("oferta_principiante")	private int isStarterPackAvailable;
	@Expose @SerializedName("team_value")			private int teamValue;
	@Expose @SerializedName("num_mensajes_no_leidos")	private int unreadMessagesCount;
	@Expose @SerializedName("dias_renovaciones")	private int renewalsDaysLeft;
	@Expose @SerializedName("countdown")			private int energyCountdown;
	@Expose @SerializedName("max_jugadores_plantilla") private int maxRosterFootballers;
	@Expose @SerializedName("forzar_escritorio")		private int isForceRefreshHome;
	@Expose @SerializedName("franquicia_gratis")		private int isFreeFranchise;
	@Expose @SerializedName("last_update") 				private long lastUpdate;
	@Expose @SerializedName("num_market_buy_player_finished") 			private int finishedPlayerMarketBuyNumber;
	@Expose @SerializedName("num_market_sell_player_finished") 			private int finishedPlayerMarketSellNumber;

	@Expose @SerializedName("plantilla")			private Roster roster;
	@Expose @SerializedName("daily_tasks")			private DailyTasks dailyTasks;
	@Expose @SerializedName("reputacion")			private Reputation reputation;
	@Expose @SerializedName("botones")				private Sections sections;
	@Expose @SerializedName("connect")				private UserConnectionInfo connectionInfo;

	/**
	 * Kept as a raw JSONObject rather than a typed model; clearLevelUp sets it to null, so
	 * getLevelUp returns null afterwards.
	 */
	@Expose @SerializedName("sube_nivel")			private JSONObject levelUp;
	@Expose @SerializedName("sube_nivel_planeta")	private PlanetLevelUp planetLevelUp;

	@Expose @SerializedName("pagador")				private boolean isPayer;
	@Expose @SerializedName("user_has_been_spied")	private boolean hasBeenSpied;
	@Expose @SerializedName("current_progress_planet") private int currentProgressPlanet;
	@Expose @SerializedName ("puntos_ranking") 			private int rankingPoints;

	@Expose @SerializedName("tickets") 					private int tickets;
	@Expose @SerializedName("id_franquicia_team_battle") 	private int idFranquicuaTeamBattle;

	/**
	 * The starting point for the energy regrowth in getEnergy. It is set when the object is
	 * constructed and never updated in this class, so regained energy is counted from creation.
	 */
	private long lastUpdateTimestamp = System.currentTimeMillis();

	/**
	 * Initialized here so setTeamValue and resetOldValues can write to it without a null check;
	 * setOldUserValues can still replace it with any object, including null.
	 */
	private OldUserValues oldUserValues = new OldUserValues();

	public int 				getId() 					{ return id; }


	/*
	 * Se encarga de obtener el email del usuario; si no hay datos de conexion
	 * anonima, usa el campo mail
	 */
	public String			getEmail()	{
		// Every path overwrites this value, so the result is the anonymous email, the mail field,
		// or null when the chosen source is null.
		String aux = "";
		try {
			// A null anonymous email falls back to the mail field, as does an exception (e.g. null
			// connectionInfo).
			aux = connectionInfo.getAnonymousConnectionInfo().getEmail() != null
					? ""+connectionInfo.getAnonymousConnectionInfo().getEmail() : email;
		} catch (Exception e) {
			e.printStackTrace();
			aux = email;
		}
	    return aux;
	}
	public String 			getName() 					{ return name; }
	public void 			setName(String name) 		{ this.name = name; }
	public int 				getFranchiseId() 			{ return franchiseId; }
	public void 			setFranchiseId(int franchiseId) { this.franchiseId = franchiseId; }


	/**
	 * Caps the id at 10000, so 10500 gives 10000 while 7 stays 7.
	 */
	public int getFranchiseIdForImage(){
		return getFranchiseId() > 10000 ? 10000 : getFranchiseId();
	}
	/**
	 * TextUtils.isEmpty covers both null and "", so either one yields the default name instead of
	 * the raw value.
	 */
	public String 			getTeamName() 				{ return (TextUtils.isEmpty(teamName))? obtainDefaultTeamName(): teamName; }
	public String			obtainDefaultTeamName() {
		// Substitutes the user id for every [USERID] token in the configured template; with id 42,
		// a template of "Team [USERID]" yields "Team 42".
		return Config.config_default_teamname.replace("[USERID]", id+"");
	}
	public boolean			hasDefaultTeamName() {
		// Compares against the stored field, not getTeamName, so a null or empty teamName returns
		// false even though getTeamName would show the default.
		return obtainDefaultTeamName().equals(teamName);
	}
	public String 			getFanCode() 				{ return fanCode; }
	public int 				getPlanetId() 				{ return planetId; }
	public String 			getLanguage() 				{ return language; }
	public String 			getCountry() 				{ return country; }
	public int 				getLevel() 					{ return level; }

	public long 			getCash() 					{ return cash; }
	/**
	 * Takes an int while the field is a long, so values set here are limited to the int range,
	 * whereas Gson can fill the full long range.
	 */
	public void 			setCash(int cash) 			{ this.cash = cash; }
	public long 			getCashBank() 				{ return cashBank; }

	public int 				getCoins() 					{ return coins; }

	public int 				getLeagueCategory()			{ return leagueCategory; }

	public long 			getFansCount()				{ return fansCount; }

	// Suma la energia recargada por minuto desde la ultima actualizacion, sin pasar del maximo
	public int 				getEnergy() 
	{
		// Counts whole minutes since creation and multiplies them by the per-minute recharge rate;
		// integer division drops the partial minute. For example, 150 seconds elapsed at a rate of
		// 2 gives 2 minutes and so 4 extra energy.
		int extraEnergy = (int) ((System.currentTimeMillis() - lastUpdateTimestamp)/1000/60)*Config.config_energia_recarga;
		int currentEnergy = energy + extraEnergy;
		int maxEnergy = getMaxEnergy();
				
		
		// Clamps to the maximum, so stored energy of 18 plus 4 extra against a maximum of 20
		// returns 20.
		return (currentEnergy > maxEnergy)? maxEnergy: currentEnergy;
	}
	public int 				getMaxEnergy()				{ return maxEnergy; }

	public long 			getLastUpdate() 			{ return lastUpdate; }
	public int 				getExperience() 			{ return experience; }

	public int 				getTeamValue() 				{ return teamValue; }
	/**
	 * Saves the current value into the snapshot before overwriting it, so the snapshot holds the
	 * value just replaced.
	 */
	public void 			setTeamValue(int teamValue) { oldUserValues.setOldTeamValue(this.teamValue); this.teamValue = teamValue;}
	
	public String getFacebookName() 		{ 
		return facebookName; 
	}
	public String getFacebookEmail() 		{ return facebookEmail; }
	public int 				getEnergyCountdown()		{ return energyCountdown; }
	public int 				getBottlesCount()			{ return bottlesCount; }
	public boolean 			isStarterPackAvailable() 	{ return isStarterPackAvailable == 1; }
	public int 				getMinLevelExperience() 	{ return minLevelExperience; }
	public int 				getMaxLevelExperience()		{ return maxLevelExperience; }

	public String 			getFacebookId() 			{ return facebookId; }

	public int 				getUnreadMessagesCount()	{ return unreadMessagesCount; }
	public void 			setUnreadMessagesCount(int unreadMessagesCount) { this.unreadMessagesCount = unreadMessagesCount; }
	public int 				getMaxRosterFootballers() 	{ return maxRosterFootballers; }

	public int getFinishedPlayerMarketBuyNumber()	{ return finishedPlayerMarketBuyNumber; }
	public int getFinishedPlayerMarketSellNumber()	{ return finishedPlayerMarketSellNumber; }

	public Roster 			getRoster() 				{ return roster; }

	public DailyTasks		getDailyTasks()				{ return dailyTasks; }

	public OldUserValues getOldUserValues() 			{ return oldUserValues; }
	public void setOldUserValues(OldUserValues oldUserValues) 	{ this.oldUserValues = oldUserValues; }

	public Reputation 		getReputation() 			{ return reputation; }

	public boolean			isForceRefreshHome()		{ return isForceRefreshHome == 1; }
	public void				setforceRefreshHome(boolean isForceRefreshHome)	{ this.isForceRefreshHome = isForceRefreshHome?1:0; }

	public int 				getFansRequestsNumber() 	{    return fansRequestsNumber; }

	public Sections 		getSections() 				{ return sections; }
	public void 			setSections	(Sections sections) { this.sections = sections;}

	public long 			getLastUpdateTimestamp() 	{ return lastUpdateTimestamp; }

	public String getFullNameCountry() {
		String message = "-";
		if (TextUtils.isEmpty(country)) {
			return message;
		}
		// An unknown country code keeps the "-" placeholder, which is the same result as a null or
		// empty code.
		if (Config.paises.get(country) != null) {
			message = Config.paises.get(country).nombre;
		}
		return message;
	}

	/**
	 * @return el objeto con los datos del level up
	 */
	public JSONObject		getLevelUp() 				{ return levelUp; }

	public void clearLevelUp()
	{
		levelUp = null;
	}

	public void clearReputation()
	{
		reputation = null;
	}

	public boolean 			isFreeFranchise()			{ return isFreeFranchise == 1; }
	public void 			setFreeFranchise(boolean isFreeFranchise) { this.isFreeFranchise = isFreeFranchise?1:0; }

	public void resetOldValues()
	{
		// Copies the current values into the snapshot. Energy goes through getEnergy, so it
		// includes regrown energy clamped to the maximum, not the raw stored field.
		oldUserValues.setOldTeamValue(teamValue);
		oldUserValues.setOldExperience(experience);
		oldUserValues.setOldLevel(level);
		oldUserValues.setOldEnergy(getEnergy());
		oldUserValues.setOldCoins(coins);
		oldUserValues.setOldCash(cash);
	}

	public UserConnectionInfo 	getConnectionInfo() 				{ return connectionInfo; }
	public void setConnectionInfo(UserConnectionInfo connectionInfo){ this.connectionInfo = connectionInfo;}

	public int getTimeToEnter(int fase) {
		// Phases 1 to 3 map to their own fields, and any other phase, such as 0 or 4, falls back
		// to the first time.
		switch (fase) {
		case 1:
			return firstTimeToEnter;
		case 2:
			return secondTimeToEnter;
		case 3:
			return thirdTimeToEnter;
		}
		return firstTimeToEnter;
	}

	public PlanetLevelUp getPlanetLevelUp() {
		return planetLevelUp;
	}

	public void setPlanetLevelUp(PlanetLevelUp planetLevelUp) {
		this.planetLevelUp = planetLevelUp;
	}

	public boolean isPayer()
	{
		// True if either the server flag or the premium-user record from UserManager says so; a
		// set server flag short-circuits, so the lookup is skipped.
		return isPayer || UserManager.getInstance().getPremiumUser().isPremiumUser();
	}

	public boolean isFacebookConnected()
	{
		// The id needs at least two characters, so a null, empty or one-character id counts as not
		// connected.
		boolean hasId = facebookId != null && facebookId.length() > 1;

		AccessToken token = AccessToken.getCurrentAccessToken();
		// A current, unexpired Facebook SDK access token is also required, so a stored id alone is
		// not enough.
		boolean isValidToken = token != null && !token.isExpired();

		boolean isConnected = hasId && isValidToken;

		return isConnected;
	}

	public boolean hasBeenSpied()
	{
		return hasBeenSpied;
	}

	public int getCurrentProgressPlanet() {
		return currentProgressPlanet;
	}

	public void setCurrentProgressPlanet(int currentProgressPlanet) {
		this.currentProgressPlanet = currentProgressPlanet;
	}
	public int getRankingPoints() {
    	return rankingPoints;
    }
	public int getRenewalsDaysLeft() {
		return renewalsDaysLeft;
	}

	public int getTickets() {
		return this.tickets;
	}

	public int getIdFranchiseTeamBattle() {
		return idFranquicuaTeamBattle;
	}
}
