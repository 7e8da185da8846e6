/*
 * A compound button built from an inflated layout: each constructor inflates
 * ranking_rewards_button into this ConstraintLayout and caches its background image and title in a
 * view holder. Text, click and enabled calls on the button are passed on to those cached children,
 * so the holder must exist before any of them runs.
 */
package com.fennenex.core.ranking.main.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;

public class RankingRewardsButton extends ConstraintLayout {

    private RankingRewardsButtonViewHolder viewHolder;

    public RankingRewardsButton(@NonNull Context context) {
        super(context);
        inicializar(context);
    }

    public RankingRewardsButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar(context);
    }

    public RankingRewardsButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inicializar(context);
    }

    private void inicializar(Context context) {
        inflarVistas(context);
    }

    private void inflarVistas(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and can be
        // found from it by id.
        LayoutInflater.from(context).inflate(R.layout.ranking_rewards_button, this, true);
        viewHolder = new RankingRewardsButtonViewHolder(this);
    }

    public void setText(String mensaje) {
        viewHolder.tvTitle.setText(mensaje);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the background image, not to this container, so taps register on
        // the image.
        viewHolder.ivBackground.setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled image ignores taps, so the listener passed on above stops firing too.
        viewHolder.ivBackground.setEnabled(enabled);
    }
}
