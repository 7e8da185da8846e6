/*
 * Keeps references to the views of the live match screen so callers reach them through fields
 * instead of searching the hierarchy again. The constructor looks up each child of the given root
 * by resource id, then builds two nested holders from that same root: one for the video controller
 * icons and one for the match header. All lookups happen once, at construction, so the fields hold
 * whatever views existed in the root at that moment, or null for ids it lacks. Some ids are looked
 * up by more than one field, so writing through either field changes the same on-screen view.
 */
package com.fennenex.core.livematch.adapter.lmlive;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlive.customviews.FieldView;
import com.fennenex.view.PlayerView;

/**
 * Plain field bag with no behaviour beyond the constructor; callers read and write its
 * package-private fields directly.
 */
class LMLiveViewHolder {
    View vRoot;
    EditText etX;
    EditText etY;
    EditText etTargetX;
    EditText etTargetY;
    Button button;
    FieldView fieldView;
    RecyclerView recyclerView;
    ImageView ivBall;
    TextView tvUpperMessage;
    TextView tvLowerMessage;
    TextView tvCheckSummary;
    HeaderViewHolder headerViewHolder;
    VideoControllerViewHolder videoControllerViewHolder;
    TextView tvHomeScore;
    TextView tvAwayScore;
    ImageView ivHomeShield;
    ImageView ivAwayShield;
    ConstraintLayout clGoal;
    PlayerView pvGoal;
    TextView tvGoalFootballerName;
    ImageView ivGoalShield;

    /**
     * The root must already be inflated, since every field is filled by findViewById on it.
     */
    LMLiveViewHolder(View vRoot) {
        this.vRoot = vRoot;

        // These four edit fields and the button are bound only by their generic layout ids.
        etX = vRoot.findViewById(R.id.editText);
        etY = vRoot.findViewById(R.id.editText2);
        etTargetX = vRoot.findViewById(R.id.editText3);
        etTargetY = vRoot.findViewById(R.id.editText4);
        button = vRoot.findViewById(R.id.button2);

        fieldView = vRoot.findViewById(R.id.lmlive_fieldview);
        recyclerView = vRoot.findViewById(R.id.lmlive_recyclerview);
        ivBall = vRoot.findViewById(R.id.lmlive_ball);
        tvUpperMessage = vRoot.findViewById(R.id.lmlive_tv_upper_message);
        tvLowerMessage = vRoot.findViewById(R.id.lmlive_tv_lower_message);
        tvCheckSummary = vRoot.findViewById(R.id.lmlive_tv_check_summary);
        // Same id as the header holder's left score field, so this and
        // headerViewHolder.tvLeftScore are one view; the right score and tvAwayScore share a view
        // in the same way.
        tvHomeScore = vRoot.findViewById(R.id.lmlive_header_tv_score_left);
        tvAwayScore = vRoot.findViewById(R.id.lmlive_header_tv_score_right);
        ivHomeShield = vRoot.findViewById(R.id.lmlive_header_iv_shield_left);
        ivAwayShield = vRoot.findViewById(R.id.lmlive_header_iv_shield_right);
        clGoal = vRoot.findViewById(R.id.lmlive_cl_goal_layer);
        pvGoal = vRoot.findViewById(R.id.lmlive_cl_goal_layer_pv);
        tvGoalFootballerName = vRoot.findViewById(R.id.lmlive_cl_goal_layer_tv_footballer_name);
        ivGoalShield = vRoot.findViewById(R.id.lmlive_cl_goal_layer_iv_shield);
        // Both nested holders receive the outer root, so their lookups search the whole screen
        // layout.
        headerViewHolder = new HeaderViewHolder(vRoot);
        videoControllerViewHolder = new VideoControllerViewHolder(vRoot);
    }

    /**
     * Inner, not static, so each instance also keeps a reference to its enclosing
     * LMLiveViewHolder.
     */
    class VideoControllerViewHolder {
        View vRoot;
        ImageView ivRewind;
        ImageView ivStop;
        ImageView ivPlay;
        ImageView ivForward;

        VideoControllerViewHolder(View vRoot) {
            // The field takes the controller's container, but the parameter shadows it, so the
            // icon lookups below search the outer root passed in, not this container.
            this.vRoot = vRoot.findViewById(R.id.video_controller_cl_root);
            this.ivRewind = vRoot.findViewById(R.id.video_controller_iv_rewind);
            this.ivStop = vRoot.findViewById(R.id.video_controller_iv_stop);
            this.ivPlay = vRoot.findViewById(R.id.video_controller_iv_play);
            this.ivForward = vRoot.findViewById(R.id.video_controller_iv_forward);
        }
    }

    /**
     * Groups the header widgets: clock, usernames, scores and per-side live status indicators; it
     * stores no root of its own.
     */
    class HeaderViewHolder {
        TextView tvTime;
        TextView tvLeftUsername;
        TextView tvRightUsername;
        TextView tvLeftScore;
        TextView tvRightScore;
        ImageView ivHomeLiveCircle;
        TextView tvHomeLiveConnected;
        ImageView ivHomeLiveBonus;
        TextView tvHomeLiveBonus;
        TextView tvHomeLiveDisconnected;
        ImageView ivAwayLiveCircle;
        TextView tvAwayLiveConnected;
        ImageView ivAwayLiveBonus;
        TextView tvAwayLiveBonus;
        TextView tvAwayLiveDisconnected;
        ImageView ivTimeSpinner;
        ImageView ivClock;
        TextView tvClockTime;

        HeaderViewHolder(View vRoot) {
            tvTime = vRoot.findViewById(R.id.lmlive_header_tv_time);
            tvLeftUsername = vRoot.findViewById(R.id.lmlive_header_tv_username_left);
            tvRightUsername = vRoot.findViewById(R.id.lmlive_header_tv_username_right);
            // The score ids here are the ones the outer holder also binds as tvHomeScore and
            // tvAwayScore.
            tvLeftScore = vRoot.findViewById(R.id.lmlive_header_tv_score_left);
            tvRightScore = vRoot.findViewById(R.id.lmlive_header_tv_score_right);
            ivHomeLiveCircle = vRoot.findViewById(R.id.lmlive_header_iv_home_live_circle);
            tvHomeLiveConnected = vRoot.findViewById(R.id.lmlive_header_tv_home_live_connected);
            ivHomeLiveBonus = vRoot.findViewById(R.id.lmlive_header_iv_home_live_bonus);
            tvHomeLiveBonus = vRoot.findViewById(R.id.lmlive_header_tv_home_live_bonus);
            tvHomeLiveDisconnected = vRoot.findViewById(R.id.lmlive_header_tv_home_live_disconnected);
            ivAwayLiveCircle = vRoot.findViewById(R.id.lmlive_header_iv_away_live_circle);
            tvAwayLiveConnected = vRoot.findViewById(R.id.lmlive_header_tv_away_live_connected);
            ivAwayLiveBonus = vRoot.findViewById(R.id.lmlive_header_iv_away_live_bonus);
            tvAwayLiveBonus = vRoot.findViewById(R.id.lmlive_header_tv_away_live_bonus);
            tvAwayLiveDisconnected = vRoot.findViewById(R.id.lmlive_header_tv_away_live_disconnected);
            ivTimeSpinner = vRoot.findViewById(R.id.lmlive_header_iv_elipse);
            ivClock = vRoot.findViewById(R.id.lmlive_header_iv_clock);
            tvClockTime = vRoot.findViewById(R.id.lmlive_header_tv_clock_time);
        }
    }
}
