/*
 * Mutable, serializable bean filled through setters after the default constructor. It holds three
 * ints and two strings, which readers get back through matching getters.
 */
package com.fennenex.busevents.tournaments;

import java.io.Serializable;

public class UpdateTournamentsInfo implements Serializable
{
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8738998425185771836L;
	
	/**
	 * All three ints start at 0 until their setter is called, so an unset value cannot be told
	 * apart from a real 0.
	 */
	private int packId;
	private int conferencePack;
	private int lastPack;
	
	/**
	 * Both strings start empty rather than null, but the setters accept null, so readers cannot
	 * rely on a non-null value.
	 */
	private String tournament = "";
	private String divisionName = "";
	
	public int getPackId()
	{
		return packId;
	}
	public void setPackId(int packId)
	{
		this.packId = packId;
	}
	public int getConferencePack()
	{
		return conferencePack;
	}
	public void setConferencePack(int conferencePack)
	{
		this.conferencePack = conferencePack;
	}
	public int getLastPack()
	{
		return lastPack;
	}
	public void setLastPack(int lastPack)
	{
		this.lastPack = lastPack;
	}
	public String getTournament()
	{
		return tournament;
	}
	public void setTournament(String tournament)
	{
		this.tournament = tournament;
	}
	public String getDivisionName()
	{
		return divisionName;
	}
	public void setDivisionName(String divisionName)
	{
		this.divisionName = divisionName;
	}
}
