/*
 * Binds one team row: it looks up the background, flag and name views once when the row is
 * created, then on each bind paints them from an Equipo and wires the row click to report that
 * team's id through the shared callback.
 */
package com.fennenex.core.franchisebattle.selectteam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

public class SummerLeagueSelectTeamItemViewHolder extends RecyclerView.ViewHolder {

    private interface Mapping {
        int background = R.id.summer_league_select_team_item_v_background;
        int flag = R.id.summer_league_select_team_item_iv_flag;
        int name = R.id.summer_league_select_team_item_tv_name;
    }

    public interface Callback {
        void onClick(int idItem);
    }

    private View clRoot;
    private View vBackground;
    private ImageView ivFlag;
    private TextView tvName;
    private SummerLeagueSelectTeamItemViewHolder.Callback callback;

    SummerLeagueSelectTeamItemViewHolder(View clRoot, SummerLeagueSelectTeamItemViewHolder.Callback callback) {
        super(clRoot);

        this.callback = callback;
        this.clRoot = clRoot;
        vBackground = clRoot.findViewById(Mapping.background);
        ivFlag = clRoot.findViewById(Mapping.flag);
        tvName = clRoot.findViewById(Mapping.name);
    }

    public void fillDataInViews(Equipo equipo) {
        vBackground.setBackgroundColor(Functions.getPersonalizedColor(equipo.id));
        // The flag URL is built from the team id, so for example id 7 gives battle_flag_7.png on
        // the CDN, with login_flag_default shown while it loads.
        ImageDownloaderProvider.get().setImageWithResIdOnLoading(
                Config.cdn.getUrl("battle_flag_" + equipo.id +".png"),
                ivFlag,
                R.drawable.login_flag_default,
                false
        );
        tvName.setText(equipo.nombre);


        // The listener is replaced on every bind, so a recycled row reports the id of the team it
        // shows now, not one it showed earlier.
        clRoot.setOnClickListener((v) -> callback.onClick(equipo.id));
    }
}
