/*
 * Draws a five-axis reputation chart: a pentagon background image, with a plain View on top whose
 * background is an inner PathDrawable. onSizeChanged stores the size and posts updateSizes, which
 * recomputes the outer vertices and sizes both children. setReputationValues fills list with one
 * fraction per axis. startAnimation turns each fraction into a point on its line between vertex
 * and centre, then starts the drawable's animator. The drawable traces the resulting pentagon edge
 * by edge and drops a dot on each vertex as it reaches it, using the point list and animated
 * vertices of this outer class.
 */
package com.fennenex.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReputacionView extends RelativeLayout
{
	private ImageView ivFondo;
	private PathDrawable pathDrawable;
	private View vPentax;	
	/**
	 * Vertices already reached by the animation, drawn as dots; cleared by startAnimation and
	 * locked on itself wherever it is read or changed after init.
	 */
	private List<Point> lPointsToDraw;
	
	/**
	 * The outer vertices and centre come from the view size; the animated* points are the chart's
	 * data vertices, set only by startAnimation.
	 */
	Point center;
	Point topVertex;
	Point animatedTopVertex;
	Point leftVertex;
	Point animatedLeftVertex;
	Point bottomLeftVertex;
	Point animatedBottomLeftVertex;
	Point bottomRightVertex;
	Point animatedBottomRightVertex;
	Point rightVertex;
	Point animatedRightVertex;
	
	private int width = 0, height = 0;
	/**
	 * Distance per axis from the outer vertex towards the centre, in order top, left, bottom-left,
	 * bottom-right, right; 0 puts the data point on the vertex, 1 on the centre.
	 */
	private float[] list = { 0.65f, 0.45f, 0.15f, 0.25f, 0.00f };
	
	public ReputacionView(Context context)
	{
		super(context);
		init();
	}
	
	public ReputacionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public ReputacionView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{	
		
		// width and height are still 0 here, so every point starts at the origin until updateSizes
		// runs.
		center = new Point(width / 2, (int) (height / 1.83));
		topVertex = new Point(width / 2, 0);
		leftVertex = new Point(0, (int) (height * 0.385));
		bottomLeftVertex = new Point((int) (width * 0.195), height);
		bottomRightVertex = new Point((int) (width * 0.81), height);
		rightVertex = new Point(width, (int) (height * 0.385));
		
		animatedTopVertex = new Point();
		animatedLeftVertex = new Point();
		animatedBottomLeftVertex = new Point();
		animatedBottomRightVertex = new Point();
		animatedRightVertex = new Point();
		
		lPointsToDraw = new ArrayList<Point>();
		
		removeAllViews();
		
		ivFondo = new ImageView(getContext());
		ivFondo.setScaleType(ImageView.ScaleType.FIT_XY);
		ivFondo.setImageResource(R.drawable.pentagono_reputation);
		vPentax = new View(getContext());
		pathDrawable = new PathDrawable();
		// The drawable is the background of a plain View added after the image, so it is drawn
		// over the pentagon.
		vPentax.setBackgroundDrawable(pathDrawable);
		
		addView(ivFondo);
		addView(vPentax);		
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		width = w;
		height = h;
		
		post(new Runnable() 
		{
			@Override
			public void run()
			{
				updateSizes();
			}
		});	
	}
	
	public void setReputationValues(JSONObject json)
	{
		// Each entry is 1 minus the category's porcentaje, so 1.0 lands on the outer vertex;
		// values only reach the chart through the next startAnimation.
		list = new float[5];
		list[0] = (float)(1 - Data.getInstance(json).getJSONObject("torneos").getDouble("porcentaje").toDouble());
		list[1] = (float)(1 - Data.getInstance(json).getJSONObject("nivel").getDouble("porcentaje").toDouble());
		list[2] = (float)(1 - Data.getInstance(json).getJSONObject("cash_shields").getDouble("porcentaje").toDouble());
		list[3] = (float)(1 - Data.getInstance(json).getJSONObject("jugadores").getDouble("porcentaje").toDouble());
		list[4] = (float)(1 - Data.getInstance(json).getJSONObject("ligas").getDouble("porcentaje").toDouble());
	}
	
	private void updateSizes()
	{
		// Example: 200 × 183 gives centre (100, 100), top (100, 0), left (0, 70) and bottom
		// corners (39, 183) and (162, 183).
		center = new Point(width / 2, (int) (height / 1.83));
		topVertex = new Point(width / 2, 0);
		leftVertex = new Point(0, (int) (height * 0.385));
		bottomLeftVertex = new Point((int) (width * 0.195), height);
		bottomRightVertex = new Point((int) (width * 0.81), height);
		rightVertex = new Point(width, (int) (height * 0.385));
		
		// Layout params are not set in the layout editor preview.
		if(!isInEditMode())
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			ivFondo.setLayoutParams(lp);		
			vPentax.setLayoutParams(lp);	
		}
			
		
		invalidate();
	}
	
	public void startAnimation(int duration)
	{
		synchronized(lPointsToDraw)
		{
			lPointsToDraw.clear();
		}
		
		// Points are taken from the current vertices and list, so a later resize or new values
		// show only after the next call.
		animatedTopVertex = getPointInRect(0);
		animatedLeftVertex = getPointInRect(1);
		animatedBottomLeftVertex = getPointInRect(2);
		animatedBottomRightVertex = getPointInRect(3);
		animatedRightVertex = getPointInRect(4);
		
		pathDrawable.startAnimating(duration);
	}
	
	/*
	 * 0 = top
	 * 1 = left
	 * 2 = bottom-left
	 * 3 = bottom-right
	 * 4 = right	
	 */
	private Point getPointInRect(int id)
	{
		Point comparation_point = new Point();
		float value = list[id];
		Point rect_vertex = new Point();
		switch (id)
		{
			case 0:			
				rect_vertex = topVertex;
				break;
			case 1:
				rect_vertex = leftVertex;
				break;
			case 2:
				rect_vertex = bottomLeftVertex;
				break;
			case 3:
				rect_vertex = bottomRightVertex;
				break;
			case 4:
				rect_vertex = rightVertex;
				break;
		}
								
		// Linear step from the vertex towards the centre; with centre (100, 100), top (100, 0) and
		// value 0.3 the point is (100, 30).
		int x_distance = center.x - rect_vertex.x;
		comparation_point.x = (int) (rect_vertex.x + x_distance * value);
		
		int y_distance = center.y - rect_vertex.y;
		comparation_point.y = (int) (rect_vertex.y + y_distance * value);	
		
		return comparation_point;
	}
	
	/**
	 * Point at percentage along the segment from vertexA to vertexB, truncated to int; 0 gives
	 * vertexA and 1 gives vertexB.
	 */
	private Point getPointInRect(Point vertexA, Point vertexB, float percentage)
	{
		Point point = new Point();
		int x_distance = vertexB.x - vertexA.x;
		point.x = (int) (vertexA.x + x_distance * percentage);
		
		int y_distance = vertexB.y - vertexA.y;
		point.y = (int) (vertexA.y + y_distance * percentage);	
		
		return point;
	}
	
	/**
	 * Inside this view the name PathDrawable means this inner class; its invalidate calls go to
	 * the enclosing view.
	 */
	private class PathDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener
	{
		private Path mPath;
		private Paint mPaintBorder, mPaintFill, mPaintCircle;
		private int circleRatio;
		private ArgbEvaluator argbEv;
		private int offset_rect;
		private Rect rOriginalBounds;
		private ValueAnimator mAnimator;
		
		public PathDrawable()
		{
			mPath = new Path();
			mPaintBorder = new Paint();
			mPaintBorder.setColor(Color.parseColor("#ddeb6140"));
			mPaintBorder.setStrokeWidth(3);			
			mPaintBorder.setAntiAlias(true);
			mPaintBorder.setStyle(Paint.Style.STROKE);
			
			mPaintFill = new Paint();
			mPaintFill.setColor(Color.parseColor("#88eb6140"));
			mPaintFill.setAntiAlias(true);
			mPaintFill.setStrokeWidth(2);
			mPaintFill.setStyle(Paint.Style.FILL);
			
			mPaintCircle = new Paint();
			mPaintCircle.setColor(Color.parseColor("#ffeeeeee"));
			mPaintCircle.setAntiAlias(true);
			mPaintCircle.setStrokeWidth(2);
			mPaintCircle.setStyle(Paint.Style.FILL);		
			
			circleRatio = 0;
			offset_rect = 0;
			argbEv = new ArgbEvaluator();
		}
		
		public void startAnimating(int duration)
		{	
			
			// Sizes scale with the view width: at 200 px the dot radius is 3, the stroke 2 and the
			// clip margin 3.
			circleRatio = (int) (width * 0.015);
			mPaintBorder.setStrokeWidth((int) (width * 0.012));
			offset_rect = (int) (width * 0.018);
			if(rOriginalBounds == null)
				invalidate();
			else
				invalidate(rOriginalBounds);
			
			// Animating from 0 to duration lets onAnimationUpdate recover a 0..1 fraction by
			// dividing by the duration.
			mAnimator = ValueAnimator.ofInt(0, duration);
			mAnimator.setDuration(duration);
			mAnimator.addUpdateListener(this);
			mAnimator.start();
		}
		
		@Override
		public void draw(Canvas canvas) 
		{
			canvas.drawPath(mPath, mPaintBorder);
			canvas.drawPath(mPath, mPaintFill);
			
			// save and restore keep the clip replaced in drawPoints from reaching later drawing on
			// this canvas.
			canvas.save();
			
			drawPoints(canvas);
			
			canvas.restore();
		}
		
		private void drawPoints(Canvas canvas)
		{
			Rect rCurrentBounds = canvas.getClipBounds();
			// Grows the clip by offset_rect on each side so dots centred on the edges are not cut;
			// the first grown rect is kept as the area startAnimating invalidates.
			rCurrentBounds.inset(-offset_rect, -offset_rect);
			
			if(rOriginalBounds == null)
			{
				rOriginalBounds = rCurrentBounds;
			}			
			
			//Limitamos el clip para saltarnos el clipRect del padre
			canvas.clipRect(rCurrentBounds, Region.Op.REPLACE);			
				
			synchronized (lPointsToDraw)
			{
				for(Point point: lPointsToDraw)
				{
					canvas.drawCircle(point.x, point.y, circleRatio, mPaintCircle);
				}
			}
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animator) 
		{
			mPath.reset();
			// Each of the five edges takes a fifth of the run; at fraccion 0.5 the path passes
			// top, left and bottom-left, then stops halfway to bottom-right, since (0.5 − 0.4) /
			// 0.2 = 0.5.
			float fraccion = ((Integer) animator.getAnimatedValue()).intValue() / (float)animator.getDuration();
			
			mPath.moveTo(animatedTopVertex.x, animatedTopVertex.y);
			
			//Top a left
			if(fraccion < 0.2f)
			{
    			Point point_top_and_left = getPointInRect(animatedTopVertex, animatedLeftVertex, fraccion / 0.2f);		
    			mPath.lineTo(point_top_and_left.x, point_top_and_left.y);
			}
			else
				mPath.lineTo(animatedLeftVertex.x, animatedLeftVertex.y);
			
			//Left a bottomleft
			if(fraccion >= 0.2f && fraccion < 0.4f)
			{ 								
				Point point_left_and_bottomleft = getPointInRect(animatedLeftVertex, animatedBottomLeftVertex, (fraccion - 0.2f) / 0.2f);		
				mPath.lineTo(point_left_and_bottomleft.x, point_left_and_bottomleft.y);
			}
			else if(fraccion >= 0.4f)
			{	
				mPath.lineTo(animatedBottomLeftVertex.x, animatedBottomLeftVertex.y);
			}
			
			//BottomLeft a bottomRight
			if(fraccion >= 0.4f && fraccion < 0.6f)
			{ 
				Point point_bottomleft_and_bottomright = getPointInRect(animatedBottomLeftVertex, animatedBottomRightVertex, (fraccion - 0.4f) / 0.2f);	
				mPath.lineTo(point_bottomleft_and_bottomright.x, point_bottomleft_and_bottomright.y);
			}
			else if(fraccion >= 0.6f)
			{
				mPath.lineTo(animatedBottomRightVertex.x, animatedBottomRightVertex.y);
			}
			
			//BottomRight a right
			if(fraccion >= 0.6f  && fraccion < 0.8f)
			{ 	
				Point point_bottomright_and_right = getPointInRect(animatedBottomRightVertex, animatedRightVertex, (fraccion - 0.6f) / 0.2f);	
				mPath.lineTo(point_bottomright_and_right.x, point_bottomright_and_right.y);
			}
			else if(fraccion >= 0.8f)
			{
				mPath.lineTo(animatedRightVertex.x, animatedRightVertex.y);
			}
			
			//Right a top
			if(fraccion >= 0.8f)
			{ 								
				// This closing edge starts at 0.8, so at 1.0 the path is back at the top vertex.
				Point point_right_and_top = getPointInRect(animatedRightVertex, animatedTopVertex, (fraccion - 0.8f) / 0.2f);		
				mPath.lineTo(point_right_and_top.x, point_right_and_top.y);
			}		
			
			// Each frame appends the vertex whose edge is being drawn, so dots appear one after
			// another; nothing is added once fraccion reaches 1.0.
			synchronized (lPointsToDraw)
			{
				//Top punto
				if(fraccion < 0.2f)
				{
					lPointsToDraw.add(animatedTopVertex);
				}
				
				//Left punto
				if(fraccion >= 0.2f && fraccion < 0.4f)
				{
					lPointsToDraw.add(animatedLeftVertex);
				}			
			
				//BottomLeft punto
				if(fraccion >= 0.4f && fraccion < 0.6f)
				{
					lPointsToDraw.add(animatedBottomLeftVertex);	
				}
				
				//BottomRight punto
				if(fraccion >= 0.6f && fraccion < 0.8f)
				{
					lPointsToDraw.add(animatedBottomRightVertex);
				}
				
				//Right punto
				if(fraccion >= 0.8f && fraccion < 1.0f)
				{
					lPointsToDraw.add(animatedRightVertex);
				}
								
			}			
			
			// Fill colour blends from the first to the second colour over the run, ending at the
			// colour the constructor set.
			mPaintFill.setColor((Integer)argbEv.evaluate(fraccion, Color.parseColor("#884070ea"), Color.parseColor("#88eb6140")));			
			invalidateSelf();
		}
		
		@Override
		public int getOpacity() 
		{
			return PixelFormat.TRANSLUCENT;
		}
		
		@Override
		public void setAlpha(int alpha) 
		{
		}
		
		@Override
		public void setColorFilter(ColorFilter cf) 
		{
		}
	}
}
