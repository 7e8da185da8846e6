/*
 * Display operations the summer league home presenter calls on its screen. They cover the booster
 * card's texts, franchise colors and helmet image, its progress bar, enabled state, x2 badge and
 * video button visibility. They also show a new-collaboration message and errors with a title and
 * text.
 */
package com.fennenex.core.franchisebattle.home.presenter;

import androidx.annotation.ColorInt;

import com.fennenex.presenter.BaseView;

public interface SummerLeagueHomeFragmentView extends BaseView {
    void setCollaborativeBoosterTitle(String text);

    void setCollaborativeBoosterDescriptionText(String text);

    void setCollaborativeBoosterSubTitle(String title);

    void setCollaborativeBoosterVideoButtonText(String text);

    void setCollaborativeBoosterCoinsButtonText(String text);

    /**
     * pointsPercent comes straight from CollaborativeBooster.getPointsPercent.
     */
    void loadCollaborativeBoosterProgressBar(float pointsPercent);

    void loadCollaborativeBoosterHelmetImage(String url);

    void loadCollaborativeBoosterX2Color(@ColorInt int color);

    void loadCollaborativeBoosterProgressBarColor(@ColorInt int color);

    void disableCollaborativeBooster();

    void enableCollaborativeBooster();

    void showCollaborativeBoosterX2();

    void hideCollaborativeBoosterX2();

    void showCollaborativeBoosterVideoButton();

    void hideCollaborativeBoosterVideoButton();

    void showNewCollaborationMessage(String message);

    void showCollaborativeBoosterError(String title, String msg);
}
