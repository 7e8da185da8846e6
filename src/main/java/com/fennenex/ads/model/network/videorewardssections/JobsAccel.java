/*
 * Settings for job acceleration, copied from a JobsAccelEntity by newInstance into private fields
 * that are read through getters only; a null entity leaves a disabled instance with the cap, the
 * percentage and both second bounds at zero.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.JobsAccelEntity;

public class JobsAccel {
    private int dailyCap = 0;
    /**
     * An int, unlike the float percentages in the other sections, so it holds whole numbers only.
     */
    private int accelPct = 0;
    private int minSec = 0;
    private int maxSec = 0;
    private boolean isEnabled = false;

    private JobsAccel() {
        // No utilizar
    }

    public static JobsAccel newInstance(JobsAccelEntity jobsAccelEntity) {
        final JobsAccel jobsAccel = new JobsAccel();
        if (jobsAccelEntity != null) {
            jobsAccel.dailyCap = jobsAccelEntity.getDailyCap();
            jobsAccel.accelPct = jobsAccelEntity.getAccelPct();
            jobsAccel.minSec = jobsAccelEntity.getMinSec();
            jobsAccel.maxSec = jobsAccelEntity.getMaxSec();
            jobsAccel.isEnabled = jobsAccelEntity.isEnabled();
        }
        return jobsAccel;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getAccelPct() {
        return accelPct;
    }

    public int getMinSec() {
        return minSec;
    }

    public int getMaxSec() {
        return maxSec;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
