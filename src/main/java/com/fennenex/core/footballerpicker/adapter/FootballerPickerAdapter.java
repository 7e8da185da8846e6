/*
 * Binds a list of footballers into picker rows and reports taps on a row through a callback
 * interface. The list starts empty and refreshFootballers swaps the whole list and triggers a full
 * redraw. Each bind reads the footballer at that position, fills the holder's views, and sets a
 * click listener on the row root that hands that same footballer to the callback.
 */
package com.fennenex.core.footballerpicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FootballerPickerAdapter extends RecyclerView.Adapter<FootballerPickerViewHolder> {

    /**
     * refreshFootballers replaces this reference with the caller's list instead of copying it.
     */
    private List<Footballer> footballers = new ArrayList<>();
    /**
     * May be null; row taps are then ignored.
     */
    private FootballerPickerAdapterCallback callback;

    public FootballerPickerAdapter(FootballerPickerAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public FootballerPickerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footballer_picker, parent, false);
        return new FootballerPickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FootballerPickerViewHolder holder, int position) {

        // Kept final so the listener set below reports this row's footballer; each rebind of a
        // reused holder replaces that listener with one for the new position.
        final Footballer footballer = footballers.get(position);

        holder.tvPlayerValue.setText(Functions.formatNumber(footballer.getPlayerValue()));
        holder.tvName.setText(footballer.getNickname());
        holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));
        holder.playerView.drawPlayer(footballer);
        // The icon name is built from the level, e.g. level 3 gives "icon_level3.png", and
        // Config.cdn.getUrl turns it into a URL before loading it into the level view.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png"), holder.ivLevel);

        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.onFootballerClick(footballer);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // If refreshFootballers was given null, this shows zero rows instead of failing.
        return footballers == null ? 0 : footballers.size();
    }

    public void refreshFootballers(List<Footballer> footballers){
        this.footballers = footballers;
        // A full change notification is used because the new list is unrelated to the old one, so
        // there are no per-item animations.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the adapter's owner to receive row taps.
     */
    public interface FootballerPickerAdapterCallback {
        void onFootballerClick(Footballer footballer);
    }
}
