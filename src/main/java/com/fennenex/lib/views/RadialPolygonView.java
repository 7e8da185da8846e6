/*
 * A layout that draws a filled polygon behind its children. Its vertices sit at equal angles
 * around the view centre, and a value in an array sets each vertex's distance. generate rebuilds
 * the shared path and paint and invalidates; onDraw centres the path and rotates it so vertex 0
 * points up.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadialPolygonView extends RelativeLayout {
	static private int DEFAULT_POINT_NUM = 7;
	Paint polygonPaint = new Paint();
	Path polygonPath = new Path();
	float firstX, firstY;
	int color;

public RadialPolygonView(Context context) {
	super(context);
	init();
}
public RadialPolygonView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
}
public RadialPolygonView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
}
private void init(){
	// Layouts skip onDraw by default, so the polygon would not appear without this.
	this.setWillNotDraw(false);
	// Starts with the default values and size 100 until generate is called again.
	generate(null, 0xFFFF00FF, 100);
}	
public void generate(final float[] liData, final int color, final int size){
	this.color		=	color;
	polygonPaint.setColor(color);
	polygonPaint.setStyle(Paint.Style.FILL);
	polygonPath.reset();
	// The path starts at the centre. After the last vertex, setValue returns to vertex 0 and close
	// returns to the centre, so the centre lies on the outline.
	polygonPath.moveTo(0, 0);

	float[] vData	= liData;
	
	// Default shape: seven values of 1 except index 3, which is 0, so that vertex sits at the
	// centre.
	if (liData==null) {
		vData =	new float[DEFAULT_POINT_NUM];
		for (int i=0; i<DEFAULT_POINT_NUM; ++i) vData[i] = 1f;
		vData[0] = 1f;
		vData[3] = 0f;
	}

	for(int i=0; i<vData.length; i++)
	{
		setValue(i, vData[i], vData.length, size);
	}

	polygonPath.close();
	invalidate();
}

private void setValue(final int pos, final float liV, final int count, final int size) {
	// Example: count 7 and pos 2 give angle 4π/7. Size 100 and value 1 give distance 50, and
	// size/2 is integer division, so size 101 also gives 50.
	float angle=(float) (Math.PI*2/ count * pos);
	float d = size/2*liV;
	float x=(float) (d*Math.cos(angle));
	float y=(float) (d*Math.sin(angle));
	polygonPath.lineTo(x, y);

	if (pos==0) {
		firstX = x;
		firstY = y;
	}
	if (pos==count-1) {
		polygonPath.lineTo(firstX, firstY);
	}
}
@Override
protected void onDraw(Canvas canvas) {
	canvas.save();
	canvas.translate(getWidth()/2, getHeight()/2);	
	// Angle 0 points right in path space, and rotating by -90 turns it to point up.
	canvas.rotate(-90);
	canvas.drawPath(polygonPath, polygonPaint);
	canvas.restore();
	// The children are drawn afterwards by dispatchDraw, so they appear over the polygon.
	super.onDraw(canvas);
}

}
