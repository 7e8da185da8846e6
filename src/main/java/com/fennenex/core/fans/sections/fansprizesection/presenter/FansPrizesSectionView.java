/*
 * View side of the prizes section: receives the prize list with the fans count and toggles the
 * list's visibility.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FansPrizesSectionView extends BaseView {
    void refreshPrizes(List<FansPrize> fansPrizes, int fansSize);
    void hideList();
    void showList();
}
