package com.fennenex.view.wheelpicker.adapters;

import android.content.Context;
import android.graphics.Color;

/**
 * The whole numbers from min to max for a WheelView, one item each, shown with an optional format
 * (for example "%s00"), in the given text colour and size.
 */
public class NumericWheelAdapter {
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        // 24 dp until setTextSize is called.
        this.textSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public int getItemsCount() {
        // Bounds are inclusive: 1..12 gives 12 items; min above max gives none.
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItemText(int index) {
        int value = getItemValue(index);
        // The value is passed as an Integer in the default locale: "%s00" with 3 gives "300".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    public int getItemValue(int index) {
        // No range check: indexes outside the items give values outside min..max.
        return minValue + index;
    }

    public int getItemIndex(int value) {
        // Inverse of getItemValue: with min 5, value 8 is index 3.
        return value - minValue;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * @param textSize in pixels
     */
    public void setTextSize(int textSize) {
        // WheelView uses this as the paint size and to derive its default item height.
        this.textSize = textSize;
    }
}
