/*
 * Server response model for the prize request: the ServerResponse base plus the JSON "Sprints"
 * object, which gson maps to a SprintsEntity.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrizeSprintsEntity extends ServerResponse {

    @Expose
    @SerializedName("Sprints")
    private SprintsEntity sprintsEntity;

    public SprintsEntity getSprintsEntity() {
        return sprintsEntity;
    }

}
