/*
 * Draws a two-part arrow shape sized to the canvas: a dark filled rectangle covering the lower
 * two-thirds and a white triangle pointing up from its top edge. On each draw it recomputes five
 * shared corner points from the canvas size. It then fills the rectangle and then the triangle,
 * using one reused Path.
 */
package com.fennenex.core.spy.spyreport.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ArrowDrawable extends ImageView {
    private Paint trianglePaint;
    private Paint squarePaint;
    private Path path;
    private Point[] points;

    public ArrowDrawable(Context context) {
        super(context);
        setup();
    }

    public ArrowDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ArrowDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setColor(Color.WHITE);
        trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        squarePaint.setColor(0xff2b2b2b); //XXX hardcode
        squarePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        path = new Path();
        // Allocated once and overwritten on every draw, so onDraw creates no new objects.
        points = new Point[5];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so any image set on this ImageView is not drawn; only the
        // two shapes appear.
        updatePoints(canvas.getWidth(), canvas.getHeight());
        // The rectangle is drawn first so that the triangle, which shares the edge from point 0 to
        // point 2, paints over it.
        drawSquare(canvas);
        drawTriangle(canvas);
    }

    private void drawTriangle(Canvas canvas) {
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points[1].x, points[1].y);
        path.lineTo(points[2].x, points[2].y);
        path.close();
        canvas.drawPath(path, trianglePaint);
    }

    /**
     * Uses integer division: for width 90 and height 60 the points are (0,20), (45,0), (90,20),
     * (90,60) and (0,60), so the triangle spans the top 20 pixels and the rectangle covers the
     * rest.
     */
    private void updatePoints(int width, int height) {
        points[0].x = 0;
        points[0].y = height/3;
        points[1].x = width/2;
        points[1].y = 0;
        points[2].x = width;
        points[2].y = height/3;
        points[3].x = width;
        points[3].y = height;
        points[4].x = 0;
        points[4].y = height;
    }

    private void drawSquare(Canvas canvas) {
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points[2].x, points[2].y);
        path.lineTo(points[3].x, points[3].y);
        path.lineTo(points[4].x, points[4].y);
        path.close();
        canvas.drawPath(path, squarePaint);
    }
}
