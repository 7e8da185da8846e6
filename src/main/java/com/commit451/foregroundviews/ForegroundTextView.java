/*
 * Gives an AppCompatTextView a foreground drawable when the device or the app's targetSdkVersion
 * is below M. It forwards foreground getters and setters plus the draw, layout, size, state and
 * hotspot callbacks to a ForegroundDelegate. When the native foreground is available, no delegate
 * is made and each override simply calls super. Unlike the layout variant, the delegate is set up
 * directly in the three-argument constructor, and there is no four-argument constructor.
 */
package com.commit451.foregroundviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that supports a foreground drawable below API 23.
 */
public class ForegroundTextView extends AppCompatTextView {

    /**
     * Stays null when the native View foreground is used. Each override tests it to choose between
     * the delegate and super.
     */
    ForegroundDelegate mForegroundDelegate;

    public ForegroundTextView(Context context) {
        this(context, null);
    }

    public ForegroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The app must also target M because only then does the framework honor the foreground
        // attribute on views that are not FrameLayouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().getApplicationInfo
                ().targetSdkVersion >= Build.VERSION_CODES.M) {
            // ignore, we can use native implementation
        } else {
            mForegroundDelegate = new ForegroundDelegate(this);
            // No style-resource constructor exists here, so defStyleRes is always 0.
            mForegroundDelegate.init(context, attrs, defStyleAttr, 0);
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
            // Without this check, the foreground's redraw requests would be dropped and state
            // changes would not appear until something else redraws the text.
            return super.verifyDrawable(who) || who == mForegroundDelegate.getForeground();
        } else {
            return super.verifyDrawable(who);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Runs after super so the text view's own drawables and the foreground both end in their
        // current state without animating.
        if (mForegroundDelegate != null) {
            mForegroundDelegate.jumpDrawablesToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mForegroundDelegate != null) {
            // The foreground follows the text view's state, for example pressed, only because of
            // this forwarding.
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
        super.onLayout(changed, left, top, right, bottom);
        // Forwarded after super so the delegate works from the text view's final layout bounds.
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing after super places the foreground over the text and any compound drawables.
        if (mForegroundDelegate != null) {
            mForegroundDelegate.draw(canvas);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Ripple-style foregrounds use this hotspot as their starting point.
        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableHotspotChanged(x, y);
        }
    }
}
