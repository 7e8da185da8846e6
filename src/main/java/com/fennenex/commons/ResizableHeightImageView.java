/*
 * Sizes the view from the height it is offered: the measured height is the height spec size, and
 * the measured width follows the drawable's intrinsic width-to-height ratio.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableHeightImageView extends ImageView {
    private int original_width = 0;
    private int original_height = 0;

    public ResizableHeightImageView(Context context) {
        super(context);
    }
    
    public ResizableHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            // These store the raw spec sizes passed in, not the measured result, and change only
            // when a drawable is set.
            original_width = MeasureSpec.getSize(widthMeasureSpec);
            original_height = MeasureSpec.getSize(heightMeasureSpec);

            int width = MeasureSpec.getSize(heightMeasureSpec);
            if(d.getIntrinsicHeight() == 0){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else {
                // The value named width holds the height spec size, and integer division runs
                // before Math.ceil; for example a height spec of 100 with a 50 by 30 drawable
                // gives 5000 / 30 = 166.
                int height = (int) Math.ceil(width * d.getIntrinsicWidth() / d.getIntrinsicHeight());
                setMeasuredDimension(height, width);
            }
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getOriginalWidth() {
        return original_width;
    }

    public int getOriginalHeight() {
        return original_height;
    }
}
