/*
 * Wraps a TreeMap keyed by footballer id. A put on an existing id replaces that entry, a get on an
 * unknown id returns null, and iteration follows ascending ids.
 */
package com.fennenex.data.roster;

import com.fennenex.data.footballer.Footballer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Footballers by id, kept in ascending id order (keyAt indexes that order).
 */
public class FootballersCollection implements Serializable {
	private static final long serialVersionUID = 3940270731626624795L;

	private final TreeMap<Integer, Footballer> footballers = new TreeMap<Integer, Footballer>();

	public void put(int id, Footballer footballer) {
		footballers.put(id, footballer);
	}

	public Footballer get(int id) {
		return footballers.get(id);
	}

	public void remove(int id) {
		footballers.remove(id);
	}

	public int size() {
		return footballers.size();
	}

	public int keyAt(int index) {
		// Every call copies all keys into a new list before indexing. The valid range is 0 to
		// size()-1, and an index outside it throws IndexOutOfBoundsException.
		return new ArrayList<Integer>(footballers.keySet()).get(index);
	}

	/**
	 * Returns a new list in ascending id order each time; adding or removing list elements leaves
	 * the map as it was.
	 */
	public List<Footballer> getAsList() {
		return new ArrayList<Footballer>(footballers.values());
	}
}
