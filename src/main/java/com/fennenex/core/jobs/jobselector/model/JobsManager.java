/*
 * Holds the list of jobs built from the server's "jobs" array, one Job per entry in array order.
 * GetDataImpl creates it and passes it to the callback; consumers then look jobs up by type or
 * take the first as the current one. Parceling carries only the job list, and each Job writes its
 * own fields.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsManager implements Parcelable{
    private List<Job> jobs;

    public JobsManager(JSONArray jsonArray) {
        parseJobs(jsonArray);
    }

    /**
     * readList needs an existing list, so jobs is allocated first on this path.
     */
    private JobsManager(Parcel in) {
        this.jobs = new ArrayList<Job>();
        in.readList(this.jobs, Job.class.getClassLoader());
    }

    private void parseJobs(JSONArray jsonArray) {
        // The list is created on the first parse only; the Parcel path allocates its own.
        if (jobs == null) {
            jobs = new ArrayList<Job>();
        }
        for (int i = 0; i < Data.getInstance(jsonArray).toJSONArray().length(); i++) {
            JSONObject jsonObject = Data.getInstance(jsonArray).getJSONObject(i).toJSONObject();
            Job job = new Job(jsonObject);
            jobs.add(job);
        }
    }

    public int getJobsCount() {
        return jobs.size();
    }

    public Job getJob(JobType jobType) {
        // Scans in array order and returns the first job of the requested type, so a later job of
        // the same type is never returned.
        for (int i = 0; i < jobs.size(); i++) {
            Job job = jobs.get(i);
            if (job.getType() == jobType)
                return job;
        }
        return new Job(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.jobs);
    }

    public static final Creator<JobsManager> CREATOR = new Creator<JobsManager>() {
        public JobsManager createFromParcel(Parcel source) {
            return new JobsManager(source);
        }

        public JobsManager[] newArray(int size) {
            return new JobsManager[size];
        }
    };

    public Job getCurrentJob() {
        // The current job is the first entry of the server array; a null or empty list gives null.
        if (jobs == null || jobs.size() == 0) {
            return null;
        }
        return jobs.get(0);
    }

}
