/*
 * Operations the more-menu presenter asks of its screen: showing items, title, badge, ad, tutorial
 * and Play Games login dialog, plus exposing the hosting Activity.
 */
package com.fennenex.core.more.presenter;

import android.app.Activity;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface MoreView extends BaseView {
    void loadItems(List<MoreItem> moreItems);

    void setTitleSection(String title);

    void updateMessagesBadge(int unreadMessagesCount);

    Activity getActivity();

    void showPlayGamesLoginDialog(int type, String title, String description);

    void launchTutorial(CommonFragment tutorialFragment);

    void loadAd();
}
