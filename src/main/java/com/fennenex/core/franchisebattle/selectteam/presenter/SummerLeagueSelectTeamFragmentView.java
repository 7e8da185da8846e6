/*
 * Everything the select-team presenter asks of its screen: setters for the fixed texts, event
 * image and team list, show and hide calls for the selection, confirmation and team-selected
 * sections, and per-team tinting and shield loading keyed by team id.
 */
package com.fennenex.core.franchisebattle.selectteam.presenter;

import android.os.Handler;

import com.fennenex.data.Equipo;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface SummerLeagueSelectTeamFragmentView extends BaseView {

    void setWelcomeText(String welcomeText);
    void setTitleText(String title);
    void setSubtitleText(String subtitle);
    void setCancelButtonText(String cancel);
    void setConfirmButtonText(String confirm);
    void setSelectedSubtitleText(String selectedSubtitleText);
    void setEventImage(String imageUrl);
    void refreshItems(List<Equipo> items);
    void setSelectedTeamSure(String sureText);
    void hideSelectionTeamSection();
    void showConfirmationSection();
    void setSelectedTitleText(String selectedTittleText);
    void tintAcceptConfirmationButton(int idTeam);
    void loadSelectedTeamShield(int idTeam);
    void showTeamSelectedSection();
    void hideConfirmationSection();
    void showSelectionTeamSection();
    /**
     * The presenter posts its success updates through this handler.
     */
    Handler getHandler();

}
