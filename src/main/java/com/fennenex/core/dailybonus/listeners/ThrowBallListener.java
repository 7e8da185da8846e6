/*
 * Receives the target index, 0 to 5, from DailyBonusGestureListener.
 */
package com.fennenex.core.dailybonus.listeners;

public interface ThrowBallListener {
	void onThrowGestureFinished(int dartBoardPointed);
}
