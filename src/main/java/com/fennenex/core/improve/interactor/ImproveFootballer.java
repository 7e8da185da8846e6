/*
 * Contract for putting a footballer into an improvement gap; on success Callback receives the
 * zero-based gap id and the footballer.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface ImproveFootballer extends Interactor
{
    void execute(Footballer improveFootballer, int futurePosition, Callback callback);
	interface Callback extends Interactor.Callback
	{
        void onImproveFootballerSuccess(int gapId, Footballer improvingFootballer);
	}
}
