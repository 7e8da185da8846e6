/*
 * Boolean queries a fragment answers about back handling and full-screen display.
 */
package com.fennenex.interfaces;

public interface IMainActivityFragment
{
	boolean onFMBackPressed();
	boolean isBackLocked();
	boolean currentFragmentIsFullScreen();
	boolean checkLastFragment();
}
