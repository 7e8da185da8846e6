/*
 * Display operations the tactic details presenter drives: texts and images for scene A, the switch
 * to scene B, per-tactic rows with progress, colour and visibility, and closing.
 */
package com.fennenex.core.league.tacticsdetails.presenter;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.presenter.BaseView;

public interface TacticDetailsView extends BaseView
{
    void setTitleText(String text);
    void setTacticName(OptionTacticType type, String text);
    void setSceneATitle(String text);
    void setSceneADescription(String text);

    void loadSceneAEmployeeImage(String imageUrl);
    void loadStatusImage(int resource);

    void hideSceneA();
    void showSceneB();

    void setTacticProgress(OptionTacticType type, int score);
    void setBackgroundRowColor(OptionTacticType type, int color);

    void hideOptionTactic(OptionTacticType type);
    void showOptionTactic(OptionTacticType type);

    void closeFragment();
}
