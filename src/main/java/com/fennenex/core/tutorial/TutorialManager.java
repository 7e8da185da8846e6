package com.fennenex.core.tutorial;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.clubshop.TutorialClubShop;
import com.fennenex.core.tutorial.dailytasks.TutorialDailyTasks;
import com.fennenex.core.tutorial.fans.TutorialFans;
import com.fennenex.core.tutorial.freeagents.TutorialFreeAgents;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.headcoach.TutorialHeadCoach;
import com.fennenex.core.tutorial.improveplayer.TutorialImprovePlayer;
import com.fennenex.core.tutorial.intro.TutorialIntro;
import com.fennenex.core.tutorial.leagues.TutorialLeague;
import com.fennenex.core.tutorial.lineup.TutorialLineUp;
import com.fennenex.core.tutorial.matches.TutorialMatches;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.shop.TutorialShop;
import com.fennenex.core.tutorial.sprints.TutorialSprints;
import com.fennenex.core.tutorial.tournaments.TutorialTournaments;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the user's tutorial sequences (the "tutorial" list of the login data) and which one is
 * current. A sequence is pending while it is not done and the user's level has reached its
 * minimum level.
 */
public class TutorialManager {
	/**
	 * Created on first use by getInstance. Its state lasts until clear, and init resets only the
	 * sequences.
	 */
	private static TutorialManager instance;

	private final List<Sequence> sequences = new ArrayList<>();
	private Sequence currentSequence;
	private boolean layerOnScreen;
	private boolean tutorialSkipped;
	private int sprintOpponentsPlayed;
	private int tournamentRoundPlayed;
	private AgentInfo agentInfo;

	private TutorialManager() {
	}

	public static synchronized TutorialManager getInstance() {
		if (instance == null) instance = new TutorialManager();
		return instance;
	}

	/**
	 * Replaces the sequences with the given list, in its order; the first one not done becomes
	 * current.
	 */
	public void init(JSONArray tutorialData) {
		// A sequence that fails to parse is logged and left out, so positions in the list can
		// differ from those in the JSON.
		sequences.clear();
		for (int i = 0; i < tutorialData.length(); i++) {
			try {
				sequences.add(new Sequence(tutorialData.getJSONObject(i)));
			} catch (JSONException e) {
				Functions.myLog("Could not parse tutorial sequence " + i);
			}
		}
		currentSequence = null;
		// The current sequence is the first one not done, whatever its level; hasUndoneSequence
		// applies the level check.
		moveToNextSequence();
	}

	/**
	 * Resets everything. init leaves the layer flag, the skip flag, the counters and agentInfo as
	 * they are.
	 */
	public void clear() {
		sequences.clear();
		currentSequence = null;
		layerOnScreen = false;
		tutorialSkipped = false;
		sprintOpponentsPlayed = 0;
		tournamentRoundPlayed = 0;
		agentInfo = null;
	}

	public Sequence getCurrentSequence() {
		return currentSequence;
	}

	/**
	 * The first sequence not done becomes current; with none left there is no current sequence.
	 */
	public void moveToNextSequence() {
		// With an empty list, or every sequence done, current stays null and getTutorialFragment()
		// returns null.
		currentSequence = null;
		for (Sequence sequence : sequences) {
			if (!sequence.isDone()) {
				currentSequence = sequence;
				return;
			}
		}
	}

	/**
	 * Makes the sequence of that type current; an unknown type leaves the current one.
	 */
	public void moveToSequence(SequenceType type) {
		Sequence sequence = findSequence(type);
		// The level is not checked here, so a sequence above the user's level can become current.
		if (sequence != null) currentSequence = sequence;
	}

	public boolean hasUndoneSequence() {
		// False when there is no current sequence, when it is done, or when the user's level is
		// below its minimum.
		return isPending(currentSequence);
	}

	public boolean hasUndoneSequence(SequenceType type) {
		return isPending(findSequence(type));
	}

