/*
 * Status of a job, with each constant tied to the int code used by the server and by Parcels.
 * getJobStatus turns a code back into a constant. The Parcelable methods write and read only that
 * code, so the same constant comes back after parceling.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JobStatus implements Parcelable {
    JOB_NO_SELECTED(0),
    JOB_IN_PROGRESS(1),
    JOB_FINISHED(2),
    JOB_FOR_PROMOTE(3);

    private final int value;

    JobStatus(int value) {
        this.value = value;
    }

    /**
     * Codes outside 0 to 3 fall back to JOB_NO_SELECTED rather than failing, e.g. 7 gives
     * JOB_NO_SELECTED.
     */
    public static JobStatus getJobStatus(int status) {
        if (JOB_NO_SELECTED.value == status)
            return JOB_NO_SELECTED;
        if (JOB_IN_PROGRESS.value == status)
            return JOB_IN_PROGRESS;
        if (JOB_FINISHED.value == status)
            return JOB_FINISHED;
        if (JOB_FOR_PROMOTE.value == status)
            return JOB_FOR_PROMOTE;
        return JOB_NO_SELECTED;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the int value; CREATOR reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    public static final Creator<JobStatus> CREATOR = new Creator<JobStatus>() {
        @Override
        public JobStatus createFromParcel(Parcel in) {
            return getJobStatus(in.readInt());
        }

        @Override
        public JobStatus[] newArray(int size) {
            return new JobStatus[size];
        }
    };

}
