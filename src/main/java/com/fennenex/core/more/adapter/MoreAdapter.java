/*
 * Displays the "more" menu entries in a RecyclerView, one inflated item_mas row per MoreItem. The
 * presenter supplies the list through loadItems and the unread count through
 * updateMessagesBadgeNumber; each call triggers a full rebind. Taps on a row's background are
 * forwarded as that row's MoreItemType to the callback given at construction. The shared
 * messagesNumber is read only for the MESSAGES row.
 */
package com.fennenex.core.more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.more.model.MoreItem;
import com.fennenex.core.more.model.MoreItemType;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show after the
     * next rebind.
     */
    private List<MoreItem> moreItems;

    private MoreAdapterCallback callback;

    /**
     * Unread count shown on the MESSAGES row; zero hides the badge.
     */
    private int messagesNumber;

    public MoreAdapter(MoreAdapterCallback callback) {
        this.moreItems = new ArrayList<>();
        this.messagesNumber = 0;
        this.callback = callback;
    }

    public void updateMessagesBadgeNumber(int newCount) {
        this.messagesNumber = newCount;
        notifyDataSetChanged();
    }

    /**
     * Passing null is tolerated by getItemCount and getItem, which then report an empty menu.
     */
    public void loadItems(List<MoreItem> moreItems) {
        this.moreItems = moreItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View moreItemView = inflater.inflate(R.layout.item_mas, parent, false);

        return new ViewHolder(moreItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreItem moreItem = moreItems.get(position);
        final MoreItemType moreItemType = moreItem.getType();

        holder.tvTitle.setText(moreItem.getTitle());
        holder.ivIcon.setImageResource(moreItem.getResourceId());
        // Rebinding replaces the listener, so a recycled holder never keeps the type of the row it
        // showed before.
        holder.ivBackground.setOnClickListener(v -> callback.onItemClicked(moreItemType));

        setMessageBadge(moreItem, holder.tvBadge);

    }

    private void setMessageBadge(MoreItem moreItem, TextView tvBadge) {
        boolean isMessages = MoreItemType.MESSAGES == moreItem.getType();

        // Recycled holders may still show a badge from an earlier MESSAGES row, so every other row
        // must hide it explicitly here.
        if (!isMessages || messagesNumber == 0) {
            tvBadge.setVisibility(View.GONE);
            return;
        }

        tvBadge.setText(String.valueOf(messagesNumber));
        tvBadge.setVisibility(View.VISIBLE);
        // Because notifyDataSetChanged rebinds every row, each count update attaches the fade_in
        // animation again.
        tvBadge.setAnimation(AnimationUtils.loadAnimation(tvBadge.getContext(), R.anim.fade_in));

    }

    @Override
    public int getItemCount() {
        return null == moreItems ? 0 : moreItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBackground;
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = itemView.findViewById(R.id.item_mas_iv_fondo);
            ivIcon = itemView.findViewById(R.id.item_mas_iv_icon);
            tvTitle = itemView.findViewById(R.id.item_mas_tv_label);
            tvBadge = itemView.findViewById(R.id.item_mas_tv_badge);
        }
    }

    public interface MoreAdapterCallback {
        void onItemClicked(MoreItemType type);
    }

    /**
     * Returns the index of the first FANS item, or -1 if none; for example, with Play Games
     * supported the presenter's list puts FANS at 5, otherwise at 3.
     */
    public int getTutorialFansPosition() {
        int position = 0;
        for (MoreItem moreItem : moreItems) {
            if (MoreItemType.FANS == moreItem.getType()) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Out-of-range or negative positions, or a null list, yield null instead of throwing.
     */
    public MoreItem getItem(int position) {
        if (moreItems != null && position >= 0 && position < moreItems.size()) {
            return moreItems.get(position);
        }

        return null;
    }
}
