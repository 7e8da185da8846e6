/*
 * Gson fills the exposed fields from the server's Spanish keys, and maps each enum field from the
 * numeric strings given in its SerializedName values. Most getters hand back the parsed values
 * unchanged. The three countdown getters instead pass their stored seconds through remaining,
 * which subtracts the whole seconds elapsed since lastUpdate, so repeated calls on one object
 * count down without a new server reply. The integer flags leyenda and renovable are exposed as
 * booleans by comparing them with 1. The team name is looked up through Functions by the stored
 * real team id.
 */
package com.fennenex.data.footballer;

import com.fennenex.data.Equipo;
import com.fennenex.data.footballer.fusioninfo.FusionInfo;
import com.fennenex.tools.Functions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * A player as the server sends it, filled by Gson. Countdowns are in seconds and are measured from
 * the moment the object was parsed.
 */
public class Footballer implements Serializable {
	private static final long serialVersionUID = 2412651208312748114L;

	@Expose @SerializedName("id")					private int id;
	@Expose @SerializedName("nombre")				private String name;
	@Expose @SerializedName("apellidos")			private String lastName;
	@Expose @SerializedName("apodo")				private String nickname;
	@Expose @SerializedName("nivel")				private int level;
	@Expose @SerializedName("id_planet")			private int planetId;
	@Expose @SerializedName("player_value")			private int playerValue;
	@Expose @SerializedName("ptos_nivel")			private int levelPoints;
	@Expose @SerializedName("ptos_equipamiento")	private int boosterPoints;
	@Expose @SerializedName("ptos_partido")			private int matchPoints;
	@Expose @SerializedName("ptos_anterior")		private int previousPoints;
	@Expose @SerializedName("fecha_modificacion")	private String modificationDate;
	@Expose @SerializedName("update_data")			private Map<String, String> updateData;
	@Expose @SerializedName("posicion")				private PositionType positionType;
	@Expose @SerializedName("posicion_campo")		private int fieldPositionId;
	/**
	 * Gson builds the object through the implicit no-argument constructor, so this default stays
	 * when the reply has no "estado" key.
	 */
	@Expose @SerializedName("estado")				private StatusType statusType = StatusType.IDLE;
	@Expose @SerializedName("id_equipo")			private int realTeamId;
	@Expose @SerializedName("pais")					private String country;
	@Expose @SerializedName("fecha_nacimiento")		private String dateOfBirth;
	@Expose @SerializedName("altura")				private int height;
	@Expose @SerializedName("peso")					private int weight;
	@Expose @SerializedName("pie")					private FootType footType;
	@Expose @SerializedName("leyenda")				private int legend;
	@Expose @SerializedName("fusion_info")			private FusionInfo fusionInfo;
	@Expose @SerializedName("posicion_mejora")		private int improvePosition;
	@Expose @SerializedName("countdown_mejora")		private int improveCountdown;
	@Expose @SerializedName("tiempo_mejora")		private int improveTotalTime;
	/**
	 * Stays NORMAL when "tipo_jugador" is absent, in the same way that bidStatus stays NOT_BID.
	 */
	@Expose @SerializedName("tipo_jugador")			private LimitedType limitedType = LimitedType.NORMAL;
	@Expose @SerializedName("countdown_limitado")	private int limitedTime;
	@Expose @SerializedName("countdown")			private int freeAgentsEndTime;
	@Expose @SerializedName("estado_puja")			private BidStatus bidStatus = BidStatus.NOT_BID;
	@Expose @SerializedName("precio")				private int prize;
	@Expose @SerializedName("puja_actual")			private int currentPrize;
	@Expose @SerializedName("siguiente_puja")		private int nextPrize;
	@Expose @SerializedName("escudos")				private int coins;
	@Expose @SerializedName("escudos_base")			private int baseCoins;
	@Expose @SerializedName("id_agente")			private int agentId;
	@Expose @SerializedName("dias_restantes")		private int daysLeft;
	@Expose @SerializedName("renovable")			private int renewable;

	/**
	 * Set when Gson builds the object; the countdowns run from here.
	 */
	private long lastUpdate = System.currentTimeMillis();

