package com.fennenex.core.tutorial;

/**
 * What a tutorial presenter asks of its screen: close the tutorial layer, or open the tutorial of
 * the next sequence.
 */
public interface TutorialNavigator {
	/**
	 * Dismisses the tutorial layer without opening another sequence.
	 */
	void closeTutorial();

	void launchIntro();

	void launchMatches();

	void launchLineUp();

	void launchTournament();

	void launchFreeAgents();

	void launchImprovePlayer();

	void launchMissions();

	void launchFans();

	void launchHeadCoach();

	void launchShop();

	void launchLeagues();

	/**
	 * Has its own entry, though TutorialManager shows this sequence on the head coach screen.
	 */
	void launchMarketingDirector();

	void launchSprints();

	void launchClubShop();
}
