/*
 * Draws two connector lines from the middle of one side of the view to endpoints at its top and
 * bottom on the other side. Each path runs across to the center, up or down to the endpoint's y,
 * then out to its x. izq set to true starts the lines at the right edge and puts the endpoints at
 * x 0. onDraw calls invalidate, so the view redraws every frame.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class CurveView extends View
{
	private ArrayList<Point> lista;
	private int width, height;
	private boolean izq;
	private Paint paint;
	
	public CurveView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		lista = new ArrayList<Point>();
		width = 0;
		height = 0;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#04365B"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		izq = true;
	}
	
	/**
	 * Moves the existing endpoints to the new side; false puts them at x = width and starts the
	 * lines at the left edge.
	 */
	public void setDirection(boolean des)
	{
		izq = des;
		for(Point p: lista)
			p.x = izq ? 0 : width;
		
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		Path path = new Path();
		Point punto_origen = new Point();
		punto_origen.x = izq ? (float)width : 0f;
		punto_origen.y = height / 2;
		
		for(Point punto_final: lista)
		{
			path = new Path();

		    path.moveTo(punto_origen.x, height / 2);
		    path.lineTo(width / 2, height / 2);
		    path.lineTo(width / 2, punto_final.y);
		    path.lineTo(punto_final.x, punto_final.y);
		    // The last segment runs back to the center line; with the STROKE style it only
		    // retraces the previous segment.
		    path.lineTo(width / 2, punto_final.y);
		    
		    if(paint != null)
		    	canvas.drawPath(path, paint);
		}

		invalidate();
	}
	
	@Override 
	public void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		width = w;
		height = h;
		
		// Adds the top (y 0) and bottom (y height) endpoints. Each size change replaces the
		// previous points. The x positions follow izq.
		lista.clear();
		for(int i = 0; i <= 1; i++)
		{
			Point p = new Point();
			p.x = izq ? 0 : width;
			p.y = (height * i) / 1;
			lista.add(p);
		}
	}
	
	private class Point
	{
		float x, y;
	}
}
