/*
 * Gives a RelativeLayout a foreground drawable where the platform one can't be used, by routing
 * foreground calls and the drawing, layout, state and hotspot callbacks to a ForegroundDelegate.
 * The delegate is created only when the device or the app's targetSdkVersion is below M. Otherwise
 * mForegroundDelegate stays null and every override falls through to the platform View
 * implementation. Each callback override runs super first and the delegate second, so the delegate
 * sees the view's updated bounds and state and paints after the layout's own drawing.
 */
package com.commit451.foregroundviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * {@link RelativeLayout} that supports a foreground drawable below API 23.
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    /**
     * Null means the native foreground is in use. In this class it is set only by init, so the
     * null checks below pick one implementation for the view's whole life.
     */
    ForegroundDelegate mForegroundDelegate;

    public ForegroundRelativeLayout(Context context) {
        this(context, null);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The three-argument super constructor takes no style resource, so 0 is passed on as
        // defStyleRes.
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * This constructor overload exists in the platform only from API 21, hence the annotation. It
     * forwards defStyleRes so the delegate resolves attributes with the same style.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Both tests are needed. The device must provide View foreground support, and the
        // framework reads the foreground attribute on views other than FrameLayout only for apps
        // targeting M or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().getApplicationInfo
                ().targetSdkVersion >= Build.VERSION_CODES.M) {
            // ignore, we can use native implementation
        } else {
            mForegroundDelegate = new ForegroundDelegate(this);
            // The delegate reads its foreground attributes from the same attrs and styles the
            // super constructor used.
            mForegroundDelegate.init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public int getForegroundGravity() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForegroundGravity();
        }
        return super.getForegroundGravity();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForegroundGravity(foregroundGravity);
        } else {
            super.setForegroundGravity(foregroundGravity);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        if (mForegroundDelegate != null) {
            // Accepting the delegate's drawable lets it invalidate this view, for example when it
            // changes state or animates. Without this, its redraw requests would be ignored.
            return super.verifyDrawable(who) || who == mForegroundDelegate.getForeground();
        } else {
            return super.verifyDrawable(who);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void jumpDrawablesToCurrentState() {
        // Lets the foreground skip state-transition animations together with the layout's own
        // drawables, such as when the view is first attached.
        super.jumpDrawablesToCurrentState();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.jumpDrawablesToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Passes the view's new drawable state, for example pressed or focused, on to the
        // foreground so it can switch its look.
        super.drawableStateChanged();

        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableStateChanged();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setForeground(Drawable drawable) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForeground(drawable);
        } else {
            super.setForeground(drawable);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public Drawable getForeground() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForeground();
        } else {
            return super.getForeground();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The delegate gets the bounds only after super has laid out the children.
        super.onLayout(changed, left, top, right, bottom);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes are passed on as well as layout, so the delegate also learns of new
        // dimensions that arrive without a layout pass it handles.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw paints the foreground over the background, content and
        // children.
        super.draw(canvas);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.draw(canvas);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        // Passes the touch hotspot on so a ripple-style foreground can start at the touch point.
        super.drawableHotspotChanged(x, y);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableHotspotChanged(x, y);
        }
    }
}
