package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.commons.Layer;
import com.fennenex.commons.ResizableImageView;
import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * This class will handle the positioning of the Game View. It will contain the field and this
 * field will be an image that resize to the screen. The size of the screen, however, is different
 * from the size of the visible texture.
 */
public class FieldView extends FrameLayout
{
    /** Width of the background. */
    public  static final float IMAGE_WIDTH  = 1080f;
    /** Visible height of the background. */
    private static final float BACKGROUND_HEIGHT = 952f;
    /** Height of the real field. */
    private static final float REAL_FIELD_HEIGHT = 553f;
    /** Width of the real field. */
    private static final float REAL_FIELD_WIDTH  = 820f;
    /** Left margin corner. */
    private static final float LEFT_MARGIN_TO_CORNER   = 130f;
    /** Right margin corner. */
    private static final float RIGHT_MARGIN_TO_CORNER  = 130f;
    /** Bottom margin corner. */
    private static final float BOTTOM_MARGIN_TO_CORNER = 116f;
    /** Top margin corner. */
    private static final float TOP_MARGIN_TO_CORNER    = 282f + 1;

    /** Representation of the field of the game. */
    private ResizableImageView ivField;
    /** Shadow of the ball. */
    private ShadowView vShadow;

    private View vItem;

    private FieldItemViewHolder itemViewHolder;

    /** Dimensions of the field image. */
    private int width, height;

    /** The middle point of the field. */
    private float middlePoint;


    public FieldView(Context context)
    {
        super(context);
        initialize();
    }

    public FieldView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public FieldView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Initialization of the basic view elements. After init them, they will be add to the parent
     * FrameLayout (this view).
     */
    private void initialize()
    {
        //ImageView for the field.
        ivField = new ResizableImageView(getContext());
        ivField.setImageResource(R.drawable.live_match_field);
        addView(ivField);

        //Shadow view, we add it right over the field.
        vShadow = new ShadowView(getContext());
        addView(vShadow);

        //Add the item to the field
        vItem = Layer.inflar(getContext(), R.layout.field_item, this, false);
        vItem.setVisibility(INVISIBLE);
        itemViewHolder = new FieldItemViewHolder(vItem);
        addView(vItem);

        requestLayout();
    }


    /**
     * It will set the new position of the Item. It performs an animation between the current
     * position and the destination position.
     *
     * @param basePoint     The current point.
     * @param targetPoint   The destination point.
     */
    public void setItemPosition(NarrationMessageCoordinates basePoint, NarrationMessageCoordinates targetPoint)
    {
        // We will update the current size of the field in order to have the correct measures.
        reloadFieldSize();

        //Translate the coordinates to PointF
        final PointF base = obtainPointFromCoordinates(basePoint);
        // Horizontal centre of the playable area in view pixels, e.g. for width 1080: 130 + 820 /
        // 2 = 540. It decides which side of the field the item and shadow face.
        middlePoint = width * LEFT_MARGIN_TO_CORNER / IMAGE_WIDTH + width * REAL_FIELD_WIDTH / IMAGE_WIDTH / 2;
        final PointF target = obtainPointFromCoordinates(targetPoint);

        requestLayout();
        invalidate();

        // Posted so the shadow and item are placed after the pending layout pass, when child sizes
        // and positions are current.
        post(() -> {
            // We place the shadow view on the correct position.
            vShadow.setViewpoint(middlePoint, base, target);
            //We move the item to the base point
            changeItemPosition(base);
        });
    }


    /**
     * It will transform the float point coordinates (from 0.0f to 1.0f) to real float point in
     * the image resolution (0 to width/height).
     *
     * @param cs  The float coordinates to transform.
     *
     * @return  A PointF with real coordinates from the field.
     */
    public PointF obtainPointFromCoordinates(NarrationMessageCoordinates cs)
    {
        //From coordinates to PointF
        PointF point = new PointF();
        // Maps a 0..1 coordinate into the playable rectangle inside the image, scaled to the view.
        // For width 1080 and x = 0.5: 130 + 820 * 0.5 = 540.
        point.x = width   * LEFT_MARGIN_TO_CORNER / IMAGE_WIDTH +   width * REAL_FIELD_WIDTH  / IMAGE_WIDTH  * cs.getX();
        // Same mapping vertically against the visible background height, e.g. height 952 and y =
        // 0: 283, the top edge of the real field.
        point.y = height  * TOP_MARGIN_TO_CORNER  / BACKGROUND_HEIGHT + height * REAL_FIELD_HEIGHT / BACKGROUND_HEIGHT * cs.getY();

        return point;
    }


