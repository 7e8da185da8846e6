/*
 * Fills the fantasy points table view with localized texts, a personalized color and the
 * executive's image, and reports closing through the callback. setView must be called before
 * initialize, because initialize and every loader use the view field directly. initialize inflates
 * the view, gives it the safe layout id, and reads the personalized color into a field before the
 * title and text loaders that reuse that color run. onCloseClicked hands the same safe layout id
 * to the callback, so the id set on the view is the one the closer receives.
 */
package com.fennenex.view.fantasypoints.presenter;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

public class FantasyPointsPresenterImpl implements FantasyPointsPresenter
{
    private FantasyPointsView view;
    private FantasyPointsCallback callback;
    /**
     * Resolved once per instance from the table layout resource; it serves both as the view's id
     * and as the close argument, so the two always match.
     */
    private int safeIdLayout = LayoutIds.getInstance().getSafeLayoutId(R.layout.tabla_de_puntos);
    /**
     * Stays 0 until initialize sets it. configTitle and loadStadisticText read it, so they must
     * run after that assignment.
     */
    private int personalizedColor;

    public FantasyPointsPresenterImpl(FantasyPointsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void setView(FantasyPointsView fantasyPointsView) {
        this.view = fantasyPointsView;
    }

    @Override
    public void initialize()
    {
        // Inflated first, before any setter call below.
        view.inflateFantasyPointsView();
        view.setId(safeIdLayout);
        personalizedColor = Functions.getPersonalizedColor();
        view.setTitlebarColor(personalizedColor);
        configTitle();
        loadTexts();
        // The picture shown is the executive returned by the employee manager singleton at
        // initialize time.
        view.loadEmployeeImage(FMEmployeeManager.getInstance().getExecutive());
    }

    /**
     * Every label here comes from the "puntos" language section. Each group loader covers one
     * block of the table.
     */
    private void loadTexts()
    {
        view.setPointsTable1Text(Lang.get("puntos", "tabla_pts_1"));
        view.setPointsTable2Text(Lang.get("puntos", "tabla_pts_2"));
        loadStadisticText();
        loadResultTexts();
        loadMakeAGoalTexts();
        loadNotReceiveAGoalTexts();
        loadReceiveTooGoalsTexts();
        loadExpulsedTexts();
        loadTypeTexts();
    }

    private void loadTypeTexts()
    {
        view.setPointsForEuropaLeague(Lang.get("puntos", "ptos_europe_league"));
        view.setPointsForChampions(Lang.get("puntos", "ptos_champions_copa"));
        view.setNoPoints(Lang.get("puntos", "puntos_no_puntos"));
    }

    private void loadExpulsedTexts()
    {
        view.setPointsForBeExpulsed(Lang.get("puntos", "ptos_x_expulsion"));
        view.setPointsForBeExpulsedAnyPosition(Lang.get("puntos", "cualquier_pos"));
    }

    private void loadReceiveTooGoalsTexts()
    {
        // The position labels reuse the same four keys as the no-goals and scoring groups. Only
        // the heading key differs between those three groups.
        view.setPointsForReceiveTooGoals(Lang.get("puntos", "ptos_x_encajar_muchos_goles"));
        view.setPointsForReceiveTooGoalsAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForReceiveTooGoalsAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForReceiveTooGoalsAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForReceiveTooGoalsAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadNotReceiveAGoalTexts()
    {
        view.setPointsForNotReceiveAGoal(Lang.get("puntos", "ptos_x_no_encajar_goles"));
        view.setPointsForNotReceiveAGoalAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForNotReceiveAGoalAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForNotReceiveAGoalAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForNotReceiveAGoalAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadMakeAGoalTexts()
    {
        view.setPointsForMakeAGoal(Lang.get("puntos", "ptos_x_marcar"));
        view.setPointsForMakeAGoalAsForward(Lang.get("puntos", "ptos_delanteros"));
        view.setPointsForMakeAGoalAsMidfielder(Lang.get("puntos", "ptos_centrocampistas"));
        view.setPointsForMakeAGoalAsDefense(Lang.get("puntos", "ptos_defensas"));
        view.setPointsForMakeAGoalAsGoalkeeper(Lang.get("puntos", "ptos_portero"));
    }

    private void loadResultTexts()
    {
        view.setPointsForPlay(Lang.get("puntos", "ptos_x_jugar"));
        view.setPointsForPlayAsStarter(Lang.get("puntos", "ptos_x_jugar_de_titular"));
        view.setPointsForPlayAsNotStarter(Lang.get("puntos", "ptos_x_jugar_de_suplente"));
        view.setPointsForWin(Lang.get("puntos", "ptos_x_ganar"));
        view.setPointsForDraw(Lang.get("puntos", "ptos_x_empatar"));
    }

    private void loadStadisticText()
    {
        view.setStadisticText(Lang.get("puntos", "ptos_estadisticas"));
        view.setStadisticTextColor(personalizedColor);
    }

    /**
     * The title text is the one label taken from the "seccion" section rather than "puntos". Its
     * color is the same personalized color used for the title bar.
     */
    private void configTitle()
    {
        view.setPretitleSize(2, 8);
        view.setPretitleText(Lang.get("puntos", "tus_jugadores_puntuan"));
        view.setTitleColor(personalizedColor);
        view.setTitleText(Lang.get("seccion", "tabla_puntos"));
    }

    @Override
    public void onCloseClicked()
    {
        // Sends the id assigned in initialize, so the callback can identify which layout to close.
        callback.close(safeIdLayout);
    }
}
