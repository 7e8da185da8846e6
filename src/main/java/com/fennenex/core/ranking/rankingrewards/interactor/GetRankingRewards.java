/*
 * Contract for fetching ranking rewards in the background, with the parsed rows delivered through
 * onGetRankingRewardsSuccess.
 */
package com.fennenex.core.ranking.rankingrewards.interactor;

import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetRankingRewards extends Interactor {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {

        void onGetRankingRewardsSuccess(List<RankingRewardData> rankingRewardDataList);

    }

}
