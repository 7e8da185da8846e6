/*
 * Holds direct references to the child views of one slot on the improve screen, so callers can
 * read and change them without repeated lookups. The constructor stores the slot's root view and
 * at once binds every other field from it, so a holder is ready to use as soon as it is built. A
 * field ends up null if the slot's layout lacks the matching id.
 */
package com.fennenex.core.improve;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.TrainingArcEntrenamientoView;

/**
 * This class represents a Viewholder for each hole in ImproveFootballer screen.
 */
public class GapViewHolder {
    ImageView ivLockAvailable;
    TrainingArcEntrenamientoView trainingArcView;
    ImageView ivShadow;
    TextView tvTimeCountdown;
    ImageView ivBackground;
    PlayerView playerView;
    ImageView ivPlayerValue;
    TextView tvPlayerValue;
    ImageView ivFrame;
    /**
     * Root view of the slot; the fragment wraps it again when it runs animations over the whole
     * slot.
     */
    View view;
    RelativeLayout rlImprovingLayer;
    ImageView ivPlanet;

    RelativeLayout rlAccelearteReadyLayer;
    RelativeLayout rlLevelsLayer;
    TextView tvName;
    ImageView ivRemoveReady;
    ImageView ivLevelsBackground;
    ImageView ivLevelStart;
    ImageView ivLevelEnd;
    ImageView ivArrowLeft;
    ImageView ivArrowRight;
    TextView tvRemoveReady;

    public GapViewHolder(View view) {
        this.view = view;
        bindViews();
    }

    /**
     * Must run after view is assigned. Each lookup searches only this slot's subtree, which keeps
     * apart ids that every slot's layout shares.
     */
    private void bindViews() {
        ivLockAvailable = view.findViewById(R.id.item_mejorar_iv_bloqueado_disponible);
        rlImprovingLayer = view.findViewById(R.id.item_mejorar_rl_mejorando);
        ivShadow = view.findViewById(R.id.item_mejorar_iv_sombra);
        tvTimeCountdown = view.findViewById(R.id.item_mejorar_tv_time_remaining);
        ivBackground = view.findViewById(R.id.item_mejorar_iv_fondo);
        playerView = view.findViewById(R.id.item_mejorar_jv);
        ivPlayerValue = view.findViewById(R.id.item_mejorar_iv_player_value);
        tvPlayerValue = view.findViewById(R.id.item_mejorar_tv_player_value);
        ivFrame = view.findViewById(R.id.item_mejorar_iv_marco);
        trainingArcView = view.findViewById(R.id.item_mejorar_taev);
        ivPlanet = view.findViewById(R.id.item_mejorar_iv_planet);
        rlLevelsLayer = view.findViewById(R.id.item_mejorar_rl_level);
        ivLevelsBackground = view.findViewById(R.id.item_mejorar_iv_levels_background);
        ivLevelStart = view.findViewById(R.id.item_mejorar_iv_level_start);
        ivLevelEnd = view.findViewById(R.id.item_mejorar_iv_level_end);
        ivArrowLeft = view.findViewById(R.id.item_mejorar_iv_flechita_1);
        ivArrowRight = view.findViewById(R.id.item_mejorar_iv_flechita_2);
        tvName = view.findViewById(R.id.item_mejorar_tv_nombre);
        rlAccelearteReadyLayer = view.findViewById(R.id.item_mejorar_rl_quitarlisto);
        ivRemoveReady = view.findViewById(R.id.item_mejorar_iv_quitarlisto);
        tvRemoveReady = view.findViewById(R.id.item_mejorar_tv_quitarlisto);
    }
}
