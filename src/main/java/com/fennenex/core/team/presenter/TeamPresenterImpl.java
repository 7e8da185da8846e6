/*
 * Presenter for the team section. initialize casts the base view to TeamView, then sets the coach
 * image, upper-cased button labels, the banner ad and button visibility, and may open the
 * tutorial. Button clicks pass straight to the view's launch methods. Button visibility is read
 * afresh from the user's Team section flags on each call, while the coach comes from the injected
 * EmployeeManager. The same helpers rerun on update events so the screen follows team and tutorial
 * changes.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Team;
import com.fennenex.presenter.BasePresenterImpl;

public class TeamPresenterImpl extends BasePresenterImpl implements TeamPresenter{
    private TeamView view;
    private EmployeeManager employeeManager;

    public TeamPresenterImpl(EmployeeManager employeeManager) {
        this.employeeManager = employeeManager;
    }

    @Override
    public void initialize() {
        //Load view
        view = (TeamView) super.view;

        loadEmployeeImage();
        loadTexts();
        view.loadAd();
        onEventUpdateTeamButtons();
        loadTutorial();
    }

    private void loadTutorial() {
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        // The tutorial fragment opens only when a sequence is unfinished and no tutorial layer is
        // already on screen, so repeated team updates do not open it again while it is showing.
        if(TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen){
            view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
        }
    }

    private void loadTexts() {
        view.setLineUpText(Lang.get("seccion", "alineacion").toUpperCase());
        view.setImprovePlayerText(Lang.get("seccion", "mejorar_jugador").toUpperCase());
        view.setHireEmployeeText(Lang.get("seccion", "contratar_entrenador").toUpperCase());
    }

    private void loadEmployeeImage() {
        // The coach image stays hidden during an unfinished tutorial; onTutorialFinished reruns
        // this method to show it.
        if(TutorialManager.getInstance().hasUndoneSequence()){
            view.hideEmployeeImage();
        }else {
            Employee coach = employeeManager.getCoach();
            view.loadEmployeeImage(coach);
        }
    }

    @Override
    public void onLineUpClicked() {
        view.launchLineUp();
    }

    @Override
    public void onImprovePlayerClicked() {
        view.launchImprovePlayer();
    }

    @Override
    public void onHireEmployeeClicked() {
        view.launchHireEmployee();
    }

    @Override
    public void onEventUpdateTeam() {
        loadEmployeeImage();
        loadTutorial();
    }

    @Override
    public void onEventUpdateTeamButtons() {
        Team team = UserManager.getInstance().getUser().getSections().getTeam();
        // Each flag drives its own button: shown when enabled, otherwise hidden; the hire-employee
        // button follows the improve-employee flag.
        if(team.isImproveEmployeeEnable()){
            view.showHeadCoachButton();
        }else{
            view.hideHeadCoachButton();
        }

        if(team.isImproveFootballerEnable()){
            view.showImprovePlayerButton();
        }else{
            view.hideImprovePlayerButton();
        }
    }

    @Override
    public void onTutorialFinished() {
        loadEmployeeImage();
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }
}
