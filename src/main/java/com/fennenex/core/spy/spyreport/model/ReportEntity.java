/*
 * Server reply to an unlock-criteria request; it adds to the base response a report that Gson
 * reads from the JSON field League.
 */
package com.fennenex.core.spy.spyreport.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.spy.spymain.model.Report;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportEntity extends ServerResponse{

    private static final long serialVersionUID = 1009567994165115278L;

    @Expose @SerializedName("League")
    private Report report;

    public Report getReport() {
        return report;
    }

}
