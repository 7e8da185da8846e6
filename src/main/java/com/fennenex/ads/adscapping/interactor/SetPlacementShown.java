/*
 * Reports that a placement of type T was shown on a network.
 */
package com.fennenex.ads.adscapping.interactor;

import com.fennenex.executor.Interactor;

public interface SetPlacementShown<T> extends Interactor {
	void execute(T placement, String network, String adType);
}
