/*
 * A text view that swaps in app-wide typefaces held in two static fields, applied only from the
 * constructors, so values assigned later affect only instances built afterwards. With both fields
 * set, bold text gets the bold face and other text the regular face; with only DefaultFont set,
 * every instance gets it with its current style.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {
	
	public static Typeface DefaultFont = null;
	public static Typeface DefaultBoldFont = null;

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontTextView(Context context) {
		super(context);
		init();
	}
	
	public void init() {		
		// With DefaultFont null nothing changes, even if DefaultBoldFont is set.
		if(DefaultFont != null) {
			if(DefaultBoldFont != null) {
				if(getTypeface() != null) {
					if(getTypeface().getStyle() == Typeface.BOLD) {
						setTypeface(DefaultBoldFont, Typeface.BOLD);
					}
					else {
						// Non-bold text gets the regular font with its existing style.
						setTypeface(DefaultFont, getTypeface().getStyle());
					}
				}
				else {
					// There is no typeface yet, so the regular face is applied with normal style.
					setTypeface(DefaultFont, Typeface.NORMAL);
				}
			}
			else {
				setTypeface(DefaultFont, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
			}
		}
	}
}