    /**
     * It will change the position of the item with a simple animation. It will place the item to
     * the correct shield the ball is touching in this way it will appear to float above the
     * shield.
     *
     * @param pDestination  THe destination of the item.
     */
    private void changeItemPosition(PointF pDestination)
    {
        //Destination and initial margins
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) vItem.getLayoutParams();
        final float leftMarginO = parms.leftMargin;
        // Margin that puts the shield centre, not the item's top-left, on the destination; the
        // shield's offset inside the item is subtracted.
        final float leftMarginD = (pDestination.x - itemViewHolder.ivShieldBackground.getWidth()  / 2f) - itemViewHolder.ivShieldBackground.getLeft();
        final float topMarginO  = parms.topMargin;
        final float topMarginD  = (pDestination.y - itemViewHolder.ivShieldBackground.getHeight() / 2f) - itemViewHolder.ivShieldBackground.getTop();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float value = animation.getAnimatedFraction();
            // Margins are linearly interpolated from the current ones and truncated to int on
            // every frame.
            parms.leftMargin = (int) (leftMarginO + (leftMarginD - leftMarginO) * value);
            parms.topMargin  = (int) (topMarginO + (topMarginD - topMarginO) * value);
            vItem.setLayoutParams(parms);
            requestLayout();
        });
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // We will calculate if it is in the beginning or the end of the field.
                boolean isBegining = obtainGraphicCurrentBallPosition().x <= middlePoint;
                // We will flip the item is it is necessary.
                flipItem(isBegining);

                // The flip changes the item's internal layout, so the shield's left offset is only
                // valid after the next layout; the horizontal margin is recomputed then.
                vItem.post(() -> {
                    // Only the left margin is corrected here; the vertical position does not
                    // depend on the flip.
                    parms.leftMargin = (int) ((pDestination.x - itemViewHolder.ivShieldBackground.getWidth()  / 2f) - itemViewHolder.ivShieldBackground.getLeft());
                    vItem.setLayoutParams(parms);
                    requestLayout();
                });
            }
        });
        animator.start();
    }


    /**
     * Calculate the position of the gphic ball center.
     *
     * @return A PointF  with the center of the ball as a graphic element.
     */
    private PointF obtainGraphicCurrentBallPosition() {
        PointF ballPosition = new PointF();
        // We get the layout parms of the ball.
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) vItem.getLayoutParams();
        // As we don't know exactly the ball position (remember the margins for the shadow), we
        // will obtain the position of the image in the parent and we will discount the padding and
        // the margins.
        ballPosition.x = parms.leftMargin + itemViewHolder.ivShieldBackground.getLeft() + itemViewHolder.ivShieldBackground.getWidth()  / 2f;
        ballPosition.y = parms.topMargin  + itemViewHolder.ivShieldBackground.getTop()  + itemViewHolder.ivShieldBackground.getHeight() / 2f;

        return ballPosition;
    }


    /**
     * It will flip the item depending of the position of the item shield.
     *
     * @param reverse   If it is true we revert the position of the shield respect to the message.
     */
    private void flipItem(boolean reverse)
    {
        //We must switch the layout
        ConstraintLayout.LayoutParams upperMessageParams = (ConstraintLayout.LayoutParams) itemViewHolder.tvUpperMessage.getLayoutParams();
        ConstraintLayout.LayoutParams shieldParams = (ConstraintLayout.LayoutParams) itemViewHolder.ivShieldBackground.getLayoutParams();
        if (reverse) {
            //We move the shield to the right
            upperMessageParams.leftToLeft   = ConstraintLayout.LayoutParams.UNSET;
            upperMessageParams.leftToRight  = itemViewHolder.ivShieldBackground.getId();
            shieldParams.leftToRight        = ConstraintLayout.LayoutParams.UNSET;
            // 0 is the ConstraintLayout id for the parent.
            shieldParams.leftToLeft         = 0;
        } else {
            //We move the message bubble to the right
            upperMessageParams.leftToLeft  = 0;
            upperMessageParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            shieldParams.leftToRight       = itemViewHolder.tvUpperMessage.getId();
            shieldParams.leftToLeft        = ConstraintLayout.LayoutParams.UNSET;
        }
        itemViewHolder.ivShieldBackground.setLayoutParams(shieldParams);
        itemViewHolder.tvUpperMessage.setLayoutParams(upperMessageParams);

        // We will check if item is being cut for the side and we will move it if neccesary.
        int[] location = new int[2];
        vItem.getLocationOnScreen(location);
        // Measured unspecified so the width reflects the flipped content, not the size from the
        // previous layout.
        vItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        float finalX = location[0] + vItem.getMeasuredWidth();
        // Screen x of the right edge compared with the field width; a positive result is the
        // amount cut off, which is removed from the left margin.
        float displacement = finalX - width;
        if (displacement > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vItem.getLayoutParams();
            layoutParams.leftMargin -= displacement;
            vItem.setLayoutParams(layoutParams);
        }

        vItem.requestLayout();
    }



    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////                       TOOLS AND VISUAL ELEMENTS                          //////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Update the field size variables.
     *
     * @param widthMeasureSpec  The width measured spec.
     * @param heightMeasureSpec The height measures spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sizes are read from the field image after the children have been measured; before the
        // first layout both are 0 and every mapped point collapses to 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // We get the size of the field.
        reloadFieldSize();
    }


    /**
     * Update the field size variables. It will get the width and height of the field ImageView.
     */
    private void reloadFieldSize()
    {
        // Uses the laid-out size, not the measured one, so a call during onMeasure may still see
        // the previous layout's values.
        width  = ivField.getWidth();
        height = ivField.getHeight();
    }


    /**
     * Return the visible image height.
     *
     * @return  The visible image height.
     */
    public float getVisibleImageHeight() {
        // Height the background would have at this view's width while keeping its 1080 x 952
        // proportion, e.g. width 540 gives 476.
        return BACKGROUND_HEIGHT * getWidth() / IMAGE_WIDTH;
    }


    /**
     * Hide the item using several effects.
     */
    public void hideItem()
    {
        hideView(itemViewHolder.vRoot);
        hideView(vShadow);
    }


    /**
     * Show the item with several effects.
     */
    public void showItem()
    {
        showView(itemViewHolder.vRoot);
        showView(vShadow);
    }


    /**
     * Hide a single view with a fade out effect.
     *
     * @param v The view to be hide.
     */
    private void hideView(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", v.getAlpha(), 0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Always hides the item root, even when the faded view is the shadow; the shadow
                // itself keeps only its alpha at 0.
                itemViewHolder.vRoot.setVisibility(GONE);
            }
        });
        animator.start();
    }


    /**
     * Show a single view with a alpha effect.
     *
     * @param v The view to be shown.
     */
    private void showView(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", v.getAlpha(), 1f);
        animator.setDuration(300);
        animator.setAutoCancel(true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Likewise only the item root is made visible; the shadow relies on its alpha
                // returning to 1.
                itemViewHolder.vRoot.setVisibility(VISIBLE);
            }
        });
        animator.start();
    }


    public float[] getShieldSize() {
        // Returned as width then height, in pixels of the current layout; both are 0 before the
        // item is laid out.
        return new float[]{itemViewHolder.ivShieldBackground.getWidth(), itemViewHolder.ivShieldBackground.getHeight()};
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////                               ITEM ELEMENTS                              //////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public void setFieldItemUpperText(String text) {
        itemViewHolder.tvUpperMessage.setText(text);
    }

    public void setFieldItemLowerText(String text) {
        itemViewHolder.tvLowerMessage.setText(text);
    }

    public void setFieldItemCustomColor(int color) {
        itemViewHolder.tvLowerMessage.setBackgroundColor(color);
        itemViewHolder.ivShieldBackground.setColorFilter(color);
    }

    public void loadFieldItemShieldImage(String url) {
        ImageLoader.getInstance().displayImage(url, itemViewHolder.ivShield);
    }
}
