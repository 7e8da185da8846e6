package com.fennenex.core.dialogs.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

/**
 * {@link Interactor} that collects the free energy reward of an opt-in video.
 *
 */
public interface CollectFreeEnergyOptinVideoReward extends Interactor {
    /**
     * Used to notify information an {@link CollectFreeEnergyOptinVideoReward} event.
     */
    interface Callback extends Interactor.Callback {

        /**
         * Triggered on collect reward optin video success.
         */
        void onCollectFreeEnergyOptinVideoReward();
    }

    /**
     * Sends the reward collection request to the server.
     *
     * @param metricData   {@link MetricData}
     */
    void execute(final MetricData metricData, final Callback callback, final int amount, final String securityToken);
}
