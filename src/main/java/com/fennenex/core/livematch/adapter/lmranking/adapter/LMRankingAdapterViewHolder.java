/*
 * Holds the views of one ranking row and fills in the position, team shield, name and points from
 * a UserRank when the adapter binds it.
 */
package com.fennenex.core.livematch.adapter.lmranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

class LMRankingAdapterViewHolder extends RecyclerView.ViewHolder {

    TextView tvPosition;
    ImageView ivShield;
    TextView tvUsername;
    TextView tvPoints;
    TextView tvStatus1;
    TextView tvStatus2;
    TextView tvStatus3;
    TextView tvStatus4;
    TextView tvStatus5;

    LMRankingAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        tvPosition = itemView.findViewById(R.id.lmranking_item_tv_position);
        ivShield = itemView.findViewById(R.id.lmranking_item_iv_shield);
        tvUsername = itemView.findViewById(R.id.lmranking_item_tv_username);
        tvPoints = itemView.findViewById(R.id.lmranking_item_tv_points);
        tvStatus1 = itemView.findViewById(R.id.lmranking_item_tv_status_1);
        tvStatus2 = itemView.findViewById(R.id.lmranking_item_tv_status_2);
        tvStatus3 = itemView.findViewById(R.id.lmranking_item_tv_status_3);
        tvStatus4 = itemView.findViewById(R.id.lmranking_item_tv_status_4);
        tvStatus5 = itemView.findViewById(R.id.lmranking_item_tv_status_5);
    }

    void bindData(UserRank rankItem, int position){
        // Formatting with %s turns the int into its decimal text, so position 3 shows as 3.
        tvPosition.setText(String.format("%s", position));
        // The shield URL is built in two steps: Functions.getTeamImgName maps the franchise id to
        // an image name, and Config.cdn.getUrl turns that name into a URL. ImageLoader then loads
        // the image into the view, which may finish after bindData returns.
        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(Functions.getTeamImgName(rankItem.getFranchiseId())), ivShield);
        tvUsername.setText(rankItem.getName());
        // %s prints the points with their own toString, whatever numeric type getPoints returns.
        tvPoints.setText(String.format("%s", rankItem.getPoints()));
    }
}
