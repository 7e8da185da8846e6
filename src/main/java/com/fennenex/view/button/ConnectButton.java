/*
 * A FrameLayout that inflates the connect_button layout and draws it clipped to rounded corners
 * with a white frame. Each draw renders the children into an off-screen bitmap. A cached corner
 * mask clears the pixels outside the rounded rectangle, and the result is drawn followed by the
 * stroked frame. While the last touch was a press, a cached translucent dark overlay is drawn on
 * top. onTouchEvent records press states in LastStates and invalidates only when the state flips.
 */
package com.fennenex.view.button;

import android.content.Context;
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

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

public class ConnectButton extends FrameLayout {

    private float strokeWidth;
    private Paint paint;
    private RectF frame;
    private float cornerRadius;
    private Paint framePaint;
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private Bitmap darkMaskBitmap;
    private Paint darkMaskPaint;
    /**
     * It holds the last two pressed states. draw reads the newest one, and onTouchEvent uses both
     * to decide whether to redraw.
     */
    private LastStates lastStates;
    private int layoutId = R.layout.connect_button;
    private Views views;

    public ConnectButton(Context context) {
        super(context);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lastStates = new LastStates();
        addView(Layer.inflar(getContext(), layoutId, this, false));
        this.cornerRadius = getResources().getDimension(R.dimen._3dp);
        // In the layout editor, init stops here, so the paints, frame and Views helper are not
        // created.
        if (isInEditMode()) return;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, each opaque pixel of the mask erases the matching pixel of the rendered
        // content.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        darkMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokeWidth = getResources().getDimension(R.dimen._1p5dp);
        framePaint = createFramePaint();
        // FrameLayout skips its own drawing by default, so this is needed for draw to run.
        setWillNotDraw(false);
        // The right and bottom edges start at 0, so the first obtainFrame call always builds a
        // full-size frame.
        frame = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, 0, 0);
        views = new Views(this);
    }

    private Paint createFramePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn into a fresh full-size ARGB bitmap so the corners can be erased
        // before anything reaches the real canvas.
        Bitmap path = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas path2 = new Canvas(path);
        super.draw(path2);
        // The corner mask is built at the draw size and rebuilt whenever that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        // The mask is opaque only outside the rounded rectangle, so only the corners are cleared.
        path2.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(path, 0f, 0f, paint);
        // The frame is drawn after the clipped content so the white stroke sits on top of its
        // edge.
        canvas.drawRoundRect(obtainFrame(), cornerRadius, cornerRadius, framePaint);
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
        // ALPHA_8 keeps only alpha. The 0x88 alpha survives, and darkMaskPaint's own color tints
        // the overlay when it is drawn.
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(dest);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x88555555);
        paint.setStyle(Paint.Style.FILL);
        // The rounded shape uses the view size while the bitmap uses the canvas size, which is the
        // same size in the usual case.
        RectF f = new RectF(0, 0, getWidth(), getHeight());
        c.drawRoundRect(f, cornerRadius, cornerRadius, paint);
        return dest;
    }

    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        // The whole mask is filled opaque first. Clearing the rounded rectangle, inset by half the
        // stroke, then leaves only the corners opaque.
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
        // Redrawing only when the state changes avoids a full off-screen redraw on every move
        // event.
        if (lastStates.hasToInvalidate()) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The label lives in the inflated layout, so the text goes to that child TextView rather than
     * to this FrameLayout.
     */
    public void setText(CharSequence text) {
        ((TextView) views.get(R.id.connect_button_tv)).setText(text);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is applied to the inflated root instead of this view's background, and the
        // invalidate re-runs the clipped draw.
        views.get(R.id.connect_button_rl_root).setBackgroundColor(color);
        invalidate();
    }
}
