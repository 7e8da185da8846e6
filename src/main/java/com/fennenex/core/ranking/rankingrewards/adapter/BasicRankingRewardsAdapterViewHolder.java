/*
 * Base row holder for one ranking reward entry. It sets the row's heading from either a position
 * range or a percentage. It also exposes the row container, from which the decorator holders pick
 * the child view that matches their reward index.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.PercentageRankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.PositionRankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardDataType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

public class BasicRankingRewardsAdapterViewHolder extends RankingRewardsAdapterViewHolder
{
    private LinearLayout llContainer;
    private TextView tvTitle;

    /**
     * Read once when the holder is built. Every row later filled by this holder uses this colour.
     */
    private int planetColor;

    BasicRankingRewardsAdapterViewHolder(View view)
    {
        super(view);
        llContainer = view.findViewById(R.id.item_ranking_reward_ll_container);
        tvTitle = view.findViewById(R.id.item_ranking_reward_tv_title);
        planetColor = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
    }

    @Override
    public void fillDataInViews(RankingRewardData rankingRewardData)
    {
        String textToSet;
        // Only POSITION is checked. Any other type is cast to PercentageRankingRewardData, and the
        // cast throws if the data is some other subtype.
        if (RankingRewardDataType.POSITION == rankingRewardData.getType())
        {
            PositionRankingRewardData positionRankingRewardData = (PositionRankingRewardData) rankingRewardData;
            String position = positionRankingRewardData.getPositions();
            // The "$$$" marker in the localized text is replaced with the positions string, for
            // example "1-3".
            textToSet = Lang.get("ranking", "places").replace("$$$", position);
        }
        else
        {
            PercentageRankingRewardData percentageRankingRewardData = (PercentageRankingRewardData) rankingRewardData;
            // "%%" gives a literal percent sign, so a percentage of 5 becomes "5%" before it goes
            // into "$$$".
            String textAux = String.format("%s%%", percentageRankingRewardData.getPercentage());
            textToSet = Lang.get("ranking", "places_percentage").replace("$$$", textAux);
        }

        tvTitle.setText(textToSet);
        tvTitle.setBackgroundColor(planetColor);
    }

    @Override
    LinearLayout getContainer()
    {
        return llContainer;
    }
}