	/**
	 * Preferred foot; its id names the text "pie_<id>".
	 */
	public enum FootType {
		/**
		 * Gson matches these values as strings, so a JSON 1 or "1" both become RIGHT.
		 */
		@SerializedName("1") RIGHT(1),
		@SerializedName("2") LEFT(2),
		@SerializedName("3") BOTH(3);

		private final int id;

		FootType(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	/**
	 * Integer division drops the fraction of a second, and the result is floored at zero. Example:
	 * countdown 120 parsed 45.7 s ago gives 120 - 45 = 75, and 130 s later it gives -10, which is
	 * returned as 0.
	 */
	private int remaining(int countdown) {
		int seconds = countdown - (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
		return seconds > 0 ? seconds : 0;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNickname() {
		return nickname;
	}

	public int getLevel() {
		return level;
	}

	public int getPlanetId() {
		return planetId;
	}

	public int getPlayerValue() {
		return playerValue;
	}

	public int getLevelPoints() {
		return levelPoints;
	}

	public int getBoosterPoints() {
		return boosterPoints;
	}

	public int getMatchPoints() {
		return matchPoints;
	}

	public int getPreviousPoints() {
		return previousPoints;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	/**
	 * Points of the last match by action; empty when the server sent none.
	 */
	public JSONObject getUpdateData() {
		// A new JSONObject is built on every call, and a null map gives an empty object, so
		// callers need no null check.
		return updateData == null ? new JSONObject() : new JSONObject(updateData);
	}

	public PositionType getPositionType() {
		return positionType;
	}

	public int getFieldPositionId() {
		return fieldPositionId;
	}

	public StatusType getStatusType() {
		return statusType;
	}

	public void setStatusType(StatusType statusType) {
		this.statusType = statusType;
	}

	public boolean isCalledUp() {
		return statusType == StatusType.CALLED_UP;
	}

	public int getRealTeamId() {
		return realTeamId;
	}

	/**
	 * Name of the real team, or an empty string when the configuration does not know it.
	 */
	public String obtainTeamName() {
		Equipo team = Functions.getTeamById(realTeamId);
		return team != null ? team.nombre : "";
	}

	public String getCountry() {
		return country;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public int getHeight() {
		return height;
	}

	public int getWeight() {
		return weight;
	}

	public FootType getFootType() {
		return footType;
	}

	public boolean isLegend() {
		// Any value other than 1, including 0 when the key is absent, reads as not a legend.
		return legend == 1;
	}

	public FusionInfo getFusionInfo() {
		return fusionInfo;
	}

	public int getImprovePosition() {
		return improvePosition;
	}

	public int getImproveCountdown() {
		// This value is reduced by the elapsed time, but getImproveTotalTime returns the raw
		// server figure. Example: total 600 and a remaining 450 mean 150 s have passed.
		return remaining(improveCountdown);
	}

	public int getImproveTotalTime() {
		return improveTotalTime;
	}

	public LimitedType getLimitedType() {
		return limitedType;
	}

	public int getLimitedTime() {
		return remaining(limitedTime);
	}

	public int getFreeAgentsEndTime() {
		return remaining(freeAgentsEndTime);
	}

	/**
	 * True once an auction that had a countdown has run out.
	 */
	public boolean isBidFinished() {
		// The raw field tells apart a player who never had an auction countdown (0, always false)
		// from one whose countdown has run out. Example: a raw value of 30 checked 31 s after
		// parsing gives true.
		return freeAgentsEndTime > 0 && getFreeAgentsEndTime() == 0;
	}

	public BidStatus getBidStatus() {
		return bidStatus;
	}

	public int getPrize() {
		return prize;
	}

	public int getCurrentPrize() {
		return currentPrize;
	}

	public int getNextPrize() {
		return nextPrize;
	}

	public int getCoins() {
		return coins;
	}

	public int getBaseCoins() {
		return baseCoins;
	}

	public int getAgentId() {
		return agentId;
	}

	/**
	 * Players with an agent have a contract that runs out and can be renewed.
	 */
	public boolean isRenewalPlayer() {
		return agentId > 0;
	}

	public int getDaysLeft() {
		return daysLeft;
	}

	public boolean isRenewable() {
		// Like isLegend, only the value 1 counts as true.
		return renewable == 1;
	}
}
