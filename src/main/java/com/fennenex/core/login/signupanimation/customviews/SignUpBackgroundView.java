/*
 * Builds a FrameLayout holding five thin line views, invisible and uncoloured until used.
 * loadImages paints the ground and the lines, then tells the listener to set up the players
 * presentation. animateTeamPresentationBackground fades the view in and tells the listener when
 * the fade ends. The two listener calls are triggered separately, so the caller decides their
 * order.
 */
package com.fennenex.core.login.signupanimation.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fennenex.core.R;

/**
 * Field background of the sign-up screens: the grass and its five field lines (the root that
 * FieldLinesAnimator scrolls), faded in by animateTeamPresentationBackground.
 */
public class SignUpBackgroundView extends FrameLayout {

    private static final int FIELD_COLOR = 0xFF2E7D32;
    private static final int BACKGROUND_DURATION = 500;
    private static final int[] LINE_IDS = {
            R.id.team_presentation_iv_bgline_01,
            R.id.team_presentation_iv_bgline_02,
            R.id.team_presentation_iv_bgline_03,
            R.id.team_presentation_iv_bgline_04,
            R.id.team_presentation_iv_bgline_05};

    private SignUpBackgroundListener listener;
    private FrameLayout fieldLines;

    public SignUpBackgroundView(Context context) {
        super(context);
        init();
    }

    public SignUpBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignUpBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fieldLines = new FrameLayout(getContext());
        fieldLines.setId(R.id.team_presentation_ll_bgfieldlines);
        // 4 dp is converted to pixels and truncated; for example, density 1.5 gives 6 px and
        // density 2.75 gives 11 px.
        int lineHeight = (int) (4 * getResources().getDisplayMetrics().density);
        for (int id : LINE_IDS) {
            View line = new View(getContext());
            line.setId(id);
            // No gravity or margin is set here, so each line starts at the top edge of fieldLines,
            // overlapping the others.
            fieldLines.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
        }
        addView(fieldLines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // At least 160 dp tall; for example, 480 px at density 3.
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
        // INVISIBLE keeps the view's layout space, unlike GONE, so showing it later does not shift
        // its neighbours.
        setVisibility(INVISIBLE);
    }

    public void attachListener(SignUpBackgroundListener listener) {
        this.listener = listener;
    }

    /**
     * Paints the grass and the lines; after this the field lines can be animated.
     */
    public void loadImages() {
        setBackgroundColor(FIELD_COLOR);
        // Colours every child of fieldLines, so any id added to LINE_IDS is painted too.
        for (int i = 0; i < fieldLines.getChildCount(); i++) {
            fieldLines.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        if (listener != null) listener.setupPlayersPresentationSequence();
    }

    public void animateTeamPresentationBackground() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(BACKGROUND_DURATION).withEndAction(() -> {
            if (listener != null) listener.teamPresentationBackgroundReady();
        });
    }
}
