/*
 * Presenter contract for the league and team selector screen: setup, list mode, item taps, change,
 * confirm and back handling.
 */
package com.fennenex.core.leagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.presenter.BasePresenter;

public interface LeagueSelectorPresenter extends BasePresenter {
    void initialize();

    boolean isSelectingLeague();

    void onItemSelected(LeagueSelectorItem item);

    void onChangeClick();

    void onConfirmClick();

    boolean onBackPressed();
}
