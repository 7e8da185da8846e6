/*
 * Shows touch feedback on an image: while a press is down or moving, an enabled view gets a fixed
 * color filter, and on any other action it gets either the custom color or no filter.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennenex.tools.Functions;

public class ImageViewPulsado extends ImageView{
    /**
     * Sets what the filter becomes after a press: false clears it, true applies the color from
     * Functions.getPersonalizedColor().
     */
    private boolean isApplyColorFilter = false;

    public ImageViewPulsado(Context context) {
        super(context);
        setClickable(true);
    }

    public ImageViewPulsado(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setApplyColorFitler(boolean isApplyColorFilter) {
        this.isApplyColorFilter = isApplyColorFilter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
            if(isEnabled()){
                setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else{
            if(isEnabled()){
                if(isApplyColorFilter){
                    setColorFilter(Functions.getPersonalizedColor());
                }else{
                    setColorFilter(null);
                }
            }
        }
        // Returning the superclass result keeps normal click handling, and setClickable(true) in
        // both constructors makes the view accept these touches.
        return super.onTouchEvent(event);
    }
}
