/*
 * Cache of one user's spy data with the round it was saved for.
 */
package com.fennenex.db.cachedatabase;

import com.fennenex.core.spy.spymain.model.SpyData;

public interface SpyDataCache extends CacheDatabase {
    void saveSpyData(SpyData spyData, int round);

    SpyData getSpyData();

    int getRound();
}
