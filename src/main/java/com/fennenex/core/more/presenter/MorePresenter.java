/*
 * Inputs to the more-menu presenter: item taps, Play Games login events, badge and banner refresh
 * requests.
 */
package com.fennenex.core.more.presenter;

import com.fennenex.core.more.model.MoreItemType;
import com.fennenex.presenter.BasePresenter;

public interface MorePresenter extends BasePresenter {
    void onItemClicked(MoreItemType type);

    void onYesPlayLoginDialogClicked(int loginCallbackType);

    void onPlayGamesStatus(int status);

    void onUpdateBadgesMore();

    void onEventUpdateBanner();
}
