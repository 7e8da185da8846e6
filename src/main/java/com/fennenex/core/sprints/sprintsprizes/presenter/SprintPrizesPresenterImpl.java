/*
 * Drives the sprint prizes screen. It indexes the given categories by rank, and on initialize it
 * fills the view with one tile per category, then shows the gift items, marked tile, title image
 * and subtitle of the selected rank. A tile click moves the selection, unmarking the old tile
 * before loading the new one. The view must be attached before initialize, which casts it from the
 * base presenter's field.
 */
package com.fennenex.core.sprints.sprintsprizes.presenter;

import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryManager;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SprintPrizesPresenterImpl extends BasePresenterImpl implements SprintPrizesPresenter {

    private SprintPrizesView view;

    private CategoryManager categoryManager = new CategoryManager();
    /**
     * Insertion-ordered, so tile positions follow the input list. A later category with a rank
     * already present replaces the earlier value but keeps the first one's position.
     */
    private LinkedHashMap<CategoryType, Category> categories = new LinkedHashMap<>();
    private CategoryType currentCategoryType;

    public SprintPrizesPresenterImpl(List<Category> categories, CategoryType currentCategoryType) {
        for (Category category : categories) {
            this.categories.put(category.getCategoryType(), category);
        }

        // An UNKNOWN starting rank falls back to F, so the screen opens on F whenever F is among
        // the categories.
        this.currentCategoryType = (currentCategoryType == CategoryType.UNKNOWN)
            ? CategoryType.F
            : currentCategoryType;
    }

    @Override
    public void initialize() {
        view = (SprintPrizesView) super.view;

        // Order matters: loadBoardViews creates the tiles before loadBoard and loadCategory
        // address them by rank.
        loadResources();
        loadTexts();
        loadBoardViews();
        loadBoard();
        loadCategory();
    }

    private void loadResources() {
        String path = String.format("mobile.personalizada.bg_starter_%s.jpg", Config.lic);
        view.loadBackground(path);
    }

    private void loadTexts() {
        String sectionKey = String.format("sprints_planet_%s", UserManager.getInstance().getUser().getPlanetId());
        view.setSectionText(Lang.get("seccion", sectionKey));
        view.setTitleText(Lang.get("superleague", "superleague_prizes"));
    }

    private void loadBoardViews() {
        // Positions are 0-based in map order, e.g. categories A, B, C become tiles 0, 1, 2.
        List<Category> categoriesList = new ArrayList<>(categories.values());

        int position;
        CategoryType categoryType;

        for (int i = 0; i < categoriesList.size(); i++) {
            position = i;
            categoryType = categoriesList.get(position).getCategoryType();
            view.loadTileView(position, categoryType);
        }
    }

    private void loadBoard() {
        int imageResId;

        for (Category category : categories.values()) {
            imageResId = categoryManager.obtainCategoryTileImage(category.getCategoryType());
            view.setTileImage(category.getCategoryType(), imageResId);

            view.setTileDescription(category.getCategoryType(), category.getDescription());

            view.setTileDescription(category.getCategoryType(), category.getDescription());
            view.setTileSubtitle(category.getCategoryType(), Lang.get("clasificacion", "clasificado"));
        }
    }

    private void loadCategory() {
        // When the selected rank has no category, nothing is loaded and no tile is marked.
        if (!categories.containsKey(currentCategoryType)) {
            return;
        }

        Category category = categories.get(currentCategoryType);

        view.loadGiftItems(category.getGiftItems());
        view.markTile(currentCategoryType);

        int imageResId = categoryManager.obtainCategoryTileImage(currentCategoryType);
        view.setTitleImageCategory(imageResId);

        // Puts the rank id in place of the "$$$" placeholder, e.g. C_PLUS inserts "C+" into the
        // translated text.
        String categorySubtitle = Lang.get("superleague", "finish_category").replace("$$$", currentCategoryType.getId());
        view.setSubtitleText(categorySubtitle);
    }

    @Override
    public void onTileButtonClick(CategoryType categoryType) {
        if (currentCategoryType == categoryType) {
            // a 2nd click on the same tile doesn't do anything
            return;
        }

        // The old tile is unmarked even when the new rank has no category. In that case no tile
        // stays marked, yet the new rank is still stored as current.
        view.unmarkTile(currentCategoryType);

        currentCategoryType = categoryType;
        loadCategory();
    }
}
