/*
 * Events the tactic screen forwards to its presenter: the attack/defense tab, the save button,
 * each option selector, back presses, the two buttons of the save-confirmation dialog, and the
 * start and end of the first animation.
 */
package com.fennenex.core.league.tactic.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TacticPresenter extends BasePresenter {
	public void onChooseMarkAsSelected(int position);
	public void onSaveButtonClick();
	public void onMarkAsSelectedAttackType(int position);
	public void onMarkAsSelectedPassType(int position);
	public void onMarkAsSelectedCounterAttackType(int position);
	public void onMarkAsSelectedStarType(int position);
	public void onMarkAsSelectedLinesDistancesType(int position);
	public void onMarkAsSelectedMarkingType(int position);
	public void onMarkAsSelectedTackleType(int position);
	public void onMarkAsSelectedOffsideType(int position);
	public void onMarkAsSelectedStarDefenseType(int position);
	public void onMarkAsSelectedPressureType(int position);

	/**
	 * The return value tells the caller whether the back press was handled here, so the screen
	 * should not close when it is true.
	 */
	public boolean onFMBackPressed();
	public void onConfirmSaveTacticDialogAcceptButtonClick();
	public void onConfirmSaveTacticDialogCancelButtonClick();
    void onFirstAnimationEnd();
    void onFirstAnimationStart();
}
