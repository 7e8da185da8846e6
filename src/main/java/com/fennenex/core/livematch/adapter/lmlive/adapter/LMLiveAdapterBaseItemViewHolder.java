/*
 * Defines the shared holder type that lets the adapter bind either row layout through one abstract
 * setDataInViews call.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.livematch.model.NarrationMessage;

abstract class LMLiveAdapterBaseItemViewHolder extends RecyclerView.ViewHolder {

    LMLiveAdapterBaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind, including reused holders, so implementations must overwrite whatever
     * an earlier message set.
     */
    abstract void setDataInViews(NarrationMessage narrationMessage);

}
