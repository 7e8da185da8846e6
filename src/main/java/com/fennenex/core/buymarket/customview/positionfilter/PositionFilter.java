/*
 * Full-screen dimmed overlay with five player-position buttons (all, goalkeeper, defense,
 * midfielder, forward) that reports the chosen PositionType to a registered callback. The view
 * builds its layout and hands itself to PositionFilterPresenterImpl, which hides it at start and
 * fills in the button labels. Each click goes to the presenter, which hides the overlay and then
 * calls notifyPositionSelected back here. Callers register a PositionFilterCallback and open or
 * close the overlay through switchState.
 */
package com.fennenex.core.buymarket.customview.positionfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterPresenter;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterPresenterImpl;
import com.fennenex.core.buymarket.customview.positionfilter.presenter.PositionFilterView;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

@SuppressWarnings("CanBeFinal")
public class PositionFilter extends FrameLayout implements PositionFilterView {
    private static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(R.layout.shop_filter);

    private Views vw;
    private PositionFilterPresenter presenter;
    /**
     * Receiver of selections. It may stay null, in which case a click still hides the overlay but
     * the choice is dropped.
     */
    private PositionFilterCallback callback;

    public PositionFilter(Context context) {
        super(context);
        init();
    }

    public PositionFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositionFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The layout is inflated here, straight away, so the label
     * setters work as soon as the presenter initializes.
     */
    private void init() {
        View view = Layer.inflar(getContext(), R.layout.shop_filter, this, false);

        ((LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

        addView(view);

        vw = new Views(this);

        // Asks to fill the whole parent so the dim background covers everything behind the
        // buttons.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);

        // ARGB colour: alpha 0xBB over black gives a translucent dim. Making the frame clickable
        // keeps taps on the dimmed area from reaching the views underneath.
        setBackgroundColor(0xBB000000);
        setClickable(true);

        presenter = new PositionFilterPresenterImpl();
        // setView must come before initialize, because initialize calls hideView and the label
        // setters on this view.
        presenter.setView(this);

        // In the layout editor preview the presenter is not initialized and no listeners are
        // hooked, so the preview shows the overlay visible with the layout's own texts.
        if (isInEditMode())
            return;

        presenter.initialize();

        hookListeners();
    }

    /**
     * Each button only forwards its click to the matching presenter method; the presenter does the
     * hiding and notifying.
     */
    private void hookListeners() {
        hookAllFilterListener();
        hookGoalkeeperFilterListener();
        hookDefenseFilterListener();
        hookMidfielderFilterListener();
        hookForwardFilterListener();
    }

    private void hookForwardFilterListener() {
        vw.get(R.id.shop_tv_filter_fw).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onForwardFilterButtonClick();
            }
        });
    }

    private void hookDefenseFilterListener() {
        vw.get(R.id.shop_tv_filter_df).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onDefenseFilterButtonClick();
            }
        });
    }

    private void hookMidfielderFilterListener() {
        vw.get(R.id.shop_tv_filter_md).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMidfielderFilterButtonClick();
            }
        });
    }

    private void hookGoalkeeperFilterListener() {
        vw.get(R.id.shop_tv_filter_gk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onGoalkeeperFilterButtonClick();
            }
        });
    }

    private void hookAllFilterListener() {
        vw.get(R.id.shop_tv_filter_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAllFilterButtonClick();
            }
        });
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the overlay when it is not visible and hides it otherwise; the presenter decides,
     * using isVisible.
     */
    public void switchState() {
        presenter.onSwitchState();
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Treats INVISIBLE the same as GONE, so only VISIBLE makes switchState hide the overlay.
     */
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * The presenter calls each label setter once during initialize, with texts from Lang.
     */
    public void setAllText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_all)).setText(text);
    }

    public void setGoalkeeperText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_gk)).setText(text);
    }

    public void setDefenseText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_df)).setText(text);
    }

    public void setMidfielderText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_md)).setText(text);
    }

    public void setForwardText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_fw)).setText(text);
    }

    public void setCallback(PositionFilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Called by the presenter after it has already hidden the overlay.
     */
    @Override
    public void notifyPositionSelected(PositionType positionType) {
        if (callback != null)
            callback.onPositionSelected(positionType);
    }

    /**
     * Implemented by the screen hosting the filter. It receives ALL when the all button is pressed
     * and the single position otherwise.
     */
    public interface PositionFilterCallback {
        void onPositionSelected(PositionType positionType);
    }
}
