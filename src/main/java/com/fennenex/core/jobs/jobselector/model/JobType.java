/*
 * Job type tied to the int codes 1 to 4 sent by the server. getJobType maps a code to its
 * constant, and parceling writes only that code and maps it back on read.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum JobType implements Parcelable {

    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4);

    private final int value;

    JobType(int value) {
        this.value = value;
    }

    /**
     * Any unknown code, including 0, falls back to ONE, so a bad value cannot be told apart from a
     * real type 1.
     */
    public static JobType getJobType(int type) {
        if (ONE.value == type)
            return ONE;
        if (TWO.value == type)
            return TWO;
        if (THREE.value == type)
            return THREE;
        if (FOUR.value == type)
            return FOUR;
        return ONE;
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

    public static final Creator<JobType> CREATOR = new Creator<JobType>() {
        @Override
        public JobType createFromParcel(Parcel in) {
            return getJobType(in.readInt());
        }

        @Override
        public JobType[] newArray(int size) {
            return new JobType[size];
        }
    };
}
