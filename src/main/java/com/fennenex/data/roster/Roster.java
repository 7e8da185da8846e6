/*
 * Indexes one list of footballers several ways at once: by id, by position and by status, plus the
 * highest level and highest player value. It also counts called-up players per line into a
 * three-slot tactic. initialize rebuilds every index from scratch and then posts an event on the
 * default EventBus saying whether some player is improving. changeStatus moves one player between
 * status buckets, and reindexAndWait rebuilds everything from deep copies of the current list.
 */
package com.fennenex.data.roster;

import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.deepcopy.DeepCopy;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Roster implements Serializable {
	private static final long serialVersionUID = -570859276097395144L;

	/**
	 * Pre-filled with one empty collection per PositionType, so a lookup by position finds a
	 * collection even when nobody plays there.
	 */
	private Map<PositionType, FootballersCollection> positionCollection;
	private FootballersCollection idCollection;
	private Map<StatusType, FootballersCollection> statusCollection;
	private List<Footballer> footballers;
	private Footballer maxLevelFootballer;
	private Footballer maxPlayerValueFootballer;
	/**
	 * Called-up players per line: index 0 defense, 1 midfield, 2 forward.
	 */
	private int[] tactic;
	
	public Roster(List<Footballer> footballers){
		initialize(footballers);
	}
	
	private void initialize(List<Footballer> footballers) {
		// Must run first: it resets every index and the tactic counts, so a second initialize does
		// not add to stale data.
		initializeVariables();
		// The list is kept as passed in, so getAllFootballers returns that same list object.
		this.footballers = footballers;
		for (Footballer player : footballers) {
			indexById(player);
			indexByPosition(player);
			indexByStatus(player);
			indexByMaxLevel(player);
			indexByMaxPlayerValue(player);
			updateTactic(player);
		}
		// Runs after the loop so the IMPROVING bucket is complete; an event is posted on every
		// construction and every reindex.
		checkForPlayersImproving();
	}

	private void updateTactic(Footballer player) {
		// Players not called up add nothing, and positions outside the three cases are not
		// counted; two called-up defenders and one forward give {2, 0, 1}.
		if(player.isCalledUp())
			switch (player.getPositionType()) {
				case DEFENSE:
					tactic[0]++;
					break;
				case MIDFIELDER:
					tactic[1]++;
					break;
				case FORWARD:
					tactic[2]++;
					break;
			}
	}

	private void initializeVariables() {
		footballers = new ArrayList<Footballer>();
		idCollection = new FootballersCollection();
		positionCollection = new HashMap<PositionType, FootballersCollection>();
		tactic = new int[3]; // Defensas, Medios y Delanteros
		maxLevelFootballer = null;
		maxPlayerValueFootballer = null;
		for (PositionType type : PositionType.values())
			positionCollection.put(type, new FootballersCollection());
		statusCollection = new HashMap<StatusType, FootballersCollection>();
		for (StatusType type : StatusType.values())
			statusCollection.put(type, new FootballersCollection());
	}

	private void indexByMaxPlayerValue(Footballer player) {
		if( maxPlayerValueFootballer == null){ 
			maxPlayerValueFootballer = player;
			return;
		}
		// Only a strictly higher value replaces the current holder, so on a tie the earlier player
		// in the list stays.
		if( maxPlayerValueFootballer.getPlayerValue() >= player.getPlayerValue() )
			return;
		
		maxPlayerValueFootballer = player;
	}

	private void indexByMaxLevel(Footballer player) {
		if( maxLevelFootballer == null){ 
			maxLevelFootballer = player;
			return;
		}
		if( maxLevelFootballer.getLevel() >= player.getLevel() )
			return;
		
		maxLevelFootballer = player;
	}

	private void indexByStatus(Footballer player) {
		StatusType statusType = player.getStatusType();
		FootballersCollection collection;
		
		// Every StatusType already has a bucket, so the fallback only creates one for a key
		// outside the enum values, such as null; put then stores the collection under that key.
		if(statusCollection.containsKey(statusType))
			collection = statusCollection.get(statusType);
		else
			collection = new FootballersCollection();
			
		collection.put(player.getId(), player);
		statusCollection.put(statusType, collection);
	}

	private void indexByPosition(Footballer player) {
		PositionType positionType = player.getPositionType();
		FootballersCollection collection;
		
		if(positionCollection.containsKey(positionType))
			collection = positionCollection.get(positionType);
		else
			collection = new FootballersCollection();
			
		collection.put(player.getId(), player);
		positionCollection.put(positionType, collection);
	}

	private void indexById(Footballer player) {
		idCollection.put(player.getId(), player);
		
	}
	
	public void checkForPlayersImproving(){
		// Only the player at keyAt(0) is reported as improving; with none, a finished event is
		// posted instead.
		FootballersCollection collection = statusCollection.get(StatusType.IMPROVING);
		
		if(collection.size() > 0){
			Footballer improving = collection.get(collection.keyAt(0));
			EventBus.getDefault().post(new PlayerStartedImproving(improving));
		}else
			EventBus.getDefault().post(new PlayerFinishedImproving());
	}
	
	public List<Footballer> getFootballersByStatus(StatusType type){
		// Every StatusType value has a bucket from initializeVariables, so this does not hit a
		// missing key for a non-null type.
		return statusCollection.get(type).getAsList();
	}
	
	public Footballer getMaxLevelFootballer(){
		return maxLevelFootballer;
	}

	public int getFootballersCount() {
		return idCollection.size();
	}
	
	public int getMaxNumberOfFootballersInRoster(){
		// Read from the current user rather than stored here, so it follows changes to the user
		// without a reindex.
		return UserManager.getInstance().getUser().getMaxRosterFootballers();
	}
	
	public Footballer getMaxPlayerValueFootballer(){
		return maxPlayerValueFootballer;
	}

	public List<Footballer> getFootballersByPosition(PositionType position) {
		return positionCollection.get(position).getAsList();
	}

	public List<Footballer> getAllFootballers() {
		return footballers;
	}

	public Footballer getFootballerById(int id) {
		return idCollection.get(id);
	}

	public List<Footballer> getFootballersById(List<Integer> ids) {
		List<Footballer> list = new ArrayList<Footballer>();
		for (int id : ids) {
			// Unknown ids are skipped, so the result can be shorter than ids; found players keep
			// the order of ids.
			Footballer f = idCollection.get(id);
			if(f != null)
				list.add(f);
		}
		return list;
	}

	public void changeStatus(Footballer player, StatusType status) {
		// The player with this id must already be indexed; the new object goes into the status
		// bucket only, not into idCollection or the position index.
		Footballer footballerOld = idCollection.get(player.getId());
		StatusType oldStatus = footballerOld.getStatusType();
		statusCollection.get(oldStatus).remove(player.getId());
		statusCollection.get(status).put(player.getId(), player);
	}

	public void reindexAndWait() {
		// Each footballer is deep-copied and the indexes are rebuilt from the copies, so
		// afterwards every index and getAllFootballers refer to new objects, and objects held from
		// before are no longer part of the roster.
		List<Footballer> clone = new ArrayList<Footballer>();
		for(Footballer footballer : footballers){
			Footballer footballerClone = (Footballer) DeepCopy.copy(footballer);
			clone.add(footballerClone);
		}
		initialize(clone);
	}

	public int[] getTactic() {
		// Returns the live array, so a caller writing to it changes the roster's counts.
		return tactic;
	}
}
