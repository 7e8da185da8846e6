/*
 * A text view that counts taps and notifies an attached listener once a set number of taps lands
 * within a time window. The constructors read the limit and the window from layout attributes
 * (defaults 7 taps and 2000 ms) and then install a click listener. That listener keeps the count
 * and the first and last tap times as shared state, and the setters change the limit and window
 * afterwards.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennenex.lib.R;
import com.fennenex.lib.listeners.EasterEggListener;

public class EasterEggTextView extends TextView {
	private int			tapLimit, maxDuration;
	private long		lastTap, startedTap;
	private int			tapCount;
	private EasterEggListener listener;
	 
	
    public EasterEggTextView(final Context context) {
        super(context);
        // No attributes are read here, so tapLimit and maxDuration stay 0 until the setters run,
        // and with a 0 window every tap resets the count.
        init(null);
        initClickListener();  
    }
    public EasterEggTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        initClickListener();
    }
    public EasterEggTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        initClickListener();
    }
    private void init(AttributeSet attrs) {
		if(attrs!=null){
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EasterEggTextView);

			tapLimit	=	ta.getInteger(R.styleable.EasterEggTextView_tapLimit, 7);
			maxDuration	=	ta.getInteger(R.styleable.EasterEggTextView_maxDuration, 2000);
			
			ta.recycle();
		}
    }
    
    public void attachListener(EasterEggListener listener){
    	this.listener = listener;
    }
    
    public void setTapLimit (int tapLimit){
    	this.tapLimit = tapLimit;
    }
    public void setMaxDuration(int maxDuration){
    	this.maxDuration = maxDuration;
    }
    
    private void initClickListener() { 
    	startedTap	=	0;
    	lastTap		=	0;
    	tapCount	=	0;
    	this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new series starts at the first tap, and startedTap marks the start of its
				// window.
				if(tapCount==0) startedTap	=	System.currentTimeMillis();
				tapCount++;
				lastTap	=	System.currentTimeMillis();
				long msec = lastTap-startedTap;
				// Example with the defaults: a seventh tap 1500 ms after the first fires the
				// listener and resets the count. A tap 2000 ms or more after the first resets
				// instead, and the next tap starts a new series.
				if(tapCount>=tapLimit && msec<maxDuration){
					// The count resets even when no listener is attached.
					if(listener!=null)listener.onEasterEggLimitReached();
					tapCount	=	0;
				}else
				if(msec>=maxDuration){
					tapCount	=	0;
				}
			}
		});
    }
    
}
