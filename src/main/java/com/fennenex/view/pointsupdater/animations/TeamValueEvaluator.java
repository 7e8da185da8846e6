package com.fennenex.view.pointsupdater.animations;

import android.animation.IntEvaluator;
import android.view.View;
import android.widget.TextView;

import com.fennenex.tools.Functions;

/**
 * Counts the team value frame by frame and scales the circle linearly toward 1.1 when the value
 * rises or 0.9 when it falls.
 */
public class TeamValueEvaluator extends IntEvaluator
{
    private TextView tvTeamValue;
    private View ivCircle;
    //final fraction obtained in order to makes the bigger and minor arrows
    private float endFraction = -1f;

    public TeamValueEvaluator(TextView tvTeamValue, View ivCircle){
        this.tvTeamValue = tvTeamValue;
        this.ivCircle = ivCircle;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        Integer newValue = super.evaluate(fraction, startValue, endValue);
        //Set text view value every animation frame
        tvTeamValue.setText( Functions.formatNumber(newValue) );

        //makes circle bigger and a minor one like arrows behavior
        float circleFraction = 1f;
        float endFraction = obtainEndFraction(startValue, endValue);
        // Equal start and end give 1, which also skips the division by a zero totalFraction below.
        if( endFraction != 1 )
        {
            float modifier = endFraction-1;
            int elapsedFraction = newValue - startValue;
            int totalFraction = endValue - startValue;
            // E.g. 1000 to 1200 at value 1100: 1 + 100 * 0.1 / 200 = 1.05.
            float finalEndFraction =  1f + (elapsedFraction * modifier) / totalFraction;
            circleFraction = finalEndFraction;
        }

        ivCircle.setScaleX(circleFraction);
        ivCircle.setScaleY(circleFraction);

        return newValue;
    }

    //retrieve bigger and lower animation end fraction
    private float obtainEndFraction(Integer startValue, Integer endValue) {
        // Cached after the first frame; an instance must be used for one start/end pair only.
        if( endFraction > 0 )
            return endFraction;
        
        endFraction = 1f;
        if( endValue > startValue )
            endFraction = 1.1f;
        else if( endValue < startValue )
            endFraction = .9f;
        return endFraction;
    }
}
