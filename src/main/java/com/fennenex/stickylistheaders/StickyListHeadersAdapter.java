package com.fennenex.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies section headers. Consecutive items that return the same header
 * id share one header view, so equal ids should sit next to each other.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified
     * position in the set.
     *
     * @param position index of the item for which to get the header.
     * @param convertView View to recycle, or null.
     * @param parent the parent this View will eventually be attached to
     * @return A View displaying the header data
     * corresponding to position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Return the header ID for the item at position. Items with the same header
     * ID will be grouped together.
     *
     * @param position The position of the item within the adapter's data set.
     * @return The header ID for the item.
     */
    long getHeaderId(int position);

}
