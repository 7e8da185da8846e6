/*
 * Screen operations the tactic presenter calls: section and label texts, option lists with their
 * unlock divisions, selected positions, locks, the attack and defense layers, the tab bar, and the
 * save, cannot-save and confirmation dialogs. The presenter sets selections with markAsSelected*
 * and reads them back with obtain*.
 */
package com.fennenex.core.league.tactic.presenter;

import com.fennenex.presenter.BaseView;

import java.util.List;

public interface TacticView extends BaseView {

    void closeFragment();

	void setSectionTitle(String title);

    void setYourTactic(String yourTactic);

    void setChooseToggleTabAllCaps();

	/**
	 * Receives an ARGB int; the presenter passes one value for attack and another for defense.
	 */
	void setChooseToggleTabActiveBackgroundColor(int color);

	void setAttackTypeText(String attackTypeText);

    void setPassTypeText(String passTypeText);
	
	void setCounterAttackTypeText(String counterAttackTypeText);

    void setStarTypeText(String starTypeText);

    void setLinesDistancesTypeText(String linesDistancesTypeText);

    void setMarkingTypeText(String markingTypeText);

    void setTackleTypeText(String tackleTypeText);

    void setOffsideTypeText(String offsideTypeText);

    void setStarDefenseTypeText(String starDefenseTypeText);

    void setPressureTypeText(String pressureTypeText);

    void setSaveButtonText(String saveButtonText);
	
	/**
	 * minDivisionToUnlockValue is the division at which the list's options become available; the
	 * choose tab receives 0.
	 */
	void loadChooseOptionsTexts(List<String> chooseOptionsEntries, int minDivisionToUnlockValue);
	
	void loadAttackTypeTexts(List<String> attackTypeEntries, int minDivisionToUnlockValue);

    void loadPassTypeTexts(List<String> passTypeEntries, int minDivisionToUnlockValue);

	void loadCounterAttackTypeTexts(List<String> counterAttackTypeEntries, int minDivisionToUnlockValue);

    void loadStarTypeTexts(List<String> starTypeEntries, int minDivisionToUnlockValue);

    void loadLinesDistancesTypeTexts(List<String> linesDistancesTypeEntries, int minDivisionToUnlockValue);

    void loadMarkingTypeTexts(List<String> markingTypeEntries, int minDivisionToUnlockValue);

    void loadTackleTypeTexts(List<String> tackleTypeEntries, int minDivisionToUnlockValue);

    void loadOffsideTypeTexts(List<String> offsideTypeEntries, int minDivisionToUnlockValue);

    void loadStarDefenseTypeTexts(List<String> starDefenseTypeEntries, int minDivisionToUnlockValue);

    void loadPressureTypeTexts(List<String> pressureTypeEntries, int minDivisionToUnlockValue);

    /**
     * Positions are 0-based; the presenter passes 0 to start on the attack tab.
     */
    void markAsSelectedChooseOptions(int value);

	/**
	 * Read when saving and placed into the fixed ten-slot list; the values are Integer objects and
	 * go into the list unchanged.
	 */
	Integer obtainAttackTypeValue();

    Integer obtainPassTypeValue();

    Integer obtainCounterAttackTypeValue();

    Integer obtainStarTypeValue();

    Integer obtainLinesDistancesTypeValue();

    Integer obtainMarkingTypeValue();

    Integer obtainTackleTypeValue();

    Integer obtainOffsideTypeValue();

    Integer obtainStarDefenseTypeValue();

    Integer obtainPressureTypeValue();

    void showAttackLayer();

    void hideAttackLayer();

    void showDefenseLayer();

    void hideDefenseLayer();

    /**
     * Lets the screen decide whether a back press while editing should open the confirmation
     * dialog.
     */
    boolean hasToShowConfirmSaveTacticDialog();

	void showConfirmSaveTacticDialog(String title, String text, String accept, String cancel);

    void scrollToTop();

    void hideTabbar();

    void showTabbar();

    /**
     * executivePosePicture is the image URL of an executive pose, shown next to the text.
     */
    void showCantSaveTacticDialog(String title, String text, String ok, String executivePosePicture);

    void showTacticSavedDialog(String title, String text, String ok, String executivePosePicture);

    /**
     * The presenter passes the stored selection minus one, so this position is 0-based.
     */
    void markAsSelectedAttackType(int attackTypePosition);

    void markAsSelectedPassType(int passTypePosition);

    void markAsSelectedCounterAttackType(int counterTypePosition);

    void markAsSelectedStarType(int starTypePosition);

    void markAsSelectedLinesDistancesType(int linesDistancesPosition);

    void markAsSelectedMarkingType(int markingTypePosition);

    void markAsSelectedTackleType(int tackleTypePosition);

    void markAsSelectedOffsideType(int offsideTypePosition);

    void markAsSelectedStarDefenseType(int starDefenseTypePosition);

    void markAsSelectedPressureType(int pressureTypePosition);

    /**
     * Called only for options that isLockedAndUnavailable reports for the user's division and
     * planet.
     */
    void lockAttackType();

    void lockPassType();

    void lockCounterAttackType();

    void lockStarType();

    void lockLinesDistancesType();

    void lockMarkingType();

    void lockTackleType();

    void lockOffsideType();

    void lockStarDefenseType();

    void lockPressureType();
}
