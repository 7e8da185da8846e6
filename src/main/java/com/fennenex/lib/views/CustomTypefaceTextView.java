/*
 * A text view that loads a typeface from the app's assets, either from a path given as a layout
 * attribute at inflation or later through setCustomTypeface. Both routes build the typeface with
 * Typeface.createFromAsset and apply it with setTypeface.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennenex.lib.R;

public class CustomTypefaceTextView extends TextView {

	public CustomTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	public CustomTypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTypefaceTextView(Context context) {
		super(context);
		init(null);
	}
	
	public void init(AttributeSet attrs){
		String typefacePath = "";
		
		// The code-only constructor passes null, so no attribute is read and the default typeface
		// stays.
		if(attrs != null){
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTypefaceTextView);

			typefacePath = ta.getString(R.styleable.CustomTypefaceTextView_customTypefacePath);
			
			// getString returns null when the attribute is absent, and null or empty paths leave
			// the typeface unchanged.
			if(typefacePath != null && !typefacePath.equals("")) {
				Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typefacePath);
				setTypeface(tf);	
			}
			
			ta.recycle();
		}		
	}
	
	public void setCustomTypeface(String typefacePath) {
		// The path goes straight to createFromAsset with no null or empty check, unlike the
		// attribute route.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typefacePath);
		setTypeface(tf);	
	}	
}
