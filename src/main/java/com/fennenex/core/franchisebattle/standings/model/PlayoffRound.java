/*
 * Groups the matches of one playoff round in a String-keyed map. The map starts empty rather than
 * null, and getMatches returns the stored map itself.
 */
package com.fennenex.core.franchisebattle.standings.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlayoffRound implements Serializable
{
	private static final long serialVersionUID = -1994397124032642515L;

	private Map<String, PlayoffMatch> matches;

	public PlayoffRound()
	{
		matches = new HashMap<>();
	}

	public Map<String, PlayoffMatch> getMatches()
	{
		return matches;
	}
}
