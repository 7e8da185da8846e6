/*
 * Compound button that draws an ImageViewPulsado filling the layout with a centered TextView over
 * it, both configured from the MButton styleable attributes. The attribute constructors read the
 * text, image, margins, color and size, then createViews builds the children. The one-argument
 * constructor never calls init, so no children exist and both getters return null.
 */
package com.fennenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;

public class MButton extends RelativeLayout{
	private String text;
	private Drawable drawable;
	/**
	 * Margins are package-private pixel values from getDimension, and they default to 0.
	 */
	float leftMargin;
	float topMargin;
	float rightMargin;
	float bottomMargin;
	private int textColor;
	private float textSize;
	
	private ImageViewPulsado iv;
	private TextView tv;
	
	public MButton(Context context) {
		super(context);
		
	}
	
	public MButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(attrs);
	}
	
	public MButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(attrs);
	}
	
	private void init(AttributeSet attrs){
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MButton, 0, 0);
		
		try{
			this.text = a.getString(R.styleable.MButton_text);
			// A missing text attribute becomes an empty string, so setText never receives null.
			if(text == null) text = "";
			
			this.drawable = a.getDrawable(R.styleable.MButton_src);
			// Without a src attribute the button falls back to a fixed drawable resource.
			if(drawable == null) drawable = getResources().getDrawable(R.drawable.btn_social);
			
			this.leftMargin = a.getDimension(R.styleable.MButton_leftMargin, 0);
			this.topMargin = a.getDimension(R.styleable.MButton_topMargin, 0);
			this.rightMargin = a.getDimension(R.styleable.MButton_rightMargin, 0);
			this.bottomMargin = a.getDimension(R.styleable.MButton_bottomMargin, 0);
			
			try{
				// If resolving the color or its default raises NotFoundException, the raw
				// attribute string is parsed with Color.parseColor instead. That call throws if
				// the string is absent or not a color.
				this.textColor = a.getColor(R.styleable.MButton_textColor, getResources().getColor(R.color.mbutton_default_textColor));
			}catch(Resources.NotFoundException e){
				this.textColor = Color.parseColor(a.getString(R.styleable.MButton_textColor));
			}
			
			// getDimension returns pixels, so the size is later applied to the text view in pixels.
			this.textSize = a.getDimension(R.styleable.MButton_textSize, getResources().getDimension(R.dimen.mbutton_default_textSize));
		}finally{
			// Recycling in finally returns the TypedArray even when reading an attribute throws.
			a.recycle();
		}
		
		createViews();
	}

	private void createViews() {
		RelativeLayout.LayoutParams params;
		
		this.iv = new ImageViewPulsado(getContext());
		iv.setImageDrawable(drawable);
		iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		this.tv = new TextView(getContext());
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Casting truncates the fractional pixels, so 10.7 px becomes a 10 px margin.
		params.leftMargin = (int)leftMargin;
		params.topMargin = (int)topMargin;
		params.rightMargin = (int)rightMargin;
		params.bottomMargin = (int)bottomMargin;
		tv.setLayoutParams(params);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// The image is added before the text, so the text is drawn on top of it.
		this.addView(iv);
		this.addView(tv);
		
		invalidate();
		requestLayout();
	}
	
	/**
	 *  Devuelve el ImageView contenido en este MButton.
	 *  @return ImageView de este MButton.
	 */
	public ImageViewPulsado getImageView(){
		return iv;
	}
	
	/**
	 *  Devuelve el TextView contenido en este MButton.
	 *  @return TextView de este MButton.
	 */
	public TextView getTextView(){
		return tv;
	}
}
