/*
 * A compound view that inflates the ranking button layout into itself and shows a title above a
 * value. Every constructor runs initialize, which inflates the layout and builds the view holder.
 * setTitle, setSubtitleText and setOnClickListener all reach their views through that holder, so
 * they depend on construction having finished.
 */
package com.fennenex.view.rankingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;

public class RankingButton extends ConstraintLayout {

    private RankingButtonViewHolder viewHolder;

    public RankingButton(Context context) {
        super(context);
        initialize(context);
    }

    public RankingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RankingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context){
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        // With attachToRoot true the inflater adds the layout's children to this view and returns
        // this view, so the holder searches the button's own children.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.ranking_button, this, true);
        viewHolder = new RankingButtonViewHolder(inflatedView);
    }

    public void setTitle(String title) {
        viewHolder.tvPointsTitle.setText(title);
    }

    public void setSubtitleText(String value) {
        viewHolder.tvPointsValue.setText(value);
    }

    // Clicks are handled by the background view, not by the layout itself
    @Override
    public void setOnClickListener(OnClickListener l) {
        viewHolder.ivBackground.setOnClickListener(l);
    }
}
