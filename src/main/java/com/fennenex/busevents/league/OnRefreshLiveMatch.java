/*
 * Wraps one LiveMatch, kept by reference from the constructor and exposed read-only.
 */
package com.fennenex.busevents.league;

import com.fennenex.core.livematch.model.LiveMatch;

public class OnRefreshLiveMatch {

    private LiveMatch liveMatch;

    public OnRefreshLiveMatch(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
    }

    public LiveMatch getLiveMatch() {
        return liveMatch;
    }
}
