/*
 * Shows a price pill: a rounded background tinted with a configurable color, holding a Currency's
 * formatted amount and an icon chosen by currency type. Each constructor settles currentColor,
 * from the background attribute or the default, before calling init. init then builds the
 * background, inflates the layout and fills the views, in that order, because refreshValues needs
 * both the inflated views and a currency. setCurrency and setBackgroundColor later rerun just the
 * step they affect, and touches darken the background while it is pressed.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.currency.Coins;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class Pay2Button extends FrameLayout {
    private Currency currency;
    private int currentColor;
    private Drawable backgroundDrawable;
    private boolean isLabel;
    private Views views;
    private float textSize = 20;

    /**
     * Fallback background color used when the background attribute is absent.
     */
    private static final int DEFAULT_COLOR = -11102104;

    public Pay2Button(Context context) {
        super(context);

        currentColor = DEFAULT_COLOR;
        isLabel = false;
        textSize = 20;

        init();
    }

    public Pay2Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the background attribute is read here; isLabel stays false and textSize keeps its
        // default of 20 on this path, as in the one-argument constructor.
        loadAttributes(context, attrs);

        init();
    }

    public Pay2Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);

        init();
    }

    /**
     * Reads android:background and keeps only its color. When present, the attribute must be a
     * plain color, since the drawable is cast to ColorDrawable. When absent, getDrawable gives
     * null and the default color applies.
     */
    private void loadAttributes(final Context context, final AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ android.R.attr.background});
        ColorDrawable backgrnd = (ColorDrawable) a.getDrawable(0);
        if (backgrnd == null)
            currentColor = DEFAULT_COLOR;
        else
            currentColor = backgrnd.getColor();
        a.recycle();
    }

    private void init(){
        // Starts at zero coins so refreshValues has something to format before setCurrency is
        // called.
        currency = new Coins(0);

        changeDrawableColor(currentColor);

        // The layout is chosen once, at inflation, from isLabel.
        addView(Layer.inflar(getContext(), isLabel ? R.layout.label_pay_button : R.layout.pay_button, this, false));
        views = new Views(this);

        refreshValues();

        invalidate();
    }

    private void changeDrawableColor(int color) {
        // A fresh mutated copy is made on each call so tinting this button leaves the shared
        // button_background untouched; the cast assumes that resource is a GradientDrawable.
        backgroundDrawable = getResources().getDrawable(R.drawable.button_background).mutate();
        if(backgroundDrawable == null) return;
        ((GradientDrawable) backgroundDrawable).setColor(color);
        setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Disabled buttons, and buttons without a background, skip the tint but still pass the
        // event to the base class.
        if(backgroundDrawable == null || !isEnabled()) return super.onTouchEvent(event);

        final int action = event.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE keep a MULTIPLY filter on the background so it looks pressed; UP,
                // CANCEL and any other action clear it.
                backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                backgroundDrawable.setColorFilter(null);
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        refreshValues();
    }

    private void refreshValues() {
        // In the layout editor the views keep their layout defaults, and no user lookup or image
        // loading happens.
        if (isInEditMode()) return;

        String url;
        int franchiseId;

        ((TextView) views.get(R.id.pay_button_tv)).setText(currency.obtainFormattedAmount());
        ((TextView) views.get(R.id.pay_button_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (CurrencyType.COINS == currency.getCurrencyType()) {
            franchiseId = (UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000);
            url = Config.cdn.getUrl(String.format("personalizada.ico-coin_%s.png", franchiseId));
        } else
            url = String.format("drawable://%s", R.drawable.ico_cash);

        ImageView iv = (ImageView) views.get(R.id.pay_button_iv);
        ImageDownloaderProvider.get().setImageCache(url, iv);
    }

    public void setLabelText(String text){
        if(!isLabel) return;
        ((TextView) views.get(R.id.pay_button_tv_label)).setText(text);
        ((TextView) views.get(R.id.pay_button_tv_label)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super. The color is stored and the rounded drawable rebuilt with it,
        // instead of setting a flat color.
        this.currentColor = color;
        changeDrawableColor(color);
        invalidate();
    }
}
