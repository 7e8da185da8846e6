/*
 * Holds references to one message row's widgets, looked up once when the holder is created. The
 * fields are package-private so MessagesAdapter, in the same package, can set their text, colours,
 * visibility and listeners directly in onBindViewHolder.
 */
package com.fennenex.core.messages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.core.R;

class MessagesViewHolder extends RecyclerView.ViewHolder {

    View vNew;
    TextView tvTitle, tvDate, tvDescription, tvDelete;
    ImageView ivIconBackground, ivIcon;
    RelativeLayout rlContainer;
    SwipeLayout swipeLayout;


    /**
     * All lookups happen once per inflated row; each id must exist in item_messages or the
     * matching field stays null.
     */
    MessagesViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.item_messages_tv_title);
        tvDelete = (TextView) itemView.findViewById(R.id.item_messages_tv_delete);
        tvDate = (TextView) itemView.findViewById(R.id.item_messages_tv_date);
        tvDescription = (TextView) itemView.findViewById(R.id.item_messages_tv_desc);
        vNew = itemView.findViewById(R.id.item_messages_new);
        ivIconBackground = (ImageView) itemView.findViewById(R.id.item_messages_iv_icon_background);
        ivIcon = (ImageView) itemView.findViewById(R.id.item_messages_iv_icon);
        rlContainer = (RelativeLayout) itemView.findViewById(R.id.item_messages_rl_container);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.item_messages_sl);
    }
}
