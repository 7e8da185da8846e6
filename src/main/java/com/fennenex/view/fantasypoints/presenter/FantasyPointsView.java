/*
 * Passive view driven entirely by the fantasy points presenter. It has one setter per table label,
 * separate setters for each position row in the three goal groups, and color setters that take int
 * color values. Implementations must create their child views in inflateFantasyPointsView, because
 * the presenter calls it before any other setter.
 */
package com.fennenex.view.fantasypoints.presenter;

import android.content.Context;

import com.fennenex.data.employees.Employee;

public interface FantasyPointsView
{
    void setId(int id);
    void setPointsTable1Text(String text);
    void setPointsTable2Text(String text);
    void setStadisticText(String text);
    /**
     * Receives the same color value that is passed to setTitlebarColor and setTitleColor.
     */
    void setStadisticTextColor(int personalizedColor);
    void setPointsForPlay(String text);
    void setPointsForPlayAsStarter(String text);
    void setPointsForPlayAsNotStarter(String text);
    void setPointsForWin(String text);
    void setPointsForDraw(String text);
    void setPointsForMakeAGoal(String text);
    void setPointsForMakeAGoalAsForward(String text);
    void setPointsForMakeAGoalAsMidfielder(String text);
    void setPointsForMakeAGoalAsDefense(String text);
    void setPointsForMakeAGoalAsGoalkeeper(String text);
    void setPointsForNotReceiveAGoal(String text);
    void setPointsForNotReceiveAGoalAsForward(String text);
    void setPointsForNotReceiveAGoalAsMidfielder(String text);
    void setPointsForNotReceiveAGoalAsDefense(String text);
    void setPointsForNotReceiveAGoalAsGoalkeeper(String text);
    void setPointsForReceiveTooGoals(String text);
    void setPointsForReceiveTooGoalsAsForward(String text);
    void setPointsForReceiveTooGoalsAsMidfielder(String text);
    void setPointsForReceiveTooGoalsAsDefense(String text);
    void setPointsForReceiveTooGoalsAsGoalkeeper(String text);
    void setPointsForBeExpulsed(String text);
    void setPointsForBeExpulsedAnyPosition(String text);
    void setTitlebarColor(int color);
    void setTitleColor(int color);
    void setTitleText(String text);
    void setPretitleText(String text);
    void setPretitleSize(int size1, int size2);
    void setPointsForEuropaLeague(String text);
    void setPointsForChampions(String text);
    void setNoPoints(String text);
    /**
     * Receives the employee manager's executive. The presenter passes it straight through without
     * checking it.
     */
    void loadEmployeeImage(Employee executive);
    Context getContext();
    /**
     * Called first in the presenter's initialize, ahead of setId and every text or color setter.
     */
    void inflateFantasyPointsView();
    Context getCustomContext();
}
