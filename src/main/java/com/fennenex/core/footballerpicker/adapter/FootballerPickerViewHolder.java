/*
 * Holds a picker row's child views, looked up once when the holder is created.
 * FootballerPickerAdapter can then set them on every bind without searching the view tree again.
 */
package com.fennenex.core.footballerpicker.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;

public class FootballerPickerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row root; the adapter puts its click listener here rather than on the child views.
     */
    public FrameLayout flRoot;
    public PlayerView playerView;
    public ImageView ivLevel;
    public ImageView ivPosition;
    public TextView tvName;
    public TextView tvPlayerValue;

    public FootballerPickerViewHolder(View v) {
        super(v);

        flRoot = v.findViewById(R.id.item_footballer_picker_fl_root);
        playerView = v.findViewById(R.id.item_entmej_jugador_jv);
        ivLevel = v.findViewById(R.id.item_entmej_jugador_iv_nivel);
        ivPosition = v.findViewById(R.id.item_entmej_jugador_iv_pos);
        tvName = v.findViewById(R.id.item_entmej_jugador_tv_nombre);
        tvPlayerValue = v.findViewById(R.id.item_entmej_jugador_tv_player_value);
    }

}
