/*
 * Int constants for the franchise battle status; IntDef lets lint check annotated ints against
 * this set, and source retention keeps the annotation out of compiled classes. The match presenter
 * treats 1 and 2 as live matches.
 */
package com.fennenex.core.franchisebattle.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess") @IntDef({
		FranchiseBattleStatus.LOCKED,
		FranchiseBattleStatus.REGULAR_MATCH_LIVE,
		FranchiseBattleStatus.PLAYOFF_MATCH_LIVE,
		FranchiseBattleStatus.NOT_QUALIFIED,
		FranchiseBattleStatus.QUALIFIED,
		FranchiseBattleStatus.FINISHED_PLAYOFFS,
		FranchiseBattleStatus.WAITING_NEXT_MATCH,
		FranchiseBattleStatus.PROCESSING
})
@Retention(RetentionPolicy.SOURCE)
public @interface FranchiseBattleStatus
{
	int LOCKED = -1;
	int REGULAR_MATCH_LIVE = 1;
	int PLAYOFF_MATCH_LIVE = 2;
	int NOT_QUALIFIED = 3;
	int QUALIFIED = 4;
	int FINISHED_PLAYOFFS = 5;
	int WAITING_NEXT_MATCH = 0;
	int PROCESSING = 6;
}
