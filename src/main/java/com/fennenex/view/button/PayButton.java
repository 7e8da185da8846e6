/*
 * Draws a bordered, rounded payment button showing an optional label and an integer currency
 * amount, styled from XML attributes or defaults. init first inflates the fixed layout and binds
 * its three views, then sets colors and sizes, then calls refresh. refresh rebuilds the background
 * drawable and rewrites the texts from the fields. Each public setter stores one value and reruns
 * refresh, so the fields decide everything that is drawn. Touches darken the background while
 * held.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.lib.core.Views;

import java.util.Locale;

public class PayButton extends FrameLayout {
    private static final int DEFAULT_BACKGROUND_COLOR = 0xEEFFFFFF;
    private static final int DEFAULT_BORDER_COLOR = 0xFF333333;
    private static final int DEFAULT_TEXT_COLOR = 0xFF000000;

    private int backgroundColor;
    private int borderColor;

    private String labelText;
    private float textSize;
    private int textColor;

    /**
     * Cached for the pixel-to-sp conversions in refreshTexts and the stroke width in
     * refreshDrawable.
     */
    private DisplayMetrics displayMetrics;

    private TextView tvLabel;
    private TextView tvCurrency;
    private LinearLayout llCurrencyLayer;

    private GradientDrawable backgroundDrawable;

    private Currency currency;

    public PayButton(Context context){
        super(context);
        init(context, null);
    }

    public PayButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public PayButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs){
        inflateViews();

        displayMetrics = getContext().getResources().getDisplayMetrics();
        currency = new Currency(CurrencyType.COINS, 0);
        // 14dp converted to pixels
        textSize = Math.round(displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * 14);

        if(attrs == null){
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
            labelText = "";
            textColor = DEFAULT_TEXT_COLOR;
        }else{
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PayButton, 0, 0);
            try{
                // The label is taken from XML only in the layout editor. At runtime labelText
                // stays null on this path, which refreshTexts treats as empty, so the label
                // appears only after setText.
                if(isInEditMode()){
                    labelText = ta.getString(R.styleable.PayButton_pay_text);
                }

                // The XML size comes back in pixels, falling back to the 14dp value computed
                // above.
                textSize = ta.getDimensionPixelSize(R.styleable.PayButton_pay_textSize, (int)textSize);
                textColor = ta.getColor(R.styleable.PayButton_pay_textColor, DEFAULT_TEXT_COLOR);
                backgroundColor = ta.getColor(R.styleable.PayButton_pay_background_color, DEFAULT_BACKGROUND_COLOR);
                borderColor = ta.getColor(R.styleable.PayButton_pay_border_color, DEFAULT_BORDER_COLOR);
            }finally{
                ta.recycle();
            }
        }

        refresh();

        // The empty listener still makes the view clickable, so the base class consumes DOWN and
        // the later MOVE and UP reach onTouchEvent to set and clear the tint.
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(final View view){}
        });
    }

    private void inflateViews(){
        // Clears children first so the inflated content becomes the only child.
        removeAllViews();

        final View content = Layer.inflar(getContext(), R.layout.label_pay_button, this, false);
        final Views views = new Views(content);
        bindViews(views);

        addView(content);
    }

    private void bindViews(final Views views){
        tvLabel = (TextView)views.get(R.id.pay_button_tv_label);
        tvCurrency = (TextView)views.get(R.id.pay_button_tv);
        llCurrencyLayer = (LinearLayout) views.get(R.id.pay_button_currency_container);
    }

    private void refresh(){
        refreshDrawable();
        refreshTexts();

        invalidate();
    }

    private void refreshTexts(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCurrencyLayer.getLayoutParams();

        // With no label, the amount container is centered and right/end alignment is removed,
        // since a rule value of 0 drops it. With a label, the container is pinned to the right/end
        // edge; ALIGN_PARENT_END is applied only on API 17+, where it exists.
        if(TextUtils.isEmpty(labelText)){
            tvLabel.setVisibility(View.GONE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            if(Build.VERSION.SDK_INT >= 17) params.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
        }else{
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if(Build.VERSION.SDK_INT >= 17) params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setTextColor(textColor);
            // textSize is in pixels while setTextSize takes sp, so dividing by density converts it
            // back: 42 px / 3.0 = 14 sp.
            tvLabel.setTextSize(textSize / displayMetrics.density);
            tvLabel.setText(labelText);
        }

        tvCurrency.setTextSize(textSize / displayMetrics.density);
        tvCurrency.setTextColor(textColor);
        // The amount is printed as a bare integer in the default locale, with no symbol; the
        // currency type is not shown.
        tvCurrency.setText(String.format(Locale.getDefault(), "%d", currency.getAmount()));
    }

    private void refreshDrawable(){
        // Reloaded and mutated on every refresh so color and stroke changes affect this button
        // only.
        backgroundDrawable =
                (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);
        if(backgroundDrawable == null) return;

        backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
        backgroundDrawable.setColor(backgroundColor);

        // Stroke of about one density-independent pixel, taken from the physical horizontal dpi:
        // xdpi 320 gives round(2.0) = 2 px.
        final int width = Math.round(1.0f * displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        backgroundDrawable.setStroke(width, borderColor);

        if(Build.VERSION.SDK_INT >= 16){
            setBackground(backgroundDrawable);
        }else{
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event){
        if(backgroundDrawable == null) return super.onTouchEvent(event);

        final int action = event.getAction();

        switch(action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                backgroundDrawable.setColorFilter(null);
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(final int color){
        // super sets a flat color first; refresh then replaces it with the rounded drawable in the
        // new color.
        super.setBackgroundColor(color);
        backgroundColor = color;
        refresh();
    }

    public void setCurrency(final Currency currency){
        this.currency = currency;
        refresh();
    }

    public void setText(final String text){
        labelText = text;
        refresh();
    }
}
