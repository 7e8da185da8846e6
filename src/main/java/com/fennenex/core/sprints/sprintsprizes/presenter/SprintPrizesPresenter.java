/*
 * Presenter contract for the sprint prizes screen, adding a callback for the tapped rank tile.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.presenter.BasePresenter;

public interface SprintPrizesPresenter extends BasePresenter {

    void onTileButtonClick(CategoryType categoryType);
}
