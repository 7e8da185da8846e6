/*
 * Contract for an interactor that loads RankingData and delivers it through Callback.onGetRanking.
 */
package com.fennenex.core.ranking.main.interactor;

import com.fennenex.core.ranking.main.model.RankingData;
import com.fennenex.executor.Interactor;

public interface GetRanking extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetRanking(RankingData rankingData);
    }
}
