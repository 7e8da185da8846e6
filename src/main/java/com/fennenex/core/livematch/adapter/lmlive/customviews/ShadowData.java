package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class with calculate everything that the ShadowView needs to be drawn. The ShadowView has
 * to be always placed in a way that his limits contain the point ball to empty until touches the
 * target and it's straight in X axis or it is the first shadow with the base at left.
 */
class ShadowData
{
    /** The medium point or the line to separate target points from base points. */
    private float middlePoint;
    /** Distance of the side shadow wings. */
    private float largeAreaSize;
    /** Coordinates of the base point. */
    private PointF base;
    /** Coordinates of the target point. */
    private PointF target;

    /** Coordinates of the longer side of the area. */
    private PointF p3;
    /** Coordinates of the short side of the area. This side would touch the target. */
    private PointF p4;
    /** Area of the shadow. */
    private RectF square;

    /** This variables will say if the target position would be modified in order to fit the square
     *  area. If it is true, it would mean that the y-axis data would be modified and it would
     *  represent the real target data. */
    private boolean hasBeenModified;
    /** If the shadow should be a corner one. If it is true it means that there is a straight vertical
     * shadow completely at left or completely right. */
    private boolean isCorner;
    /** If it is a left corner. 'isCorner' should be always true when it is true. */
    private boolean isLeftCorner;


    /**
     * Constructor.
     *
     * @param middlePoint    The medium point or the line to separate target points from base
     *                       points.
     * @param base           Coordinates of the base point.
     * @param target         Coordinates of the target point.
     * @param largeAreaSize  Distance of the side shadow wings.
     */
    ShadowData(float middlePoint, PointF base, PointF target, float largeAreaSize)
    {
        this.middlePoint   = middlePoint;
        this.largeAreaSize = largeAreaSize;
        this.base   = base;
        this.target = target;

        hasBeenModified = false;
        isCorner     = false;
        isLeftCorner = false;

        initialize();
    }


    /**
     * Initialization of the square area and the internal points. To be easier for the internal
     * calculation, the p4 point is always contained in the even side of the square, while the p3
     * it is always on the larger side of the area shadow.
     *
     * After calculate the path for the field image, the square will be translated and normalize
     * to be added to the shadow view with no problems.
     */
    private void initialize()
    {
        // Half width of the shadow end across the target in the default case, e.g. 65 for a size
        // of 130.
        float smallAreaSize = largeAreaSize / 2;

        float d = target.x - base.x;

        // A vertical move (same x) is drawn as a one-sided wedge; any other move gets a wedge
        // opening vertically at the target.
        isCorner = d == 0;
        if (isCorner) {
            // The shadow corner could be either left or right
            isLeftCorner = base.x <= middlePoint;
            if (isLeftCorner) {
                // The right shadow. p4 is the even side.
                p3 = new PointF(target.x + largeAreaSize, target.y);
                p4 = new PointF(target.x,                 target.y);
            } else {
                // The left shadow. p4 is the odd side.
                p3 = new PointF(target.x - largeAreaSize, target.y);
                p4 = new PointF(target.x,                 target.y);
            }
        } else {
            // Default case.
            p3 = new PointF(target.x, target.y - smallAreaSize);
            p4 = new PointF(target.x, target.y + smallAreaSize);
        }

        square = obtainSquare();
    }


    /**
     * Return the square shadow area.
     *
     * @return  The shadow square area without translation.
     */
    RectF getSquare()
    {
        return square;
    }


    /**
     * Return the square that surrounds the area of the shadow.
     *
     * @return  A RectF with the square representation.
     */
    private RectF obtainSquare()
    {
        //We obtain all the points and we will calculate the minimum and maximum X and Y
        List<PointF> points = obtainPointsList();

        // Each sort orders by one axis so the first element gives that minimum or maximum; the
        // list order itself carries no meaning afterwards.
        Collections.sort(points, new Comparator<PointF>() {
            public int compare(PointF a, PointF b) {
                return Float.compare(a.x, b.x);
            }
        });
        float minX = points.get(0).x;

        Collections.sort(points, new Comparator<PointF>() {
            public int compare(PointF a, PointF b) {
                return Float.compare(a.y, b.y);
            }
        });
        float minY = points.get(0).y;

        Collections.sort(points, new Comparator<PointF>() {
            public int compare(PointF a, PointF b) {
                return -Float.compare(a.x, b.x);
            }
        });
        float maxX = points.get(0).x;

        Collections.sort(points, new Comparator<PointF>() {
            public int compare(PointF a, PointF b) {
                return -Float.compare(a.y, b.y);
            }
        });
        float maxY = points.get(0).y;

        // Reset on every call so the flag only describes the latest square.
        hasBeenModified = false;
        //If the difference in Y-axis is not larger than largeAreaSize, we will artificially make a
        //difference of largeAreaSize/2 + largeAreaSize/2 in order to fit in the target image.
        if (maxY - minY <= largeAreaSize)
        {
            hasBeenModified = true;
            //We centre the y-axis on the target as far as the other points still fit and we
            //increase the difference of y with largeAreaSize
            float centreY = Math.max(maxY - largeAreaSize / 2,
                                     Math.min(target.y, minY + largeAreaSize / 2));
            minY = centreY - largeAreaSize / 2;
            maxY = minY + largeAreaSize;
        }

        // If there is no difference in X-axis, we will set minX to 0.
        if (maxX - minX == 0)
        {
            minX = 0;
        }

        return new RectF(minX, minY, maxX, maxY);
    }


    /**
     * Get a list containing all the points.
     *
     * @return  A list PointF object.
     */
    private List<PointF> obtainPointsList()
    {
        List<PointF> points = new ArrayList<>();
        points.add(base);
        points.add(target);
        points.add(p3);
        points.add(p4);

        return points;
    }


    /**
     * It will create a path that matches the coordinates (with the translation that need the image)
     * in order to fill it with the gradient.
     *
     * @param translationX  The necessary X-axis translation the path needs in order to be drawn in
     *                      the canvas.
     * @param translationY  The necessary Y-axis translation the path needs in order to be drawn in
     *                      the canvas.
     *
     * @return A Path object.
     */
    Path obtainPath(float translationX, float translationY)
    {
        Path path = new Path();
        // Triangle from the base to both wing points; the translation moves it from field
        // coordinates into the bitmap's own coordinates.
        path.moveTo(base.x - translationX, base.y - translationY);
        path.lineTo(p3.x - translationX,   p3.y - translationY);
        path.lineTo(p4.x - translationX,   p4.y - translationY);
        path.close();
        return path;
    }


    /**
     * If the shadow needed to be modified.
     *
     * @return  If the shadow needed to be modified.
     */
    boolean hasBeenModified()
    {
        return hasBeenModified;
    }


    boolean isCorner() {
        return isCorner;
    }

    boolean isLeftCorner() {
        return isLeftCorner;
    }

    public PointF getBase() {
        return base;
    }
}
