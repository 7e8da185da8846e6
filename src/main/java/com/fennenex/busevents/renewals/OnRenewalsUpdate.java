/*
 * Carries two lists, players and feedPlayers, stored and returned as the same references. It
 * implements Serializable, so it can be written to a stream, for example a Bundle or Intent extra.
 */
package com.fennenex.busevents.renewals;

import com.fennenex.core.renewals.model.FeedPlayer;
import com.fennenex.data.footballer.Footballer;

import java.io.Serializable;
import java.util.List;

public class OnRenewalsUpdate implements Serializable
{
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6554199342095686175L;
	/**
	 * Java serialization of this object succeeds only if these lists and every element in them are
	 * serializable.
	 */
	private List<Footballer> players;
	private List<FeedPlayer> feedPlayers;
	
	public OnRenewalsUpdate(List<Footballer> players, List<FeedPlayer> feedPlayers)
	{
		this.players = players;
		this.feedPlayers = feedPlayers;
	}
	
	public List<Footballer> getPlayers()
	{
		return players;
	}
		
	public List<FeedPlayer> getFeedPlayers()
	{
		return feedPlayers;
	}
}
