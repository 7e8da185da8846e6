/*
 * Contract for a request that ends a footballer's improvement early; on success the same
 * footballer comes back through Callback.
 */
package com.fennenex.core.improve.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface FinishImproveFootballer extends Interactor
{
    void execute(Footballer footballerToAccelerate, Callback callback);
	interface Callback extends Interactor.Callback
	{
        void onFinishImproveFootballerSuccess(Footballer finishedFootballer);
	}
}
