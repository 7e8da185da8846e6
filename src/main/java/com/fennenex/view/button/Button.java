/*
 * Draws a rounded button background from the button_background drawable and dims it while pressed.
 * The fill and border colors come from XML attributes or fixed defaults. init reads the colors,
 * then refresh loads a private mutable copy of the drawable and installs it. That copy gets the
 * fill, a density-scaled stroke and centered text gravity. onTouchEvent tints the same drawable
 * during down and move. setBackgroundColor stores the new color and reapplies the drawable through
 * refreshBackground.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.fennenex.core.R;

public class Button extends AppCompatButton {

    private static final int DEFAULT_BORDER_COLOR = 0xff333333;
    /**
     * Alpha 0xee makes the default fill slightly translucent, while the default border is fully
     * opaque.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xeeffffff;
    private int backgroundColor;
    private int borderColor;
    private GradientDrawable backgroundDrawable;
    private int gravity;

    public Button(Context context) {
        super(context);
        init(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Buttons built in code have no attributes, so both defaults apply.
        if (attrs == null) {
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
        } else {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0,
                    0);
            // The finally block recycles the TypedArray even if reading a color throws.
            try {
                backgroundColor = a.getColor(R.styleable.Button_background_color, DEFAULT_BACKGROUND_COLOR);
                borderColor = a.getColor(R.styleable.Button_border_color, DEFAULT_BORDER_COLOR);
            } finally {
                a.recycle();
            }
        }
        refresh();
    }

    private void refresh() {
        setGravity(Gravity.CENTER);
        backgroundDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.button_background, null);
        // If the resource cannot be loaded, the button keeps its default background and touch
        // dimming is disabled.
        if (backgroundDrawable == null) return;
        // mutate gives this button its own drawable state, so the color and stroke changes do not
        // affect other users of the same resource.
        backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
        backgroundDrawable.setColor(backgroundColor);
        // The stroke width is xdpi divided by 160, rounded. For example, xdpi 320 gives 2px and
        // xdpi 400 gives round(2.5) = 3px.
        final int plus = Math.round(getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * 1);
        backgroundDrawable.setStroke(plus, borderColor);
        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT >= 16) {
            //noinspection deprecation
            setBackground(backgroundDrawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(backgroundDrawable);
        }
        invalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (backgroundDrawable == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Dimmer effect:
                backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;
            // Up, cancel and every other action remove the tint.
            default:
                backgroundDrawable.setColorFilter(null);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The super call replaces the background with a plain color. refreshBackground then puts
        // the rounded drawable back, filled with the new color.
        super.setBackgroundColor(backgroundColor);
        this.backgroundColor = backgroundColor;
        refreshBackground();
    }

    private void refreshBackground() {
        // It is a no-op when the drawable was never loaded.
        if (backgroundDrawable == null) return;
        backgroundDrawable.setColor(backgroundColor);
        final int plus = Math.round(getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * 1);
        backgroundDrawable.setStroke(plus, borderColor);
        if (Build.VERSION.SDK_INT >= 16) {
            //noinspection deprecation
            setBackground(backgroundDrawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(backgroundDrawable);
        }
    }
}
