/*
 * Draws one half-transparent filled circle in the current user's planet colour, placed according
 * to two layout attributes that are read once at construction. init builds the paint that every
 * onDraw reuses, and the colour is fetched only there, so a later planet change shows only in a
 * newly created view.
 */
package com.fennenex.core.planetup.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.planets.NullPlanet;
import com.fennenex.data.user.UserManager;

public class PlanetUpCircle extends View {
	private Paint paint;
	private boolean isLeftCircle;
	private boolean isFullWidth;
	
	public PlanetUpCircle(Context context) {
		super(context);
		init(context, null);
	}
	
	public PlanetUpCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public PlanetUpCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// A view created in code has no attributes, so it takes the same defaults as the XML path:
		// left circle, not full width.
		if(attrs==null){
			isLeftCircle = true;
			isFullWidth = false;
		}else{
			TypedArray a = context.getTheme().obtainStyledAttributes(
				    attrs,
				    R.styleable.PlanetUpCircle,
				    0, 0);
			try {
				isLeftCircle = a.getBoolean(R.styleable.PlanetUpCircle_is_left, true);
				isFullWidth = a.getBoolean(R.styleable.PlanetUpCircle_is_full_width, false);
			} finally {
			    a.recycle();
			}
		}
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		paint.setStyle(Paint.Style.FILL);
		
		actualizarColorPaint();
		
		// The alpha is set after the colour because setColor also replaces the alpha channel; 127
		// is about half opacity.
		paint.setAlpha(127);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int radio;
		float posX;
		float posY;
		if (isFullWidth){
			// The circle is centred on the top-left corner with a radius equal to the width, so
			// only its lower-right quarter can fall inside the view.
			radio = getWidth();
			posX = 0;
			posY = 0;
		}
		else{
			// For example, a width of 200 gives a radius of 190, a left centre of (-19, 47.5) and
			// a right centre of (261.25, 318.25), so the view edges clip each circle.
			radio = (int)(getWidth()*0.95f);
			if(isLeftCircle){
				posX = -radio * 0.1f;
				posY = radio * 0.25f;
			}else{
				posX = radio * 1.375f;
				posY = radio * 1.675f;
			}
		}
		
		canvas.drawCircle(posX, posY, radio, paint);
	}

	private void actualizarColorPaint() {
		int planetColor;
		if(isInEditMode()){
			planetColor = new NullPlanet().getColor();
		}else{
			planetColor = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
		}
		
		paint.setColor(planetColor);
	}
}