	/**
	 * The tutorial screen of the current sequence.
	 */
	public CommonFragment getTutorialFragment() {
		if (currentSequence == null) return null;

		return obtainFragment(currentSequence.getType(), false);
	}

	/**
	 * The tutorial screen of that sequence, which makes it current and lifts its level requirement
	 * when it opens.
	 */
	public CommonFragment getTutorialFragment(SequenceType type) {
		return obtainFragment(type, true);
	}

	private CommonFragment obtainFragment(SequenceType type, boolean unlock) {
		// A null type throws NullPointerException from the switch.
		switch (type) {
			case MATCHES:			return TutorialMatches.newInstance(unlock);
			case LINEUP:			return TutorialLineUp.newInstance(unlock);
			case TOURNAMENT:		return TutorialTournaments.newInstance(unlock);
			case FREE_AGENTS:		return TutorialFreeAgents.newInstance(unlock);
			case IMPROVE_PLAYER:	return TutorialImprovePlayer.newInstance(unlock);
			case MISSIONS:			return TutorialDailyTasks.newInstance(unlock);
			case FANS:				return TutorialFans.newInstance(unlock);
			case HEAD_COACH:		return TutorialHeadCoach.newInstance(unlock);
			case SHOP:				return TutorialShop.newInstance(unlock);
			case LEAGUE:			return TutorialLeague.newInstance(unlock);
			case SPRINTS:			return TutorialSprints.newInstance(unlock);
			case CLUB_SHOP:			return TutorialClubShop.newInstance(unlock);
			default:
				// The marketing director shares the head coach screen (as TutorialBase's
				// launchMarketingDirector does), and the message-only sequences the intro screen;
				// their screens do not switch the sequence themselves.
				if (unlock) unlock(type);
				if (SequenceType.MARKETING_DIRECTOR == type) return TutorialHeadCoach.newInstance(false);
				return TutorialIntro.newInstance();
		}
	}

	private void unlock(SequenceType type) {
		moveToSequence(type);
		// The type check keeps an unknown type from lifting the level of whatever sequence was
		// current. A minimum of -1 is below any level, since a missing user counts as 0.
		if (currentSequence != null && currentSequence.getType() == type) currentSequence.setMinLevel(-1);
	}

	private Sequence findSequence(SequenceType type) {
		for (Sequence sequence : sequences) {
			// If a type appears twice, the first one wins.
			if (sequence.getType() == type) return sequence;
		}
		return null;
	}

	private boolean isPending(Sequence sequence) {
		if (sequence == null || sequence.isDone()) return false;

		User user = UserManager.getInstance().getUser();
		// Without a user the level counts as 0, so only sequences with a minimum level of 0 or
		// less are pending.
		int level = user == null ? 0 : user.getLevel();
		return sequence.getMinLevel() <= level;
	}

	// Raised while a tutorial layer is on screen, so screens do not stack a second one.
	public void setLayerFlag() {
		layerOnScreen = true;
	}

	public void clearLayerFlag() {
		layerOnScreen = false;
	}

	public boolean hasLayerOnScreen() {
		return layerOnScreen;
	}

	/**
	 * Kept until clear; init does not reset it.
	 */
	public void setTutorialSkipped() {
		tutorialSkipped = true;
	}

	public boolean hasSkippedBefore() {
		return tutorialSkipped;
	}

	public int getSprintOpponentsPlayed() {
		return sprintOpponentsPlayed;
	}

	public void setSprintOpponentsPlayed(int sprintOpponentsPlayed) {
		this.sprintOpponentsPlayed = sprintOpponentsPlayed;
	}

	public int getTournamentRoundPlayed() {
		return tournamentRoundPlayed;
	}

	/**
	 * Counts up from 0 and is reset only by clear.
	 */
	public void incrementTournamentRoundPlayed() {
		tournamentRoundPlayed++;
	}

	public AgentInfo getAgentInfo() {
		return agentInfo;
	}

	public void setAgentInfo(AgentInfo agentInfo) {
		this.agentInfo = agentInfo;
	}
}
