/*
 * Builds each listed button strategy once, up front, against one shared data object, then hands
 * them out by status code. The constructor stores the data before filling the cache because every
 * strategy constructor receives it. A lookup for a listed status returns the same cached instance
 * every time. An unlisted status gets a fresh void strategy, so callers never receive null.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory;

import android.util.SparseArray;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.FinishedPlayoffsFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.FranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.LockedFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.NotQualifiedFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.PlayoffMatchLiveFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.ProcessingFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.QualifiedFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.RegularMatchLiveFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.VoidFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.WaitingNextMatchFranchiseBattleButtonStrategyImpl;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;

public class FranchiseBattleButtonStrategyFactoryImpl implements FranchiseBattleButtonStrategyFactory {

    /**
     * Keyed by status code. SparseArray maps primitive int keys without boxing them.
     */
    private SparseArray<FranchiseBattleButtonStrategy> cache;
    private FranchiseBattleButtonData data;

    public FranchiseBattleButtonStrategyFactoryImpl(FranchiseBattleButtonData data){
        this.data = data;
        cache = new SparseArray<>();
        // The data field is assigned above before this call, because every strategy created here
        // captures it.
        loadCache();
    }

    private void loadCache() {
        // SparseArray accepts the negative key -1 and keeps its keys sorted, so the order of these
        // puts does not affect lookups.
        cache.put(-1,new LockedFranchiseBattleButtonStrategyImpl(data));
        cache.put(1,new RegularMatchLiveFranchiseBattleButtonStrategyImpl(data));
        cache.put(2,new PlayoffMatchLiveFranchiseBattleButtonStrategyImpl(data));
        cache.put(3,new NotQualifiedFranchiseBattleButtonStrategyImpl(data));
        cache.put(4,new QualifiedFranchiseBattleButtonStrategyImpl(data));
        cache.put(0,new WaitingNextMatchFranchiseBattleButtonStrategyImpl(data));
        cache.put(5,new FinishedPlayoffsFranchiseBattleButtonStrategyImpl(data));
        cache.put(6,new ProcessingFranchiseBattleButtonStrategyImpl(data));
    }

    @Override
    public FranchiseBattleButtonStrategy getFranchiseBattleButtonStrategy(int status) {
        FranchiseBattleButtonStrategy strategy;
        // A miss, such as status 7, builds a new void strategy on every call and never caches it.
        // A hit, such as status 4, returns the one qualified instance created in loadCache.
        if (cache.get(status) == null)
            strategy = new VoidFranchiseBattleButtonStrategyImpl(data);
        else
            strategy = cache.get(status);
        return strategy;
    }
}
