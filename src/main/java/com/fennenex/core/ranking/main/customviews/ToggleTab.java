/*
 * A horizontal row of equal-width text tabs built from a ToggleData source: setToggleData stores
 * the source and rebuilds one button per entry, each with a stroked background whose outer corners
 * are rounded. Tapping a tab recolours every tab so only the tapped one shows the user's planet
 * colour, then reports the position back to the source. The highlight colour is read once at
 * construction from the current user's planet. In the layout editor a placeholder source is
 * installed instead of app data.
 */
package com.fennenex.core.ranking.main.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.commit451.foregroundviews.ForegroundTextView;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

public class ToggleTab extends LinearLayout {

    /**
     * Fill of each unselected tab; the selected one uses activedColor instead.
     */
    private final static int DEFAULT_BACKGROUND_COLOR = 0xFF323232;
    private final static int DEFAULT_BACKGROUND_STROKE = 0xFF181818;

    /**
     * Supplies titles, the starting selection and tap notifications; while null, loadButtons
     * builds no tabs.
     */
    private ToggleData toggleData;
    private int activedColor;

    public ToggleTab(Context context) {
        super(context);
        initialize();
    }

    public ToggleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ToggleTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // We put this toggle data for show dump elements when we edit toggle tab from Android Studio
        if (isInEditMode()) {
            toggleData = new ToggleData<DumpToggleData>() {
                @Override
                public DumpToggleData get(int position) {
                    return new DumpToggleData(position);
                }

                @Override
                public String getTitle(int position) {
                    DumpToggleData dumpToggleData = get(position);
                    return dumpToggleData.getTitle();
                }

                @Override
                public DumpToggleData getActivedTab() {
                    return get(0);
                }

                @Override
                public int getActivedTabPosition() {
                    return 0;
                }

                @Override
                public void onActivedTab(int position) {

                }

                @Override
                public int size() {
                    return 0;
                }

                @Override
                public void updateUserPosition(int position) {

                }
            };
        }

        // Must be set before loadButtons runs, since setActivedTab paints with this colour.
        this.activedColor  = Config.planetsManager
                .getPlanet(UserManager.getInstance().getUser().getPlanetId())
                .getColor();

        loadButtons();
    }

    private void loadButtons() {
        // Clears earlier tabs so repeated calls to setToggleData replace buttons rather than
        // append them.
        removeAllViews();

        if (toggleData == null) {
            return;
        }

        // Negative 2dp, the same as the stroke width in createButtonDrawable, so each tab overlaps
        // its left neighbour by one stroke and the border between them is drawn once rather than
        // doubled.
        float difference = -TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                getResources().getDisplayMetrics()
        );

        int paddingVertical = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                getResources().getDisplayMetrics()
        );

        for (int i = 0; i < toggleData.size(); i++) {
            String title = toggleData.getTitle(i);

            boolean isFirst = (i == 0);
            boolean isLast = (i == toggleData.size() - 1);

            ForegroundTextView textView = new ForegroundTextView(getContext());

            // Ids run from 0 to size-1, matching the child index that setActivedTab compares
            // against.
            textView.setId(i);

            // Width 0 with weight 1 splits the row evenly: with 3 tabs each takes a third of the
            // width.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.weight = 1f;

            if (i > 0) {
                layoutParams.leftMargin = (int) difference;
            }

            textView.setLayoutParams(layoutParams);

            textView.setPadding(0, paddingVertical, 0, paddingVertical);

            textView.setText(title);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setAllCaps(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setBackground(createButtonDrawable(isFirst, isLast));
            setTextViewForeground(textView);

            // Copy of i for the lambda, which can only capture effectively final values; each tab
            // thus reports its own index.
            int finalI = i;
            textView.setOnClickListener((clickedView) -> {
                setActivedTab(finalI);
                toggleData.onActivedTab(finalI);
            });

            addView(textView);
        }

        // A starting position outside 0..size-1 matches no child, leaving every tab unselected.
        setActivedTab(toggleData.getActivedTabPosition());
    }

    private void setTextViewForeground(ForegroundTextView displayTextView) {
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so the tab shows the platform touch
        // feedback as a foreground, above its coloured background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        Drawable selectableItemBackground = ResourcesCompat.getDrawable(
                getResources(),
                outValue.resourceId,
                null);
        displayTextView.setForeground(selectableItemBackground);
    }

    /**
     * Casts every child and its background, so it relies on all children being tabs added by
     * loadButtons.
     */
    private void setActivedTab(int tab) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean isSelectedTab = (tab == i);

            ForegroundTextView view = (ForegroundTextView) getChildAt(i);

            // mutate the drawable before changing its color because its state could be
            // shared with other buttons; otherwise the change would apply to all of them
            GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
            drawable.setColor(isSelectedTab ? activedColor : DEFAULT_BACKGROUND_COLOR);
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Builds a fresh drawable per tab: corners are rounded only on the first tab's left side and
     * the last tab's right side, so the row reads as one segmented control; a lone tab is both
     * first and last and gets all four.
     */
    private GradientDrawable createButtonDrawable(boolean isFirst, boolean isLast) {
        float radiusWithStrokeConsideration = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                getResources().getDisplayMetrics()
        );

        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                getResources().getDisplayMetrics()
        );

        GradientDrawable drawable = new GradientDrawable();

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(DEFAULT_BACKGROUND_COLOR);
        drawable.setStroke((int) radiusWithStrokeConsideration, DEFAULT_BACKGROUND_STROKE);

        // topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        // bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        float topLeftRadius = isFirst ? radius : 0f;
        float topRightRadius = isLast ? radius : 0f;
        float bottomRightRadius = isLast ? radius : 0f;
        float bottomLeftRadius = isFirst ? radius : 0f;

        // GradientDrawable takes an x and a y radius per corner, clockwise from top-left, hence
        // each value twice.
        float[] cornerRadius = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };

        drawable.setCornerRadii(cornerRadius);

        return drawable;
    }

    public void setToggleData(ToggleData toggleData) {
        this.toggleData = toggleData;

        loadButtons();
    }

    /**
     * loadButtons and the tap handler use only size, getTitle, getActivedTabPosition and
     * onActivedTab.
     */
    public interface ToggleData<T> {
        T get(int position);
        String getTitle(int position);
        T getActivedTab();
        int getActivedTabPosition();
        void onActivedTab(int position);
        void updateUserPosition(int position);
        int size();
    }

    private final class DumpToggleData {
        private int type;

        DumpToggleData(int type) {
            this.type = type;
        }

        public String getTitle() {
            // Gives titles like Dump #0 and Dump #1 from the position passed in.
            return String.format("Dump #%s", type);
        }
    }

}
