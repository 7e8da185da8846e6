/*
 * Fragment showing sprint prize categories as tiles on two boards, plus gift items, title,
 * subtitle and a background, all filled in by SprintPrizesPresenterImpl through the view methods.
 * newInstance packs the categories and the selected category type into the arguments.
 * onActivityCreated unpacks them, builds the presenter, sets this fragment as its view and calls
 * initialize. hookListeners reads categoryViews right after initialize, so only tiles registered
 * through loadTileView by then get click listeners. Each click is passed to the presenter with its
 * tile's category type.
 */
package com.fennenex.core.sprints.sprintsprizes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.sprints.sprintsprizes.model.Category;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesPresenter;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesPresenterImpl;
import com.fennenex.core.sprints.sprintsprizes.presenter.SprintPrizesView;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.lib.core.Views;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SprintPrizes extends CommonFragment implements SprintPrizesView,
        GiftItemsCallback {

    /**
     * Argument keys. Categories are stored through CategoriesHolder so the whole list goes in as
     * one Serializable value.
     */
    private static final String PARAM_CATEGORIES = "param_categories";
    private static final String PARAM_CATEGORY_TYPE = "param_category_type";

    private SprintPrizesPresenter presenter;

    private Views mainViews;
    private LinearLayout llUpperBoard;
    private LinearLayout llLowerBoard;

    /**
     * Maps each category type to the Views wrapper of its tile. loadTileView fills it; every tile
     * setter and hookTilesListeners read it. Calling loadTileView again with the same type
     * replaces the earlier tile.
     */
    private HashMap<CategoryType, Views> categoryViews;

    public static SprintPrizes newInstance(
            List<Category> categories,
            CategoryType categoryType) {

        SprintPrizes fragment = new SprintPrizes();

        Bundle args = new Bundle();
        // The list is wrapped because putSerializable takes a single Serializable, and the List
        // interface is not declared Serializable.
        args.putSerializable(PARAM_CATEGORIES, new CategoriesHolder(categories));
        args.putSerializable(PARAM_CATEGORY_TYPE, categoryType);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sprint_prizes, container, false);

        // Views wraps the inflated root for id lookups. The two boards are kept so obtainTile can
        // turn a flat position into a board child.
        mainViews = new Views(view);
        llUpperBoard = mainViews.get(R.id.sprint_prizes_ll_board_upper);
        llLowerBoard = mainViews.get(R.id.sprint_prizes_ll_board_lower);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map is created before the presenter, so loadTileView calls made during initialize
        // have a map to fill.
        categoryViews = new HashMap<>();

        presenter = new SprintPrizesPresenterImpl(obtainCategories(), obtainCategoryType());
        presenter.setView(this);
        presenter.initialize();

        // Must follow initialize. Listeners are attached only to tiles already present in
        // categoryViews.
        hookListeners();
    }

    private void hookListeners() {
        hookTilesListeners();
    }

    private void hookTilesListeners() {
        // The loop runs over a copy of the keys taken once, so changes to the map during the loop
        // do not affect it.
        final List<CategoryType> categoryTypes = new ArrayList<>(categoryViews.keySet());

        for (final CategoryType categoryType : categoryTypes) {
            Views views = categoryViews.get(categoryType);
            // Each listener captures its own final category type, so a click reports the type of
            // the tile that was tapped.
            views.get(R.id.sprint_prizes_item_rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onTileButtonClick(categoryType);
                }
            });
        }
    }

    private CategoryType obtainCategoryType() {
        Bundle args = getArguments();

        // Returns null when nothing was stored under the key.
        return (CategoryType) args.getSerializable(PARAM_CATEGORY_TYPE);
    }

    private List<Category> obtainCategories() {
        Bundle args = getArguments();
        CategoriesHolder categoriesHolder = (CategoriesHolder) args.getSerializable(PARAM_CATEGORIES);

        // A missing holder yields a fresh empty list rather than null.
        if (categoriesHolder == null)
            return new ArrayList<>();

        return categoriesHolder.categories;
    }

    @Override
    public void loadGiftItems(List<GiftItem> items) {
        GiftItems giftItems = mainViews.get(R.id.sprint_prizes_gift_items);

        giftItems.loadGiftItems(this, items);
    }

    @Override
    public void loadTileView(int position, CategoryType categoryType) {
        // Binds the tile at this flat board position to the category type. Later setters find the
        // tile by that type alone.
        View viewTile = obtainTile(position);
        Views views = new Views(viewTile);

        categoryViews.put(categoryType, views);
    }

    @Override
    public void setTileImage(CategoryType categoryType, int resourceId) {
        // The type must already be registered through loadTileView. The subtitle, description,
        // mark and unmark setters follow the same rule.
        ImageView imageView = categoryViews.get(categoryType)
                .get(R.id.sprint_prizes_item_iv_ap_fondo);

        imageView.setImageResource(resourceId);
    }

    private View obtainTile(int position) {
        View tile;

        // Positions count through the upper board first, then continue on the lower one. With 3
        // upper tiles, position 2 is upper child 2 and position 4 is lower child 1.
        if (position < llUpperBoard.getChildCount()) {
            tile = llUpperBoard.getChildAt(position);
        } else {
            tile = llLowerBoard.getChildAt(position - llUpperBoard.getChildCount());
        }

        return tile;
    }

    @Override
    public void setTileSubtitle(CategoryType categoryType, String text) {
        TextView textView = categoryViews.get(categoryType)
                .get(R.id.sprint_prizes_item_tv_ap_clasificado);

        textView.setText(text);
    }

    @Override
    public void setTileDescription(CategoryType categoryType, String text) {
        TextView textView = categoryViews.get(categoryType)
                .get(R.id.sprint_prizes_tv_rank);

        textView.setText(text);
    }

    @Override
    public void markTile(CategoryType categoryType) {
        View view = categoryViews.get(categoryType)
                .get(R.id.sprint_prizes_item_iv_ap_selected);

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void unmarkTile(CategoryType categoryType) {
        View view = categoryViews.get(categoryType)
                .get(R.id.sprint_prizes_item_iv_ap_selected);

        // GONE hides the selection marker and also removes it from layout, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    @Override
    public void setTitleImageCategory(int resourceId) {
        ImageView imageView = mainViews.get(R.id.sprint_prizes_iv_rank);

        imageView.setImageResource(resourceId);
    }

    @Override
    public void setTitleText(String text) {
        TextView textView = mainViews.get(R.id.sprint_prizes_tv_title);

        textView.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        TextView textView = mainViews.get(R.id.sprint_prizes_tv_subtitle);

        textView.setText(text);
    }

    @Override
    public void loadBackground(String url) {
        // The background is not cached on disk. If the load fails, the bundled mock_bg_starter
        // drawable is shown.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .showImageOnFail(R.drawable.mock_bg_starter)
            .build();

        ImageView imageView = mainViews.get(R.id.sprint_prizes_iv_background);

        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void onGiftItemClick(GiftItem giftItem) {
        // Items without a description open no dialog. TextUtils.isEmpty treats both null and "" as
        // empty.
        if (TextUtils.isEmpty(giftItem.getDescription())) {
            return;
        }

        // The cast depends on getBuilder returning a GiftItemDescBuilder for GIFTITEM_DESC.
        // miInterfaz is inherited, not declared here.
        GiftItemDescBuilder builder = (GiftItemDescBuilder) new DialogBuilderImpl(miInterfaz)
                .getBuilder(DialogType.GIFTITEM_DESC);

        builder.setGiftItem(giftItem);
        builder.show();
    }

    @Override
    public void setSectionText(String sectionText) {
        ((TextView)mainViews.get(R.id.cabecera_02_tv_seccion)).setText(sectionText);
    }

    /**
     * The holder is a static nested class, so serializing it does not also serialize the fragment.
     * Every Category in the list must itself be serializable, or storing the arguments fails.
     */
    private static class CategoriesHolder implements Serializable {

        private static final long serialVersionUID = 4869586169641851183L;
        List<Category> categories;

        public CategoriesHolder(List<Category> categories) {
            this.categories = categories;
        }

    }

}
