/*
 * Screen operations the sprint prizes presenter calls. loadTileView creates each tile at a
 * position; every later tile call addresses the tile by its CategoryType instead.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface SprintPrizesView extends BaseView {

    /**
     * Receives the formatted image path string built by the presenter, not an Android resource id.
     */
    void loadBackground(String resourceId);

    void setSectionText(String sectionText);

    void setTitleText(String title);

    void setTitleImageCategory(int imageId);

    void setSubtitleText(String subtitle);

    void loadTileView(int position, CategoryType categoryType);

    void setTileImage(CategoryType categoryType, int resourceId);

    void setTileDescription(CategoryType categoryType, String text);

    void setTileSubtitle(CategoryType categoryType, String subtitle);

    void loadGiftItems(List<GiftItem> giftItem);

    void markTile(CategoryType categoryType);

    void unmarkTile(CategoryType categoryType);
}
