/*
 * Shows a section row by putting the message text straight into the item's root TextView; no other
 * field of the message is used.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennenex.core.livematch.model.NarrationMessage;

class LMLiveAdapterSectionViewHolder extends LMLiveAdapterBaseItemViewHolder {
    private TextView tvSection;

    /**
     * Takes a TextView because the section layout's root is the text itself; the adapter casts the
     * inflated view.
     */
    LMLiveAdapterSectionViewHolder(@NonNull TextView itemView) {
        super(itemView);
        tvSection = itemView;
    }

    @Override
    void setDataInViews(NarrationMessage narrationMessage) {
        // Only the text is set, so nothing else carries over from a recycled row.
        tvSection.setText(narrationMessage.getMessage());
    }
}
