/*
 * Display operations the collect presenter calls. inflateView must run before the loaders and text
 * or image setters; the presenter does this only after a successful prize request.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface SprintCollectView extends BaseView {

    void finish();

    void inflateView();

    void loadBackground(String url);

    void loadGiftItems(List<GiftItem> items);

    void setTileImage(int res);

    void setTitleText(String text);

    void setSubtitleText(String text);

    void setCollectButtonText(String text);

}
