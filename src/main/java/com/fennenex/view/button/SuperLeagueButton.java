/*
 * A bordered league button with a remotely loaded background image, a title, a counter and a live
 * tag. init reads the colors, inflates the layout and caches the image and counter views, sets the
 * translated live text, then calls refresh. refresh builds the background and fetches the image
 * configured in the user's home section. setLiveMode and setWaitingMode show or hide the counter
 * and the live tag together, while setText and setCounterText write the texts. Touches darken both
 * the image and the background while pressed.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class SuperLeagueButton extends FrameLayout {
    private static final int DEFAULT_BACKGROUND_COLOR = 0xEEFFFFFF;
    private static final int DEFAULT_BORDER_COLOR = 0xFF333333;

    private int backgroundColor;
    private int borderColor;

    private GradientDrawable backgroundDrawable;
    private ImageView ivBackground;

    private Views views;
    private TextView tvCounter;

    public SuperLeagueButton(Context context) {
        super(context);
        init(context, null);
    }

    public SuperLeagueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperLeagueButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs){
        if(attrs == null){
            backgroundColor = DEFAULT_BACKGROUND_COLOR;
            borderColor = DEFAULT_BORDER_COLOR;
        }else{
            // Reads the shared Button styleable; missing attributes fall back to the defaults
            // above.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0, 0);
            try{
                backgroundColor = ta.getColor(R.styleable.Button_background_color, DEFAULT_BACKGROUND_COLOR);
                borderColor = ta.getColor(R.styleable.Button_border_color, DEFAULT_BORDER_COLOR);
            }finally{
                ta.recycle();
            }
        }

        final View content = Layer.inflar(getContext(), R.layout.superleague_button, this, false);
        views = new Views(content);
        ivBackground = (ImageView) views.get(R.id.superleague_iv_image);
        tvCounter = (TextView) views.get(R.id.superleague_tv_counter);

        addView(content);

        // Runs after inflation because it writes into the inflated live view.
        loadTexts();

        refresh();
    }

    private void refresh(){
        // Reloaded and mutated on every refresh so this button's color and stroke do not leak into
        // the shared resource.
        backgroundDrawable =
                (GradientDrawable)ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);
        if(backgroundDrawable == null) return;

        backgroundDrawable = (GradientDrawable) backgroundDrawable.mutate();
        backgroundDrawable.setColor(backgroundColor);

        final Context context = getContext();
        // Stroke of about one density-independent pixel from the physical dpi: xdpi 320 gives 2
        // px.
        final int width = Math.round(1.0f * context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        backgroundDrawable.setStroke(width, borderColor);

        if(Build.VERSION.SDK_INT >= 16){
            setBackground(backgroundDrawable);
        }else{
            setBackgroundDrawable(backgroundDrawable);
        }

        // Goes through UserManager's user, sections and home. Every refresh, including each
        // setBackgroundColor call, starts a new image load; an empty URL keeps the layout's image.
        final String liveImageUrl = UserManager.getInstance().getUser().getSections().getHome().getSuperleagueButtonImage();
        if(!TextUtils.isEmpty(liveImageUrl)) loadImage(liveImageUrl);

        invalidate();
    }

    @Override
    public void setBackgroundColor(final int color){
        // super sets a flat color first; refresh then replaces it with the rounded drawable in the
        // new color.
        super.setBackgroundColor(color);
        backgroundColor = color;
        refresh();
    }

    private void loadTexts(){
        // In the layout editor, Lang lookups are skipped and the layout's text stays.
        if(isInEditMode()) return;

        final TextView tvLive  = (TextView) views.get(R.id.superleague_tv_live);
        tvLive.setText(Lang.get("sprints", "live"));
    }

    public void setText(String text){ ((TextView) views.get(R.id.superleague_button_tv)).setText(text); }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if(backgroundDrawable == null) return super.onTouchEvent(event);

        final int action = event.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                ivBackground.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                ivBackground.setColorFilter(null);
                backgroundDrawable.setColorFilter(null);
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Writes the cached counter view, the same one setLiveMode and setWaitingMode toggle.
     */
    public void setCounterText(final String text){ tvCounter.setText(text); }

    /**
     * Live mode shows both the counter and the live tag; waiting mode sets both to GONE so they
     * take no space.
     */
    public void setLiveMode(){
        final View tvCounter = views.get(R.id.superleague_tv_counter);
        tvCounter.setVisibility(View.VISIBLE);

        final View tvLive = views.get(R.id.superleague_tv_live);
        tvLive.setVisibility(View.VISIBLE);
    }

    public void setWaitingMode(){
        final View tvCounter = views.get(R.id.superleague_tv_counter);
        tvCounter.setVisibility(View.GONE);

        final View tvLive = views.get(R.id.superleague_tv_live);
        tvLive.setVisibility(View.GONE);
    }

    private void loadImage(final String imageUrl){
        if(isInEditMode()) return;
        if(Config.cdn == null) return;
        // The callback rebuilds the background through changeDrawableColor in
        // DEFAULT_BACKGROUND_COLOR, without the setStroke call made in refresh, so XML colors do
        // not survive a load. On error it also shows the bundled fallback image.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imageUrl), ivBackground, new ImageDownloader.Callback() {
            @Override
            public void onSuccess(ImageView imageView) {
                changeDrawableColor(DEFAULT_BACKGROUND_COLOR);
            }

            @Override
            public void onError(ImageView imageView) {
                changeDrawableColor(DEFAULT_BACKGROUND_COLOR);
                ivBackground.setImageResource(R.drawable.superliga_bg_home);
            }
        });
    }

    private void changeDrawableColor(int color) {
        // A fresh mutated copy, so this button's color does not change the shared drawable.
        backgroundDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.button_background).mutate();
        if(backgroundDrawable == null) return;
        backgroundDrawable.setColor(color);
        if(Build.VERSION.SDK_INT >= 16) setBackground(backgroundDrawable); else setBackgroundDrawable(backgroundDrawable);
        invalidate();
    }
}
