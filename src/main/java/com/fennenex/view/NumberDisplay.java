/*
 * Shows a number as a row of digit images in a horizontal LinearLayout. init builds six digit
 * slots with one separator image after the third. onSizeChanged derives slot sizes from the view
 * width and posts updateSizes to apply them. setNumber swaps the drawables to show a value
 * right-aligned, or switches everything off for NO_NUMBERS.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennenex.core.R;

public class NumberDisplay extends LinearLayout
{
	/**
	 * Sentinel for setNumber that switches every digit slot off and hides the separator.
	 */
	public final static int NO_NUMBERS = -1;
	private final static int DIGITS_NUMBER = 6;
	private final static int DIGIT_WIDTH = 46;
	private final static int DIGIT_HEIGHT = 67;
	private final static int DOT_WIDTH = 18;
	private final static int DOT_HEIGHT = 17;
	private final static int[] DIGITOS = new int[]{
		R.drawable.number_0,
		R.drawable.number_1,
		R.drawable.number_2,
		R.drawable.number_3,
		R.drawable.number_4,
		R.drawable.number_5,
		R.drawable.number_6,
		R.drawable.number_7,
		R.drawable.number_8,
		R.drawable.number_9
	};
	/**
	 * Width and height in pixels, filled by onSizeChanged and read by updateSizes; both stay 0
	 * until the first size change.
	 */
	private int[] dotSize = new int[]{0,0};
	private int[] digitSize = new int[]{0,0};
	private float digit_scale = 0, dot_scale = 0;
	private int number = NO_NUMBERS;
	
	public NumberDisplay(Context context){
		super(context);
		init();
	}
	
	public NumberDisplay(Context context, AttributeSet a){
		super(context, a);
		init();
	}
	
	private void init(){
		setOrientation(HORIZONTAL);
		removeAllViews();
		// Both scales divide 294, which is six digit widths plus one dot width (6 × 46 + 18), so
		// the seven images together fill the view width exactly.
		dot_scale = 294.0f / DOT_WIDTH;
		digit_scale = 294.0f / 46;
		ImageView imageView;
		// Loop runs 6 + 5/3 = 7 times; i = 3 is the only index where (i+1) % 4 == 0, giving three
		// digits, the separator, then three digits.
		for(int i = 0; i < DIGITS_NUMBER + (DIGITS_NUMBER-1)/3; i++){
			if ((i+1) % 4 == 0) {
				imageView = new ImageView(getContext());
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setImageResource(R.drawable.number_punto);
				imageView.setVisibility(INVISIBLE);
				this.addView(imageView);
			}else{
				imageView = new ImageView(getContext());
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setImageResource(R.drawable.number_off);
				this.addView(imageView);
			}
		}
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example with w = 588: dot 36 × 34 px, digit 92 × 134 px, each height kept to its
		// drawable's aspect ratio.
		dotSize[0] = (int)(w/dot_scale);
		dotSize[1] = dotSize[0] * DOT_HEIGHT / DOT_WIDTH;
		digitSize[0] = (int)(w/digit_scale);
		digitSize[1] = digitSize[0] * DIGIT_HEIGHT / DIGIT_WIDTH;
		// Applied later through the message queue so the new layout params request another layout
		// after the current pass rather than during it.
		post(new Runnable() {
			@Override
			public void run() {
				updateSizes();
			}
		});
		
	}
	
	private void updateSizes() {
		ImageView iv;
		LinearLayout.LayoutParams lp;
		for(int i = 0; i < getChildCount(); i++){
			if ((i+1) % 4 == 0) {
				iv = (ImageView)getChildAt(i);
				lp = ((LinearLayout.LayoutParams)iv.getLayoutParams());
				lp.width = dotSize[0];
				lp.height = dotSize[1];
				// Pushes the shorter dot down to the digits' bottom edge; with the sizes above the
				// margin is 134 − 34 = 100 px.
				lp.topMargin = digitSize[1] - dotSize[1];
				iv.setLayoutParams(lp);
				iv.invalidate();
			}
			else{
				iv = (ImageView)getChildAt(i);
				lp = ((LinearLayout.LayoutParams)iv.getLayoutParams());
				lp.width = digitSize[0];
				lp.height = digitSize[1];
				iv.setLayoutParams(lp);
				iv.invalidate();
			}
		}
		invalidate();
	}

	public int getNumber() {
		return number;
	}

	/**
	 * 
	 * @param number Use -1 to display nothing
	 */
	public void setNumber(int number) {
		this.number = number;
		if(NO_NUMBERS == number){
			for(int i = 0; i < getChildCount(); i++){
				// INVISIBLE keeps the separator's width, so the blank display keeps its length.
				if ((i+1) % 4 == 0) {
					((ImageView)getChildAt(i)).setVisibility(INVISIBLE);
				}else{
					((ImageView)getChildAt(i)).setImageResource(R.drawable.number_off);
				}
			}
		}else{
			String number_s = Integer.toString(number);
			int[] digits = new int[number_s.length()];
			for(int i = 0; i < number_s.length(); i++)
				digits[i] = number_s.charAt(i) - '0';
			int pos_digit = 0;
			// One separator per full group of three after the first: 1234 gives 1 and the dot is
			// made VISIBLE, 123 gives 0 and it is made GONE, so the digits close up.
			int points_number = (digits.length - 1) / 3;
			int count = 0;
			// Children are walked from the last one backwards so the least significant digit lands
			// in the rightmost slot; slots left of the number are switched off.
			for(int i = 0; i < getChildCount(); i++){
				if ((i+1) % 4 == 0) {
					((ImageView)getChildAt(getChildCount() - i - 1)).setVisibility(count < points_number ? VISIBLE : GONE);
					count++;
				}
				else if(pos_digit < digits.length){
					((ImageView)getChildAt(getChildCount() - i - 1)).setImageResource(DIGITOS[digits[digits.length - pos_digit - 1]]);
					// For 1234 the slots end up off, off, 1, dot, 2, 3, 4; with more than six
					// digits the leading ones are never reached.
					pos_digit++;
				}
				else{
					((ImageView)getChildAt(getChildCount() - i - 1)).setImageResource(R.drawable.number_off);
				}
			}
		}
		invalidate();
	}
	
}
