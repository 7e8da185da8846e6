/*
 * Runs a two-step pick, first a league and then a team, followed by a confirmation panel, and
 * finally sends the choice through SelectTeam. The state lives in leagueId and teamId, where -1
 * means not chosen; leagueId >= 0 means the team list is shown, which isSelectingLeague reports to
 * the adapter. initialize must be called first, since it stores the view and resets both ids.
 * onItemSelected moves the flow forward, onBackPressed and onChangeClick move it back, and
 * onConfirmClick hands off to the interactor, whose callback onTeamSelected ends the flow.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.R;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.login.login.interactor.SelectTeam;
import com.fennenex.core.login.login.model.SelectTeamResponse;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.data.Pais;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;

public class LeagueSelectorPresenterImpl extends BasePresenterImpl implements LeagueSelectorPresenter, SelectTeam.SelectTeamCallback {
    private final SelectTeam selectTeamInteractor;
    private LeagueSelectorView view;
    /**
     * Set in initialize and passed unchanged to the interactor; it is true when the league came
     * from the device locale instead of the user's pick.
     */
    private boolean isLeagueSelectionLocked;
    private int leagueId;
    private int teamId;

    @Inject
    public LeagueSelectorPresenterImpl(SelectTeam selectTeamInteractor) {
        this.selectTeamInteractor = selectTeamInteractor;
    }

    @Override
    public void initialize() {
        // The base class holds the view; the cast requires it to implement LeagueSelectorView.
        view = (LeagueSelectorView) super.view;
        leagueId = -1;
        teamId = -1;

        view.loadBackground();
        loadTexts();
        hideConfirmationLayer();

        if (hasUserAMatchedLeague()) {
            isLeagueSelectionLocked = true;
            // For example, locale country "ES" becomes "es", is looked up in Config.paises, and
            // that country's id becomes the league.
            leagueId = getCountryId(Locale.getDefault().getCountry().toLowerCase());
            loadTeamSelector();
        } else {
            isLeagueSelectionLocked = false;
            loadLeagueSelector();
        }
    }

    private void hideConfirmationLayer() {
        view.hideConfirmationTeamShield();
        view.hideConfirmationTeamName();
        view.hideConfirmationChangeButton();
        view.hideConfirmationConfirmButton();
    }

    private void loadTeamSelector() {
        view.setChoiseText(Lang.get("comun", "equipo"));
        view.setLeagueText(Lang.get("login", "liga_" + leagueId));
        view.showLeagueFlag();
        view.showLeagueText();
        view.showBackButton();
        loadFlag();
        view.loadItems(obtainTeamItems());
    }

    private void loadFlag() {
        // League 0 uses the bundled default flag, matching the adapter's id 0 rule.
        if (leagueId == 0) {
            view.setLeagueFlagImage(R.drawable.login_flag_default);
        } else {
            String abreviatura = "";
            // Scans every country, and the last one whose id matches supplies the abbreviation for
            // the flag file name.
            for (String key : Config.paises.keySet()) {
                Pais pais = Config.paises.get(key);
                if (pais.id != leagueId) continue;
                abreviatura = pais.abreviatura;
            }

            String flagUrl = Config.cdn.getUrl(String.format("flag_login_%s.png", abreviatura));
            view.setLeagueFlagImage(flagUrl);
        }
    }

    private List<LeagueSelectorItem> obtainTeamItems() {
        List<LeagueSelectorItem> items = new ArrayList<>();
        // config_league_teams maps a league id written as a string to an array of team ids; for
        // example, league 3 reads key "3".
        Data data = Data.getInstance(Config.config_league_teams).getJSONArray(leagueId + "");

        JSONArray aux = data.toJSONArray();
        for (int i = 0; i < aux.length(); i++) {
            String equipoid = Data.getInstance(aux).getString(i).toString();
            // Each team id is resolved in config_todos_equipos, and its shield URL comes from
            // Functions.getTeamImgName on the CDN.
            Equipo equipo = Config.config_todos_equipos.get(equipoid);

            LeagueSelectorItem item = new LeagueSelectorItem();
            item.setName(equipo.nombre);
            item.setId(equipo.id);
            item.setImageUrl(Config.cdn.getUrl(Functions.getTeamImgName(equipo.id)));

            items.add(item);
        }

        return items;
    }

    private void loadLeagueSelector() {
        view.setChoiseText(Lang.get("login", "campeonato"));
        view.hideLeagueFlag();
        view.hideLeagueText();
        view.hideBackButton();
        view.loadItems(obtainLeagueItems());
    }

    private List<LeagueSelectorItem> obtainLeagueItems() {
        List<LeagueSelectorItem> items = new ArrayList<>();
        Data data = Data.getInstance(Config.config_ligas_paises);

        // config_ligas_paises is an array of league ids; each id gets its name from the Lang key
        // "liga_<id>" and its flag from flag_login_<abbreviation>.png.
        for (int i = 0; i < data.toJSONArray().length(); i++) {
            int id = Data.getInstance(Config.config_ligas_paises).getInt(i).toInt();
            String nombreLiga = Lang.get("login", "liga_" + id);
            String abreviatura = "";

            for (String key : Config.paises.keySet()) {
                Pais pais = Config.paises.get(key);
                if (pais.id != id) continue;
                abreviatura = pais.abreviatura;
            }

            String flagUrl = Config.cdn.getUrl(String.format("flag_login_%s.png", abreviatura));
            LeagueSelectorItem item = new LeagueSelectorItem();
            item.setId(id);
            item.setName(nombreLiga);
            item.setImageUrl(flagUrl);

            items.add(item);
        }

        return items;
    }

    private void loadTexts() {
        view.setChooseText(Lang.get("login", "elige_tu"));
        // A placeholder that loadLeagueSelector or loadTeamSelector overwrites right after.
        view.setChoiseText(Lang.get("login", "campeonato"));
    }

    /**
     * True only when the locale country resolves to a league id that also exists as a key in
     * config_league_teams; for example, id 5 needs the key "5".
     */
    private boolean hasUserAMatchedLeague() {
        String pais = Locale.getDefault().getCountry().toLowerCase();
        int leagueIdSearching = getCountryId(pais);
        if (leagueIdSearching == -1) return false;

        Iterator keys = Config.config_league_teams.keys();
        while (keys.hasNext()) {
            String next = (String) keys.next();
            if (next.equals(leagueIdSearching + "")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns -1 for a null or empty code, an unknown code, or a null entry, which is the same
     * sentinel used for "no league chosen".
     */
    private int getCountryId(String iso_country){
        if(iso_country == null || iso_country.length() == 0)
            return -1;

        if(!Config.paises.containsKey(iso_country))
            return -1;

        Pais pais = Config.paises.get(iso_country);
        if(pais == null)
            return -1;

        return pais.id;
    }

    @Override
    public void onItemSelected(LeagueSelectorItem item) {
        // With leagueId 2, a tap on team 17 sets teamId to 17 and opens confirmation; with
        // leagueId -1, a tap on league 2 sets leagueId and loads its teams.
        if (leagueId >= 0) {
            teamId = item.getId();
            loadConfirmationLayer(item);
        } else {
            leagueId = item.getId();
            loadTeamSelector();
        }
    }

    private void loadConfirmationLayer(LeagueSelectorItem item) {
        showConfirmationLayer();
        hideTeamSelectorLayer();

        view.setChooseText(Lang.get("login", "confirma_tu"));
        view.setChoiseText(Lang.get("comun", "equipo"));

        view.setConfirmationTeamShield(item.getImageUrl());
        view.setConfirmationTeamName(item.getName());
        view.setConfirmationChangeButtonText(Lang.get("comun", "cambiar"));
        view.setConfirmationConfirmButtonText(Lang.get("comun", "confirmar"));
    }

    private void hideTeamSelectorLayer() {
        view.hideList();
        view.hideLeagueText();
        view.hideLeagueFlag();
    }

    private void showConfirmationLayer() {
        view.showConfirmationTeamShield();
        view.showConfirmationTeamName();
        view.showConfirmationChangeButton();
        view.showConfirmationConfirmButton();
    }

    @Override
    public boolean onBackPressed() {
        // Both ids set means confirmation is showing, so back returns to the team list. Only a
        // league set means back returns to the league list. Neither set returns false so the host
        // handles the press.
        boolean isSelectingTeam = leagueId >= 0 && teamId >= 0;
        if (isSelectingTeam) {
            teamId = -1;
            hideConfirmationLayer();
            showTeamSelectorLayer();
            // Reloads the items and the league header, because the confirmation layer hid the
            // list, text and flag.
            loadTeamSelector();
            return true;
        }

        boolean isSelectingLeague = leagueId >= 0;
        if (isSelectingLeague) {
            leagueId = -1;
            loadLeagueSelector();
            return true;
        }

        return false;
    }

    private void showTeamSelectorLayer() {
        view.showList();
        view.showLeagueText();
        view.showLeagueFlag();
    }

    @Override
    public boolean isSelectingLeague() {
        return leagueId < 0;
    }

    @Override
    public void onChangeClick() {
        teamId = -1;
        hideConfirmationLayer();
        showTeamSelectorLayer();
        loadTeamSelector();
    }

    @Override
    public void onConfirmClick() {
        view.showLoading();
        // showLoading here pairs with hideLoading in onTeamSelected, which the interactor calls
        // back on this presenter.
        selectTeamInteractor.execute(this, teamId, leagueId, isLeagueSelectionLocked);
    }

    @Override
    public void onTeamSelected(SelectTeamResponse selectTeamResponse) {
        view.hideLoading();
        // The response contents are not read; only completion is passed on to the view.
        view.reportTeamSelected();
    }
}
