/*
 * Operations the playoffs presenter calls to show or hide the widget, set its button image, title
 * text and title color, and open league standings.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.fennenex.presenter.BaseView;

public interface FranchisePlayoffsView extends BaseView {
    void hideFranchisePlayoffs();
    
    void showFranchisePlayoffs();
    
    void loadButtonImage(@DrawableRes int buttonResId);
    
    void setTitleText(String text);
    
    void launchLeagueStandings();
    
    void setTitleBackgroundColor(@ColorInt int color);
}
