/*
 * Drives the select-team screen: initialize fills the texts, the event image and the list of teams
 * open for the battle, then shows the selection section. Tapping a team stores its id and Equipo
 * and swaps to a confirmation section; cancelling swaps back, while confirming shows loading and
 * starts the SelectTeam request with this presenter as its callback. On success the view switches
 * to the team-selected section.
 */
package com.fennenex.core.franchisebattle.selectteam.presenter;

import com.fennenex.core.franchisebattle.selectteam.interactor.SelectTeam;
import com.fennenex.core.franchisebattle.selectteam.interactor.SelectTeamImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SummerLeagueSelectTeamFragmentPresenterImpl extends BasePresenterImpl implements SummerLeagueSelectTeamFragmentPresenter, SelectTeam.Callback {

    private SummerLeagueSelectTeamFragmentView view;
    private SelectTeam selectTeam;
    private Equipo team;
    private int idFranchise;


    public SummerLeagueSelectTeamFragmentPresenterImpl(){
        selectTeam = new SelectTeamImpl();
        team = null;
        // Until onItemClick runs, a confirmation would send franchise id 0.
        idFranchise = 0;
    }

    @Override
    public void setView(BaseView v) {
        super.setView(v);

        // The cast means only a SummerLeagueSelectTeamFragmentView may be passed; setView must run
        // before initialize, since every step there uses view.
        view = (SummerLeagueSelectTeamFragmentView) v;
    }

    @Override
    public void initialize() {
        loadTexts();
        loadResources();
        showSelectionTeamSection();
    }

    private void showSelectionTeamSection() {
        view.showSelectionTeamSection();
    }

    @Override
    public void onItemClick(int idTeam) {
        idFranchise = idTeam;
        // The stored team supplies the name shown now and again in the success message.
        team = Functions.getTeamById(idTeam);

        view.setSelectedTitleText(team.nombre);
        view.hideSelectionTeamSection();
        view.showConfirmationSection();
        view.tintAcceptConfirmationButton(idTeam);
        view.loadSelectedTeamShield(idTeam);
    }

    @Override
    public void onSelectTeamConfirmed() {
        view.showLoading();
        selectTeam.execute(this, idFranchise);
    }

    @Override
    public void onCancelConfirmationClick() {
        view.hideConfirmationSection();
        view.showSelectionTeamSection();
    }

    private void loadTexts() {
        view.setWelcomeText(Lang.get("franchise", "welcome_to"));
        view.setTitleText(Lang.get("franchise", "national_team_battle"));
        view.setSubtitleText(Lang.get("franchise", "choose_team"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setConfirmButtonText(Lang.get("comun", "btn_aceptar"));
        view.setSelectedSubtitleText(Lang.get("franchise", "choosen_team"));
        view.setSelectedTeamSure(Lang.get("franchise", "confirm_team"));
    }

    private void loadResources() {
        view.setEventImage(Config.cdn.getUrl("icon_team_battle.png"));

        List<Equipo> equipos = new ArrayList<>();
        for (Map.Entry<String, Equipo> equipo : Config.config_todos_equipos.entrySet()) {
            // Only teams whose team_battle_active is exactly 1 are listed, in the iteration order
            // of config_todos_equipos.
            if(equipo.getValue().team_battle_active == 1) {
                equipos.add(equipo.getValue());
            }
        }

        view.refreshItems(equipos);
    }

    @Override
    public void onSelectTeamSuccess() {
        // The success callback comes from the interactor running on the executor, so the UI
        // changes are posted through the view's handler, 100 ms later, instead of being made
        // directly.
        view.getHandler().postDelayed(() -> {
            view.showTeamSelectedSection();
            view.setConfirmButtonText(Lang.get("comun", "continuar"));
            view.setSelectedTitleText(Lang.get("comun", "enhorabuena"));
            view.setSelectedTeamSure(String.format("%s %s", Lang.get("franchise", "choosen_team"), team.nombre));
            view.hideLoading();
        }, 100);
    }

    @Override
    public void onStatusServerError(JSONObject data) {
        super.onStatusServerError(data);
    }
}
