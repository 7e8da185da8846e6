/*
 * RecyclerView adapter that renders a list of Message rows and reports row taps and delete taps
 * through its Callback. Messages pushes data in with refresh and a highlight colour with
 * setItemColor. onBindViewHolder then fills the holder's widgets, styling unread rows with that
 * colour and read rows with a fixed grey.
 */
package com.fennenex.core.messages.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.messages.model.Message;
import com.fennenex.data.Lang;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesViewHolder> {

    public interface Callback {
        void onMessageClick(Message message);
        void onDeleteMessageButtonClick(Message message);
    }

    private Callback callback;
    /**
     * Starts as an empty list so getItemCount and binding work before the first refresh.
     */
    private List<Message> messages = new ArrayList<>();

    public MessagesAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages, parent, false);
        return new MessagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessagesViewHolder holder, int position) {
        // Captured as final so both click listeners report the message of this binding, even after
        // the holder is recycled for another position.
        final Message message = messages.get(position);

        holder.tvTitle.setText(message.getTitle());
        // The date always takes the current highlight colour, whether the row is read or unread.
        holder.tvDate.setTextColor(color);
        holder.tvDate.setText(message.getDateStr());
        // The description is rendered as HTML, so markup in the text shows as formatting.
        holder.tvDescription.setText(Html.fromHtml(message.getDescription()));
        holder.tvDelete.setText(Lang.get("comun", "borrar"));
        // Read rows get a grey tint (the same as the default colour) and hide the new marker.
        // Unread rows use the highlight colour for both the icon background and the visible
        // marker.
        if (message.isRead()) {
            holder.ivIconBackground.setColorFilter(0xFF555F6D);
            holder.vNew.setVisibility(View.GONE);
        } else {
            holder.ivIconBackground.setColorFilter(color);
            holder.vNew.setBackgroundColor(color);
            holder.vNew.setVisibility(View.VISIBLE);
        }
        holder.ivIcon.setImageResource(obtainIconImageId(message.getMessageType()));

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onMessageClick(message);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteMessageButtonClick(message);
            }
        });
    }

    /**
     * Maps 1, 2 and 3 to their drawables; any other value falls back to the type-1 icon, so an
     * unknown type still shows an image.
     */
    private int obtainIconImageId(int messageType) {
        switch (messageType) {
            case 1:
                return R.drawable.icon_msg_competicion;
            case 2:
                return R.drawable.icon_msg_equipo;
            case 3:
                return R.drawable.icon_msg_finanzas;
            default:
                return R.drawable.icon_msg_competicion;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against refresh being called with null, which would otherwise replace the list
        // with nothing.
        return messages == null ? 0 : messages.size();
    }

    public void refresh(List<Message> messages) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up at the
        // next bind.
        this.messages = messages;
        notifyDataSetChanged();
    }

    private int color = 0xFF555F6D;

    public void setItemColor(int color) {
        // No notify call is made, so only rows bound after this point pick up the new colour.
        this.color = color;
    }
}
