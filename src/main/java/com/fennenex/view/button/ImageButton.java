/*
 * A pay button that shows a currency amount beside a coin or cash icon over a rounded, colored
 * background that darkens while pressed. init inflates either the label or the plain pay layout
 * depending on isLabel. It starts with zero coins and fills the text and icon through
 * refreshValues. setCurrency and setBackgroundColor update the amount, icon or fill later. Coin
 * icons are fetched from the CDN per franchise id, while cash uses a bundled drawable.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.graphics.PorterDuff;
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

public class ImageButton extends FrameLayout {

    private static final int DEFAULT_COLOR = 0xff569868;
    private Drawable backgroundDrawable;
    private Currency currency;
    private int currentColor;
    private Views views;
    private boolean isLabel;
    private float textSize;

    public ImageButton(Context context) {
        super(context);
        // These values are set only in this constructor; the attribute constructors leave them to
        // loadAttributes.
        currentColor = DEFAULT_COLOR;
        isLabel = false;
        textSize = 20f;
        init();
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        init();
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        init();
    }

    private void init() {
        // A zero-coin currency gives refreshValues something to show before setCurrency is called.
        this.currency = new Coins(0);
        changeDrawableColor(currentColor);
        // isLabel must already be set here, because it picks the layout and only the label layout
        // is read by setLabelText.
        addView(Layer.inflar(getContext(), isLabel ? R.layout.label_pay_button : R.layout.pay_button, this, false));
        // Views is built after inflation so it can find the children of the added layout.
        views = new Views(this);
        refreshValues();
        invalidate();
    }

    private void loadAttributes(AttributeSet attrs) {
    }

    private void changeDrawableColor(int color) {
        // Every call loads and mutates a new copy, so one button's color does not change other
        // users of the resource. This also drops any press tint.
        backgroundDrawable = getResources().getDrawable(R.drawable.button_background).mutate();
        if (backgroundDrawable == null) return;
        ((GradientDrawable)backgroundDrawable).setColor(color);
        //noinspection deprecation
        setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled buttons skip the dimming but still pass the event to FrameLayout.
        if (backgroundDrawable == null || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Dimmer effect:
                backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                backgroundDrawable.setColorFilter(null);
        }
        return super.onTouchEvent(event);
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        refreshValues();
    }

    private void refreshValues() {
        // In the layout editor the inflated text and icon are left as they are.
        if (isInEditMode()) return;
        ((TextView) views.get(R.id.pay_button_tv)).setText(currency.obtainFormattedAmount());
        ((TextView) views.get(R.id.pay_button_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        String url;
        if (CurrencyType.COINS == currency.getCurrencyType()) {
            // The franchise id is capped at 10000. For example, id 42 gives ico-coin_42.png and
            // 12345 gives ico-coin_10000.png.
            int id = UserManager.getInstance().getUser().getFranchiseId() < 10000 ?
                    UserManager.getInstance().getUser().getFranchiseId() : 10000;
            url = Config.cdn.getUrl(String.format("personalizada.ico-coin_%s.png", id));
        } else {
            url = String.format("drawable://%s", R.drawable.ico_cash);
        }
        ImageView iv = (ImageView) views.get(R.id.pay_button_iv);
        ImageDownloaderProvider.get().setImageCache(url, iv);
    }

    public void setLabelText(String text) {
        // Only the label layout has this TextView, so plain pay buttons ignore the call.
        if (!isLabel) return;
        ((TextView) views.get(R.id.pay_button_tv_label)).setText(text);
        ((TextView) views.get(R.id.pay_button_tv_label)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The stored color is not used again in this class; changeDrawableColor rebuilds the
        // background from the color it is given.
        currentColor = color;
        changeDrawableColor(currentColor);
        invalidate();
    }
}
