/*
 * Contract for a local store that keeps a single league tactics object and returns it on later
 * runs.
 */
package com.fennenex.core.league.league.database;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.db.cachedatabase.CacheDatabase;

public interface LeagueTacticsCache extends CacheDatabase {
    LeagueTactics getLeagueTactics();

    void saveLeagueTactics(LeagueTactics leagueTactics);
}
