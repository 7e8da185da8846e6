/*
 * Declares the display calls a spy report screen offers its presenter, on top of BaseView. Almost
 * every method passes a finished string, int color, drawable resource id or image URL into one
 * element, so formatting and choice stay with the caller. Ten tactic categories, from tackle to
 * lines distances, each have a parallel family of calls: remove, load and tint a value drawable,
 * set selection text, set a label, set the unlock button and hide the option. A change to one
 * category therefore usually needs the matching change in all ten families.
 */
package com.fennenex.core.spy.spyreport.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface SpyReportView extends BaseView
{
	void setDateText(String text);
	void setTitleText(String text);
	void setWarningText(String text);
	void setReportTitleText(String text);
	void setReportMessageText(String text);
	
	void setRoundDivisionText(String text);
	
	/**
	 * Shields are loaded from URLs, one per side, matching the local and away username and color
	 * setters below.
	 */
	void loadLocalShieldImage(String url);
	void loadAwayShieldImage(String url);
	
	void setLocalUsername(String text);
	void setLocalUsernameColor(int color);
	
	void setAwayUsername(String text);
	void setAwayUsernameColor(int color);
	
	void setTacticText(String text);
	void setFormationText(String text);
	
	/**
	 * The two gradient setters take no arguments, so the caller picks the direction by choosing
	 * which one to call rather than by passing a flag.
	 */
	void setRightToLoseGradient();
	void setRightToWinGradient();
	
	/**
	 * The three outcome images are argument-free loaders, and the caller selects lose, win or draw
	 * by which one it invokes.
	 */
	void loadLoseStatusImage();
	void loadWinStatusImage();
	void loadDrawStatusImage();
	
	void loadTacticImage(int drawableId);
	
	void setFormationTitleText(String text);
	
	void setPageText(String text);
	
	/**
	 * Only two page indicator setters are declared, and each one marks its own indicator as
	 * active.
	 */
	void setActivePageIndicator1();
	void setActivePageIndicator2();
	
	/**
	 * These three footballer calls address a slot by the same int position, so image, name and
	 * portrait stay aligned only if the caller uses one position scheme for all of them.
	 */
	void setFootballerPositionImage(int position, int drawableId);
	void setFootballerName(int position, String name);
	void loadFootballerImage(int position, Footballer footballer, int variant);
	
	void setLastNoteText(String text);
	
	/**
	 * Each tactic category from here on repeats the same four calls: remove the value drawable,
	 * load one by resource id, set its selection text and tint the drawable with an int color.
	 */
	void removeTackleTypeValueDrawable();
	void loadTackleTypeValueDrawable(int drawableId);
	void setTackleTypeSelectionText(String text);
	void tintTackleTypeDrawable(int color);
	
	void removePressureTypeValueDrawable();
	void loadPressureTypeValueDrawable(int drawableId);
	void setPressureTypeSelectionText(String text);
	void tintPressureTypeDrawable(int color);
	
	void removeStarDefenseTypeValueDrawable();
	void loadStarDefenseTypeValueDrawable(int drawableId);
	void setStarDefenseTypeSelectionText(String text);
	void tintStarDefenseTypeDrawable(int color);
	
	void removeOffsideTypeValueDrawable();
	void loadOffsideTypeValueDrawable(int drawableId);
	void setOffsideTypeSelectionText(String text);
	void tintOffsideTypeDrawable(int color);
	
	void removeCounterAttackTypeValueDrawable();
	void loadCounterAttackTypeValueDrawable(int drawableId);
	void setCounterAttackTypeSelectionText(String text);
	void tintCounterAttackTypeDrawable(int color);
	
	void removeMarkingTypeValueDrawable();
	void loadMarkingTypeValueDrawable(int drawableId);
	void setMarkingTypeSelectionText(String text);
	void tintMarkingTypeDrawable(int color);
	
	void removePassTypeValueDrawable();
	void loadPassTypeValueDrawable(int drawableId);
	void setPassTypeSelectionText(String text);
	void tintPassTypeDrawable(int color);
	
	void removeAttackTypeValueDrawable();
	void loadAttackTypeValueDrawable(int drawableId);
	void setAttackTypeSelectionText(String text);
	void tintAttackTypeDrawable(int color);
	
	void removeStarTypeValueDrawable();
	void loadStarTypeValueDrawable(int drawableId);
	/**
	 * The star category is the only one with an extra arrow animation call.
	 */
	void starArrowAnimation();
	void setStarTypeSelectionText(String text);
	void tintStarTypeDrawable(int color);
	
	void removeLinesDistancesTypeValueDrawable();
	void loadLinesDistancesTypeValueDrawable(int drawableId);
	void setLinesDistancesTypeSelectionText(String text);
	void tintLinesDistancesTypeDrawable(int color);
	
	/**
	 * Label setters for the ten categories, followed by two section labels for attack and defense.
	 */
	void setTackleText(String text);
	void setPressureText(String text);
	void setStarDefenseText(String text);
	void setOffsideText(String text);
	void setCounterAttackTypeText(String text);
	void setMarkingText(String text);
	void setPassTypeText(String text);
	void setAttackTypeText(String text);
	void setStarTypeText(String text);
	void setLinesDistancesTypeText(String text);
	void setAttackSectionText(String text);
	void setDefenseText(String text);
	
	void setUnlockButtonTitleText(String text);
	
	/**
	 * Each unlock setter takes both text and a drawable resource id, so the button's label and
	 * icon are always set together for one category.
	 */
	void setUnlockButtonIntoTackle(String text, int drawableId);
	void setUnlockButtonIntoPressure(String text, int drawableId);
	void setUnlockButtonIntoStarDefense(String text, int drawableId);
	void setUnlockButtonIntoOffside(String text, int drawableId);
	void setUnlockButtonIntocounterAttack(String text,int drawableId);
	void setUnlockButtonIntoMarking(String text, int drawableId);
	void setUnlockButtonIntoPass(String text, int drawableId);
	void setUnlockButtonIntoAttack(String text, int drawableId);
	void setUnlockButtonIntoStar(String text, int drawableId);
	void setUnlockButtonIntoLinesDistances(String text, int drawableId);
	
	/**
	 * Hiding is declared per category with no matching show call, unlike the unlock button and the
	 * two stars below, which have hide and show pairs.
	 */
	void hideTackleTypeTacticOption();
	void hideStarDefenseTypeTacticOption();
	void hideLinesDistancesTypeTacticOption();
	void hidePassTypeTacticOption();
	void hideOffsideTypeTacticOption();
	void hideCounterAttackTypeTacticOption();
	void hideMarkingTypeTacticOption();
	void hideAttackTypeTacticOption();
	void hideStarTypeTacticOption();
	void hidePressureTypeTacticOption();
	
	void hideUnlockButton();
	void showUnlockButton();
	
	void hideLocalStar();
	void hideAwayStar();
	
	void showLocalStar();
	void showAwayStar();

	void closeFragment();

	void setStatusBarArrow(int drawableId);
}
