/*
 * Two-wheel amount picker: one wheel selects whole millions between the bounds given to setRange,
 * the other selects steps of 100,000 from 0 to 9. setRange rebuilds both adapters and then
 * preselects a starting amount. Each wheel change recombines the two wheels into one int amount
 * and reports it to the callback if one is set. The adapters are created only in setRange, so it
 * must run before any wheel change is handled.
 */
package com.fennenex.core.buymarket.offer.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.wheelpicker.OnWheelChangedListener;
import com.fennenex.view.wheelpicker.WheelView;
import com.fennenex.view.wheelpicker.adapters.NumericWheelAdapter;

public class CashPicker extends FrameLayout implements OnWheelChangedListener {
    private WheelView millionsWheel;
    private WheelView thousandsWheel;
    /**
     * Bounds in full units. loadAdapters divides them down to whole millions, and the thousands
     * wheel spans 0 to 9 whatever they are.
     */
    private int minPrize;
    private int maxPrize;
    private NumericWheelAdapter millionsAdapter;
    private NumericWheelAdapter thousandsAdapter;
    private CashPickerCallback callback;

    public CashPicker(Context context) {
        super(context);
        init();
    }

    public CashPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CashPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor ends here, so the wheels exist whether the view is built from code or from
     * XML.
     */
    private void init() {
        addView(Layer.inflar(getContext(), R.layout.cash_picker, this, false));

        Views vw = new Views(this);
        millionsWheel = (WheelView) vw.get(R.id.cash_picker_millions);
        thousandsWheel = (WheelView) vw.get(R.id.cash_picker_thousands);

        configWheel(millionsWheel);
        configWheel(thousandsWheel);
    }

    private void configWheel(WheelView wheelView) {
        wheelView.setDrawShadows(false);
        wheelView.setVisibleItems(3);
        // The picker listens to both wheels itself and tells them apart by id in onChanged.
        wheelView.addChangingListener(this);
    }

    public void setRange(int min, int max) {
        this.minPrize = min;
        this.maxPrize = max;
        loadAdapters();
        setMinOffer();
    }

    // Preselects the next 100,000 step above the minimum prize, carrying into the millions wheel when needed
    private void setMinOffer() {
        final int thousands;

        // Example with minPrize 2,250,000: the remainder is 250,000, so thousands = 350,000 /
        // 100,000 = 3 and the wheel lands on 300. With minPrize 2,950,000, thousands is 10, so the
        // thousands wheel goes to index 0 and the millions wheel to 3.
        int remainingThousands = minPrize % 1000000;

        thousands = (remainingThousands + 100000) / 100000;
        int extraMillion = 0;

        if (thousands >= 10) {
            extraMillion = 1;
        }

        // The selection is posted rather than set directly, so it runs on a later pass of the UI
        // loop, after setRange has returned.
        thousandsWheel.post(new Runnable() {
            @Override
            public void run() {
                thousandsWheel.setCurrentItem(thousandsAdapter.getItemIndex(thousands >= 10 ? 0 : thousands), true);
            }
        });

        // Without the carry, this method does not move the millions wheel.
        if (extraMillion == 1){
            final int millions = (minPrize / 1000000) + 1;
            millionsWheel.post(new Runnable() {
                @Override
                public void run() {
                    millionsWheel.setCurrentItem(millionsAdapter.getItemIndex(millions), true);
                }
            });
        }
    }

    private void loadAdapters() {
        // Integer division drops the remainder: min 2,250,000 and max 5,900,000 give a millions
        // wheel from 2 to 5.
        int minMillions = minPrize / 1000000;
        int maxMillions = maxPrize / 1000000;

        millionsAdapter = new NumericWheelAdapter(getContext(), minMillions, maxMillions);
        configWheelAdapter(millionsAdapter);
        millionsWheel.setViewAdapter(millionsAdapter);

        // Each value from 0 to 9 counts that many 100,000 steps, and the format turns value 3 into
        // the label 300.
        thousandsAdapter = new NumericWheelAdapter(getContext(), 0, 9, "%s00");
        configWheelAdapter(thousandsAdapter);
        thousandsWheel.setViewAdapter(thousandsAdapter);
    }

    private void configWheelAdapter(NumericWheelAdapter adapter) {
        adapter.setTextColor(Color.WHITE);
        adapter.setTextSize((int) getResources().getDimension(R.dimen._16sp));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int quantity;
        int millions;
        int thousands;

        // The wheel that changed uses its new index, while the other wheel contributes its current
        // item; each index is turned into a value through its adapter. Example: millions value 2
        // and thousands value 3 give 2,000,000 + 300,000 = 2,300,000.
        if (wheel.getId() == R.id.cash_picker_millions) {
            millions = (millionsAdapter.getItemValue(newValue)) * 1000000;
            thousands = thousandsAdapter.getItemValue(thousandsWheel.getCurrentItem()) * 100000;
            quantity = millions + thousands;
        } else {
            millions = (millionsAdapter.getItemValue(millionsWheel.getCurrentItem())) * 1000000;
            thousands = thousandsAdapter.getItemValue(newValue) * 100000;
            quantity = millions + thousands;
        }

        // A callback is optional; without one, changes are simply not reported.
        if (callback != null)
            callback.onAmountSelected(quantity);
    }

    public void setCallback(CashPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the combined amount on every wheel change; Offer implements it to pass the amount
     * on to its presenter.
     */
    public interface CashPickerCallback{
        void onAmountSelected(int amount);
    }
}
