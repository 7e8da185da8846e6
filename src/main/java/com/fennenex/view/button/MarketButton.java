package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.core.Views;

import de.greenrobot.event.EventBus;

/**
 * A market button that draws its inflated layout clipped to rounded corners with a dark gray frame
 * and darkens while pressed. The layout comes from a layout attribute, or the buy layout by
 * default, and it also decides which count the badge shows. Drawing matches an off-screen render:
 * the children are drawn into a bitmap, the corners are cleared with a cached mask, then the frame
 * and, while pressed, a dark overlay are drawn. While attached, the button is registered with
 * EventBus. Each OnUserUpdate refreshes the badge from the user's finished buy or sell count.
 */
public class MarketButton extends FrameLayout {

    private float strokeWidth;
    private Paint paint;
    private RectF frame;
    private float cornerRadius;
    private Paint framePaint;
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private Bitmap darkMaskBitmap;
    private Paint darkMaskPaint;
    private LastStates lastStates;
    /**
     * Any layout id other than the buy layout makes the badge show the sell count.
     */
    private int layoutId = R.layout.market_buy_button;
    private Views views;

    public MarketButton(Context context) {
        super(context);
        init();
    }

    public MarketButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadParams(attrs);
        init();
    }

    public MarketButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadParams(attrs);
        init();
    }

    private void loadParams(AttributeSet attrs) {
        // A one-element attribute array, so the layout value is read at index 0.
        int[] attrsArray = new int[]{
                R.attr.layout
        };
        TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray);
        // The buy layout is the fallback when the attribute is absent.
        layoutId = ta.getResourceId(0, R.layout.market_buy_button);
        ta.recycle();
    }

    private void init() {
        lastStates = new LastStates();
        addView(Layer.inflar(getContext(), layoutId, this, false));
        this.cornerRadius = getResources().getDimension(R.dimen._3dp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        darkMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokeWidth = getResources().getDimension(R.dimen._1p5dp);
        framePaint = createFramePaint();
        // FrameLayout skips its own drawing by default, so this is needed for draw to run.
        setWillNotDraw(false);
        // The right and bottom edges start at 0, so the first obtainFrame call builds a full-size
        // frame.
        frame = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, 0, 0);
        views = new Views(this);
    }

    private Paint createFramePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff333333);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // A fresh ARGB bitmap receives the children so the corners can be erased before drawing to
        // the real canvas.
        Bitmap path = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas path2 = new Canvas(path);
        super.draw(path2);
        // Mask and dark mask are built at the draw size and rebuilt whenever that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        // The mask is opaque only outside the rounded rectangle, so the CLEAR paint erases just
        // the corners.
        path2.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(path, 0f, 0f, paint);
        canvas.drawRoundRect(obtainFrame(), cornerRadius, cornerRadius, framePaint);
        // The overlay appears only while the newest recorded touch state is pressed.
        if (lastStates.isPressed()) {
            canvas.drawBitmap(obtainDarkMask(canvas), 0f, 0f, darkMaskPaint);
        }
    }

    private Bitmap obtainDarkMask(Canvas canvas) {
        if (darkMaskBitmap == null || darkMaskBitmap.getWidth() != canvas.getWidth()
                || darkMaskBitmap.getHeight() != canvas.getHeight()) {
            darkMaskBitmap = createDarkMask(canvas.getWidth(), canvas.getHeight());
        }
        return darkMaskBitmap;
    }

    private RectF obtainFrame() {
        float newWidth = getWidth() - strokeWidth / 2;
        float newHeight = getHeight() - strokeWidth / 2;
        // RectF.contains excludes the right and bottom edges, so a frame whose corner equals this
        // point is also rebuilt.
        if (!frame.contains(newWidth, newHeight)) {
            frame = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        }
        return frame;
    }

    private Bitmap createDarkMask(int width, int height) {
        // Only alpha 0x88 is kept in this ALPHA_8 bitmap; darkMaskPaint's color gives the overlay
        // its tone when it is drawn.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(dest);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x88555555);
        paint.setStyle(Paint.Style.FILL);
        RectF f = new RectF(0, 0, getWidth(), getHeight());
        c.drawRoundRect(f, cornerRadius, cornerRadius, paint);
        return dest;
    }

    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        // The mask is filled fully opaque, then the inset rounded rectangle is cleared, leaving
        // opaque corners only.
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF f = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        canvas.drawRoundRect(f, cornerRadius, cornerRadius, paint);
        return mask;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move count as pressed; up, cancel and other actions count as released.
                lastStates.add(true);
                break;
            default:
                lastStates.add(false);
                break;
        }
        // Invalidating only on a state change avoids an off-screen redraw on every move.
        if (lastStates.hasToInvalidate()) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    public void setText(CharSequence text) {
        ((TextView) views.get(R.id.market_button_tv)).setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps EventBus from holding or updating a button that has left
        // the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus 2 finds handlers by method name, so onEventMainThread receives OnUserUpdate on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(OnUserUpdate event) {
        int numElement = 0;
        if (layoutId == R.layout.market_buy_button) {
            numElement = UserManager.getInstance().getUser().getFinishedPlayerMarketBuyNumber();
        } else {
            numElement = UserManager.getInstance().getUser().getFinishedPlayerMarketSellNumber();
        }
        // The badge is shown only for a count above zero; zero or less removes it from the layout
        // with GONE.
        if (numElement > 0) {
            ((TextView) views.get(R.id.market_tv_badge_icon)).setText("" + numElement);
            views.get(R.id.market_tv_badge_icon).setVisibility(VISIBLE);
        } else {
            views.get(R.id.market_tv_badge_icon).setVisibility(GONE);
        }
    }
}
