/*
 * On a background thread, picks from the current user's roster the renewable footballers whose
 * position matches an enabled filter. It sorts them by days left, fewest first, and posts the list
 * to the callback on the main thread. execute stores the flags in fields for run to read. Failures
 * are printed and reported as connection errors.
 */
package com.fennenex.core.renewals.userrenewals.interactor;

import androidx.annotation.NonNull;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetRenewablePlayersImpl extends InteractorImpl implements GetRenewablePlayers {
    private GetRenewablePlayers.Callback callback;
    private boolean isFilterDefenseEnabled;
    private boolean isFilterForwardEnabled;
    private boolean isFilterGoalKeeperEnabled;
    private boolean isFilterMidfielderEnabled;

    @Override
    public void execute(boolean isFilterDefense, boolean isFilterForward, boolean isFilterGoalKeeper, boolean isFilterMidfielder, GetRenewablePlayers.Callback callback) {
        // Also set on the base class, so inherited error reporting reaches this caller.
        super.callback = callback;
        this.callback = callback;
        this.isFilterDefenseEnabled = isFilterDefense;
        this.isFilterForwardEnabled = isFilterForward;
        this.isFilterGoalKeeperEnabled = isFilterGoalKeeper;
        this.isFilterMidfielderEnabled = isFilterMidfielder;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            List<Footballer> footballers = new ArrayList<>();
            Roster roster = UserManager.getInstance().getUser().getRoster();

            // getAllFootballers is called again on every pass; the roster is read directly from
            // the user, not copied.
            for (int i = 0; i < roster.getAllFootballers().size(); i++) {
                Footballer footballer = roster.getAllFootballers().get(i);
                boolean hasValidFilter = hasValidFilter(footballer);

                // A player must match an enabled position and also report itself as renewable.
                if (hasValidFilter && footballer.isRenewable()) {
                    footballers.add(footballer);
                }
            }

            // Ascending by days left, so the contracts closest to running out come first: 12, 3, 7
            // becomes 3, 7, 12. Collections.sort is stable, so ties keep roster order.
            Collections.sort(footballers, (playerA, playerB) -> Integer.compare(playerA.getDaysLeft(), playerB.getDaysLeft()));

            notifyOnGetRenewablePlayersSuccess(footballers);
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * The flags are combined with OR, so several positions can be shown at once. With all four
     * flags false the result is empty, and a position type outside these four never passes.
     */
    private boolean hasValidFilter(Footballer footballer) {
        PositionType positionType = footballer.getPositionType();

        return (isFilterDefenseEnabled && positionType == PositionType.DEFENSE) ||
                (isFilterForwardEnabled && positionType == PositionType.FORWARD) ||
                (isFilterGoalKeeperEnabled && positionType == PositionType.GOALKEEPER) ||
                (isFilterMidfielderEnabled && positionType == PositionType.MIDFIELDER);
    }

    private void notifyOnGetRenewablePlayersSuccess(@NonNull List<Footballer> footballers) {
        // The sorted list is handed to the callback on the main thread; an empty list is delivered
        // too, not treated as an error.
        mainThread.post(() -> callback.onGetRenewablePlayersSuccess(footballers));
    }
}
