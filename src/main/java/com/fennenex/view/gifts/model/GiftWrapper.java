/*
 * Pairs a gift type with origin and target views held by weak references, so the wrapper does not
 * keep the views alive. Points are computed at each call as the on-screen centre of the view.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

public class GiftWrapper
{
    private WeakReference<View> originWeakReference;
    private WeakReference<View> targetWeakReference;
    private GiftType type;

    public GiftWrapper(GiftType type, View pOrigin, View pTarget)
    {
        this.type = type;
        originWeakReference = new WeakReference<>(pOrigin);
        targetWeakReference = new WeakReference<>(pTarget);
    }

    public Point getOriginPoint()
    {
        return getCenterViewPoint(originWeakReference.get());
    }

    private Point getCenterViewPoint(View view)
    {
        Point centerPoint = new Point(0, 0);
        // A view that is null or already collected yields (0,0).
        if(view == null) {return centerPoint;}

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int widthHalf = view.getWidth() / 2;
        int heightHalf = view.getHeight() / 2;

        // The screen location plus half the size gives the centre, so location (40,100) with an
        // 80x60 view gives (80,130).
        centerPoint.x = location[0] + widthHalf;
        centerPoint.y = location[1] + heightHalf;

        return centerPoint;
    }

    public Point getTargetPoint()
    {
        return getCenterViewPoint(targetWeakReference.get());
    }

    public GiftType getType()
    {
        return type;
    }
}
