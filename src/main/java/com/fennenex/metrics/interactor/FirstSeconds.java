/*
 * Delayed metric interactor; kill cancels it before it reports.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.executor.Interactor;

public interface FirstSeconds extends Interactor {

    void kill();

    void execute();
}
