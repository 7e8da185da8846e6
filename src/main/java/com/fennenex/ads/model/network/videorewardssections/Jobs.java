/*
 * Model for the jobs reward section, built from a JobsEntity by newInstance, which copies each of
 * its six fields; no setters exist, so the values stay as copied. A null entity gives a disabled
 * section with a zero cap and every percentage at 0.0.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.JobsEntity;

public class Jobs {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private float extraBonusPct = 0.0f;
    private float extraCashPct = 0.0f;
    private float saveTimePct = 0.0f;
    /**
     * Declared as a float, unlike the int field of the same name in DailyBonus, so callers read it
     * as a float.
     */
    private float extraDays = 0.0f;

    private Jobs() {
        // No utilizar
    }

    public static Jobs newInstance(JobsEntity jobsEntity) {
        final Jobs jobs = new Jobs();
        if (jobsEntity != null) {
            jobs.isEnabled = jobsEntity.isEnabled();
            jobs.dailyCap = jobsEntity.getDailyCap();
            jobs.extraBonusPct = jobsEntity.getExtraBonusPct();
            jobs.extraCashPct = jobsEntity.getExtraCashPct();
            jobs.saveTimePct = jobsEntity.getSaveTimePct();
            jobs.extraDays = jobsEntity.getExtraDays();
        }
        return jobs;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public float getExtraBonusPct() {
        return extraBonusPct;
    }

    public float getExtraCashPct() {
        return extraCashPct;
    }

    public float getSaveTimePct() {
        return saveTimePct;
    }

    public float getExtraDays() {
        return extraDays;
    }
}
