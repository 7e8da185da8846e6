/*
 * Screen operations the presenter drives: header texts, the shared item list, the league flag and
 * name header, the back button, and a four-part confirmation panel, each part with its own show,
 * hide and setter. setLeagueFlagImage takes either a bundled drawable, used for league 0, or a
 * remote URL.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LeagueSelectorView extends BaseView {
    void loadBackground();

    void setChooseText(String choose);

    void setChoiseText(String choise);

    void loadItems(List<LeagueSelectorItem> items);

    void hideBackButton();

    void showBackButton();

    void setLeagueText(String text);

    void showLeagueText();

    void hideLeagueText();

    void setLeagueFlagImage(int resource);

    void setLeagueFlagImage(String url);

    void showLeagueFlag();

    void hideLeagueFlag();

    void showList();

    void hideList();

    void showConfirmationTeamShield();

    void setConfirmationTeamShield(String url);

    void hideConfirmationTeamShield();

    void showConfirmationTeamName();

    void setConfirmationTeamName(String name);

    void hideConfirmationTeamName();

    void showConfirmationChangeButton();

    void setConfirmationChangeButtonText(String text);

    void hideConfirmationChangeButton();

    void showConfirmationConfirmButton();

    void setConfirmationConfirmButtonText(String text);

    void hideConfirmationConfirmButton();

    /**
     * Called once the interactor answers, after loading is hidden, to end the selection flow.
     */
    void reportTeamSelected();
}
