/*
 * A horizontal segmented selector that builds one equal-width TextView per string, or a single
 * dimmed unlock message when locked. A tap on a child first goes to the Callback and then to
 * markAsSelected. That method picks the newly selected and previously selected TextViews and
 * restarts the animator. onAnimationUpdate then blends their colours between the inactive and
 * active pairs. Drawing depends on onSizeChanged having run first. That method builds the rounded
 * clip path and pre-renders the stroke-only border bitmap, which draw overlays after the clipped
 * children.
 */
package com.fennenex.core.league.tactic.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.OrdinalNumbers;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own animator update listener, so every animation frame comes back through
 * onAnimationUpdate on this instance.
 */
public class ToggleTab extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The inactive colour pair is fixed. Only the active pair can come from XML attributes or a
     * setter.
     */
    private static final int DEFAULT_ACTIVE_BACKGROUND_COLOR = 0xffe1eaf1;
    private static final int DEFAULT_ACTIVE_TEXT_COLOR = 0xffffffff;
    private static final int DEFAULT_DESACTIVE_BACKGROUND_COLOR = 0x99283b4a;
    private static final int DEFAULT_DESACTIVE_TEXT_COLOR = 0xff6d8090;
    /**
     * Milliseconds, passed to ValueAnimator.setDuration.
     */
    private static final int ANIM_DURATION = 200;

    private Callback callback;
    private List<String> values;
    private int activeBackgroundColor;
    private int activeTextColor;
    /**
     * Zero-based child index, or -1 when nothing is selected. getSelected reports it one-based.
     */
    private int selected;
    private float cornerRadius;
    private boolean isLock;
    private TextViewValueAnimator textViewValueAnimator;
    /**
     * Shown only in the locked message, formatted as an ordinal.
     */
    private int minDivisionToUnlock;
    private boolean isAllCaps;
    /**
     * Created in onSizeChanged. draw clips to it, so it is null until the first size change.
     */
    private Path path;
    private Paint paint;
    private GradientDrawable gradientDrawable;
    /**
     * Holds the rendered border stroke. It is null when the size has a zero side.
     */
    private Bitmap gradientBitmap;

    public ToggleTab(Context context) {
        super(context);
        init(context, null);
    }

    public ToggleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToggleTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A LinearLayout skips its own draw pass by default. Clearing that flag makes the
        // overridden draw run, so the clip and the border overlay are applied.
        setWillNotDraw(false);

        textViewValueAnimator = new TextViewValueAnimator();
        textViewValueAnimator.addUpdateListener(this);
        textViewValueAnimator.setInterpolator(new DecelerateInterpolator());
        // The animator runs over integers 0 to 100. onAnimationUpdate divides by 100 to get a 0 to
        // 1 blend fraction.
        textViewValueAnimator.setIntValues(0, 100);
        textViewValueAnimator.setDuration(ANIM_DURATION);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Horizontal density relative to 160 dpi, used as a dp-to-px factor. For example, an xdpi
        // of 320 gives 2, so the corner radius is 6 px.
        float xpi = (metrics.xdpi / 160f);
        cornerRadius = xpi * 3f;

        // Starting at -1 means the first markAsSelected(0) is not skipped by the same-index check.
        selected = -1;
        values = new ArrayList<>();
        // Sample options shown only in the layout editor preview.
        if(isInEditMode()){
            values.add("Option A");
            values.add("Option B");
            values.add("Option C");
        }

        if(attrs == null) {
            activeBackgroundColor = DEFAULT_ACTIVE_BACKGROUND_COLOR;
            activeTextColor = DEFAULT_ACTIVE_TEXT_COLOR;
        }
        else{
            TypedArray ta = context.getTheme().
                    obtainStyledAttributes(attrs, R.styleable.ToggleTab, 0, 0);
            try{
                activeBackgroundColor = ta.getColor(R.styleable.ToggleTab_toggletab_active_background_color,
                                                    DEFAULT_ACTIVE_BACKGROUND_COLOR);
                activeTextColor = ta.getColor(R.styleable.ToggleTab_toggletab_active_text_color,
                                              DEFAULT_ACTIVE_TEXT_COLOR);
            }finally {
                ta.recycle();
            }
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        loadGradientDrawable();

        refresh();
    }

    private void loadGradientDrawable() {
        Drawable drawable = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.button_background,
                null
        );
        gradientDrawable = (GradientDrawable) drawable;
        if(gradientDrawable == null) return;

        // mutate gives this view its own drawable state, so making the fill transparent does not
        // change other users of the same resource.
        gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
        // Fully transparent fill, only the stroke is drawn
        gradientDrawable.setColor(0x00ffffff);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float xpi = (metrics.xdpi / 160f);
        float widthInDp = 1f;
        // A 1 dp stroke in pixels, truncated by the int cast. An xdpi of 160 gives 1 px, and 420
        // gives 2.625, which becomes 2 px.
        float widthInPx = xpi * widthInDp;

        gradientDrawable.setStroke((int)widthInPx, DEFAULT_ACTIVE_BACKGROUND_COLOR);
    }

    private void refresh(){
        // Children are rebuilt from scratch each time. The selected field is not reset, so the new
        // children all start in inactive colours.
        removeAllViews();

        if(isLock){
            setAlpha(0.5f);

            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // "$$$" in the localized text is replaced by the ordinal form of minDivisionToUnlock.
            String tempText = Lang.get("tactic", "unlock");
            OrdinalNumbers ordinalNumbers = OrdinalNumbers.getInstance();
            tempText = tempText.replace(
                    "$$$", ordinalNumbers.format(minDivisionToUnlock));
            text.setText(tempText);
            text.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
            text.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
            addView(text);
        }
        else{
            setAlpha(1f);

            for(int iValue = 0; iValue<values.size(); iValue++){
                // The loop index is copied into a final local so each click listener captures its
                // own position.
                final int finalI = iValue;
                String spinnerValue = values.get(iValue);

                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected option does nothing, and the callback is
                        // not called.
                        if(selected == finalI) return;

                        if(callback != null){
                            // Se pide antes de actualizar la vista
                            callback.onMarkAsSelected(finalI);
                        }
                        markAsSelected(finalI);
                    }
                });
                // Zero width with weight 1 makes all options share the row width equally.
                LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1f;
                text.setLayoutParams(layoutParams);
                text.setText(spinnerValue);
                if (isAllCaps) {
                    text.setAllCaps(true);
                }

                text.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
                text.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);
                text.setTypeface(text.getTypeface(), Typeface.BOLD);
                addView(text);
            }
        }

        invalidate();
    }

    public void markAsSelected(int position){
        // Bounds are checked against the current children, not the values list.
        if(position < 0 || position >= getChildCount()) return;
        if(position == selected) return;

        // The previous index is kept so that only that child animates out, while every other child
        // is reset straight to inactive colours.
        int oldSelected = selected;
        selected = position;

        for(int iOption=0; iOption<getChildCount(); iOption++){
            TextView textView = (TextView)getChildAt(iOption);

            if(selected == iOption){
                textViewValueAnimator.setActiveTextView(textView);
                // The text colour is set at once, but the first animation frame overwrites it with
                // a colour blended from the inactive one.
                textView.setTextColor(activeTextColor);
            }
            else if(oldSelected == iOption){
                // When oldSelected is -1, this branch never runs and the animator keeps whatever
                // fading view it already held.
                textViewValueAnimator.setDesactiveTextView(textView);
            }
            else{
                textView.setBackgroundColor(DEFAULT_DESACTIVE_BACKGROUND_COLOR);
                textView.setTextColor(DEFAULT_DESACTIVE_TEXT_COLOR);
            }
        }

        // Starting the animator runs the 0 to 100 sweep that recolours both tracked views.
        textViewValueAnimator.start();
        invalidate();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // super.draw runs inside a save/restore clip to the rounded path, so the background and
        // children get rounded corners. The border bitmap is drawn after restore, so the clip does
        // not cut it.
        canvas.save();
        canvas.clipPath(path);

        super.draw(canvas);

        canvas.restore();

        if(gradientBitmap != null)
            canvas.drawBitmap(gradientBitmap, 0f, 0f, paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        RectF rectF = new RectF(0, 0, width, height);
        path = new Path();
        // cornerRadius is used for both x and y, giving circular corners.
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();

        // Recreated on every size change; a zero width or height gets no bitmap, since
        // createBitmap needs positive values.
        if (width <= 0 || height <= 0) {
            gradientBitmap = null;
            return;
        }
        // The border is rendered once per size into an ARGB_8888 bitmap, so draw only has to blit
        // it.
        gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gradientBitmap);
        gradientDrawable.setBounds(0, 0, width, height);
        gradientDrawable.draw(canvas);
    }

    public int getSelected() {
        // Returns a one-based position, so 0 means nothing is selected. For example, an internal 2
        // is reported as 3.
        return selected + 1;
    }

    public void loadValues(List<String> values, int minDivisionToUnlock) {
        // The list reference is stored as given, and the children are rebuilt from it. The current
        // selection index is left unchanged.
        this.values = values;
        this.minDivisionToUnlock = minDivisionToUnlock;
        refresh();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setActiveBackgroundColor(int activeBackgroundColor) {
        // Only the next animation frames use the new colour. An already selected option keeps its
        // current background until it animates again.
        this.activeBackgroundColor = activeBackgroundColor;
    }

    public void lock(){
        // Once locked, refresh builds the single message view instead of the options.
        isLock = true;
        refresh();
    }

    public void setAllCaps(boolean allCaps) {
        isAllCaps = allCaps;
        refresh();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextViewValueAnimator textViewValueAnimator = (TextViewValueAnimator) valueAnimator;

        // The boxed Integer is cast to int and then scaled. For example, 50 becomes 0.5, which
        // gives a halfway ARGB blend.
        float animatedValue = (int) valueAnimator.getAnimatedValue() / 100f;

        // The newly selected view fades from the inactive colours to the active ones.
        if(textViewValueAnimator.activeTextView != null){
            int newBackgroundColor = (int) textViewValueAnimator.argbEvaluator.evaluate(
                    animatedValue, DEFAULT_DESACTIVE_BACKGROUND_COLOR, this.activeBackgroundColor);
            textViewValueAnimator.activeTextView.setBackgroundColor(newBackgroundColor);
            int newTextColor = (int) textViewValueAnimator.argbEvaluator.evaluate(
                    animatedValue, DEFAULT_DESACTIVE_TEXT_COLOR, this.activeTextColor);
            textViewValueAnimator.activeTextView.setTextColor(newTextColor);
        }

        // The previously selected view runs the same blend in reverse, from active to inactive.
        if(textViewValueAnimator.desactiveTextView != null){
            int newTextColor = (int) textViewValueAnimator.argbEvaluator.evaluate(
                    animatedValue, this.activeBackgroundColor, DEFAULT_DESACTIVE_BACKGROUND_COLOR);
            textViewValueAnimator.desactiveTextView.setBackgroundColor(newTextColor);
            newTextColor = (int) textViewValueAnimator.argbEvaluator.evaluate(
                    animatedValue, this.activeTextColor, DEFAULT_DESACTIVE_TEXT_COLOR);
            textViewValueAnimator.desactiveTextView.setTextColor(newTextColor);
        }

        invalidate();
    }

    /**
     * A ValueAnimator that also carries the two TextViews being recoloured and a shared
     * ArgbEvaluator. markAsSelected sets the views before start.
     */
    private class TextViewValueAnimator extends ValueAnimator{
        private TextView activeTextView;
        private TextView desactiveTextView;
        private ArgbEvaluator argbEvaluator;

        TextViewValueAnimator() {
            argbEvaluator = new ArgbEvaluator();
        }

        void setActiveTextView(TextView activeTextView) {
            this.activeTextView = activeTextView;
        }

        void setDesactiveTextView(TextView desactiveTextView) {
            this.desactiveTextView = desactiveTextView;
        }
    }

    public interface Callback {
        /**
         * Receives the zero-based index, unlike getSelected, which is one-based.
         */
        void onMarkAsSelected(int index);
    }
}
