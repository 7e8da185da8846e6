/*
 * Shows a colored tag with a two-letter code for a position numbered 1 to 4, plus a checked look
 * that a click toggles. The position comes from the XML position attribute or setPosition. Color
 * and text are set at init and reapplied in every onLayout, which also swaps between normal and
 * checked styling. State changes go through requestLayout so that onLayout can repaint.
 */
package com.fennenex.view.playerposition;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.core.R;

public class PlayerPositionLabel extends FrameLayout {
    /**
     * 1 to 4 map to GK, DF, MD, FW; stays 0 when created from code without attributes, and 0 falls
     * to the GK default branch.
     */
    private int position;
    private boolean checked;

    public PlayerPositionLabel(Context context) {
        super(context);
        init(null);
    }

    public PlayerPositionLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayerPositionLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerPositionLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout must be inflated before the color and text views can be found.
        inflate(getContext(), R.layout.player_position_label, this);
        parseInitialAttributes(attrs);
        setupColor();
        setupText();
    }

    private void setupColor() {
        findViewById(R.id.color).setBackgroundColor(getColorForPosition(position));
    }

    private void setupText() {
        TextView text = (TextView) findViewById(R.id.positionText);
        text.setText(getTextForPosition(position));
    }

    private int getColorForPosition(int position) {
        Resources res = getResources();
        switch(position) {
            case 2:
                return res.getColor(R.color.defense_player_label);
            case 3:
                return res.getColor(R.color.midfielder_player_label);
            case 4:
                return res.getColor(R.color.forward_player_label);
            default:
                return res.getColor(R.color.goalkeeper_player_label);
        }
    }

    private void parseInitialAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerPositionLabel, 0, 0);
            try {
                // A missing attribute means 1; XML values are not checked against the 1 to 4
                // range, so out-of-range values also show as GK.
                position = a.getInt(R.styleable.PlayerPositionLabel_position, 1);
            } finally {
                a.recycle();
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        validatePosition(position);

        this.position = position;

        // requestLayout leads to onLayout, which rewrites the text and, when unchecked, the color
        // for the new position.
        requestLayout();
    }

    private void validatePosition(int position) {
        // Rejects values outside 1 to 4 before the field changes, so an invalid call leaves the
        // old position.
        if(position < 1 || position > 4) {
            throw new IllegalArgumentException("Position must be a value from 1 to 4");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text size is half of the measured text view width
        TextView text = (TextView) findViewById(R.id.positionText);
        // Text size follows the measured text view width, e.g. 40px wide gives 20px text.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text.getMeasuredWidth() * 0.5f));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // No relayout is requested, so the checked look updates only at the next layout pass.
        this.checked = checked;
    }

    public void changeStatus(){
        this.checked = !this.checked;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Resources res = getResources();
        TextView text = (TextView) findViewById(R.id.positionText);
        text.setText(getTextForPosition(position));

        View darkHalf = findViewById(R.id.darkHalf);
        View horizontalShadow = findViewById(R.id.horizontalShadow);
        View verticalShadow = findViewById(R.id.verticalShadow);

        // Checked: greyed block and text, dark half hidden, both shadows shown; unchecked reverses
        // this and restores the position color.
        if(this.checked){
            findViewById(R.id.color).setBackgroundColor(res.getColor(R.color.player_label_disabled));
            text.setTextColor(res.getColor(R.color.player_label_disabled_shadow));
            darkHalf.setVisibility(View.INVISIBLE);
            horizontalShadow.setVisibility(View.VISIBLE);
            verticalShadow.setVisibility(View.VISIBLE);
        }else{
            setupColor();
            text.setTextColor(Color.WHITE);
            darkHalf.setVisibility(View.VISIBLE);
            horizontalShadow.setVisibility(View.INVISIBLE);
            verticalShadow.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The toggle runs before the caller's listener, so isChecked inside it already returns the
        // new state; the listener must not be null, as it is called without a check.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus();
                listener.onClick(v);
            }
        });
    }

    private String getTextForPosition(int position) {
        switch(position) {
            case 2:
                return "DF";
            case 3:
                return "MD";
            case 4:
                return "FW";
            default:
                return "GK";
        }
    }
}
