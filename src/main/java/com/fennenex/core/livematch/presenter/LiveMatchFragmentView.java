package com.fennenex.core.livematch.presenter;

import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.presenter.BaseView;

/**
 * Lets the presenter push a reloaded match to the screen.
 */
public interface LiveMatchFragmentView extends BaseView {
    void refreshLiveMatch(LiveMatch liveMatch);
}
