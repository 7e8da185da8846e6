package com.fennenex.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits the free horizontal width of a grid row into outer and inner gaps, so the columns sit
 * evenly spaced without resizing the items.
 */
public class GridHorizontalSpacingDecorator extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int[] parentSize;
    private int[] viewSize;
    private Edges edges;

    public GridHorizontalSpacingDecorator(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Sizes are measured once, on the first call, and cached; later changes to the parent or
        // item size are not picked up.
        if (parentSize == null)
            parentSize = obtainParentSize(parent);

        if (viewSize == null)
            viewSize = obtainViewSize(view);

        if (edges == null)
            edges = obtainEdges(parentSize, viewSize);

        int itemPos = parent.getChildAdapterPosition(view);

        // Column index comes from the adapter position, so the first column has a remainder of 0.
        int column = itemPos % spanCount;

        /** each column's cell takes its share of the gaps: the full gap outside the first and last
         * columns, and between two columns the gap is split so every column keeps the same room */
        outRect.left = (int) (edges.edge - column * edges.edge / spanCount);
        outRect.right = (int) ((column + 1) * edges.edge / spanCount);
    }

    private class Edges {
        float edge;
    }

    private Edges obtainEdges(int[] parentSize, int[] viewSize) {
        Edges edges = new Edges();
        // free horizontal space split over the gaps between and around the columns
        edges.edge = (parentSize[0] - (viewSize[0] * spanCount)) / (spanCount + 1);
        return edges;
    }

    private int[] obtainParentSize(RecyclerView recyclerView) {
        return new int[]{
            recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight(),
            recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()
        };
    }

    private int[] obtainViewSize(View view) {
        // Measures with UNSPECIFIED so the item reports its natural width, independent of any
        // layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new int[]{
            view.getMeasuredWidth(),
            view.getMeasuredHeight()
        };
    }
}
