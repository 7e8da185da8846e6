/*
 * Feeds a RecyclerView with narration messages, choosing one of two item layouts per row.
 * getItemViewType maps each message's type to an int view type, onCreateViewHolder inflates a
 * holder for that int, and onBindViewHolder hands the message at that position to the holder's
 * setDataInViews. The list is replaced as a whole by refreshNarrationMessages, which then redraws
 * every row.
 */
package com.fennenex.core.livematch.adapter.lmlive.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.NarrationMessage;

import java.util.ArrayList;
import java.util.List;

public class LMLiveAdapter extends RecyclerView.Adapter<LMLiveAdapterBaseItemViewHolder> {

    // Members
    private List<NarrationMessage> narrationMessages;

    // Constructor
    public LMLiveAdapter() {
        // Starts empty, so the list shows nothing until the first refresh.
        narrationMessages = new ArrayList<>();
    }

    // Methods
    @NonNull
    @Override
    public LMLiveAdapterBaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LMLiveAdapterBaseItemViewHolder holder;
        switch (viewType) {
            case ViewType.SECTION: {
                holder = new LMLiveAdapterSectionViewHolder((TextView) inflater.inflate(R.layout.lmlive_narration_section_item, parent, false));
                break;
            }
            // No break: a goal row falls through to the message layout and is told apart only when
            // binding.
            case ViewType.GOAL: {
            }
            case ViewType.NORMAL:
            default:
                holder = new LMLiveAdapterMessageViewHolder(inflater.inflate(R.layout.lmlive_narration_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LMLiveAdapterBaseItemViewHolder holder, int position) {
        // Binding works through the abstract base, so each holder decides which message fields it
        // shows.
        holder.setDataInViews(narrationMessages.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is never null in this class, so the count is simply its size.
        return narrationMessages == null ? 0 : narrationMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A null type would throw here, since switching on a null enum raises
        // NullPointerException.
        switch (narrationMessages.get(position).getType()) {
            case SECTION:
                viewType = ViewType.SECTION;
                break;
            case GOAL:
                viewType = ViewType.GOAL;
                break;
            default:
                viewType = ViewType.NORMAL;
        }
        return viewType;
    }

    public void refreshNarrationMessages(List<NarrationMessage> narrationMessages) {
        // Copying means later changes to the caller's list stay unseen until the next refresh;
        // passing null throws here.
        this.narrationMessages = new ArrayList<>(narrationMessages);
        // Redraws all rows with no per-item animation, since no diff is computed.
        notifyDataSetChanged();
    }

    // Inner classes
    private static final class ViewType {
        /**
         * These ints are RecyclerView view-type keys; holders are reused only between rows with
         * equal keys.
         */
        static final int NORMAL = 0, SECTION = 1, GOAL = 2;
    }

}
