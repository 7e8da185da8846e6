/*
 * Equipment reward: a BonusData built by newInstance for code 4 that also carries a position, an
 * equipment type, a match count and a team value, all copied from the reward's "datos" object.
 * Defaults apply when a setter is never called: position is PositionType.ALL and every number is
 * zero.
 */
package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.data.footballer.PositionType;

import java.io.Serializable;

public class Equipment extends BonusData implements Serializable {

    private static final long serialVersionUID = -3792765295481239223L;

    private PositionType position = PositionType.ALL;
    private int equipmentType = 0;
    private int matchesCount = 0;
    private int teamValue = 0;


    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * The parent's getFullName reads this count to build the reward label.
     */
    public int getMatchesCount() {
        return matchesCount;
    }

    public void setMatchesCount(int matchesCount) {
        this.matchesCount = matchesCount;
    }

    public PositionType getPosition() {
        return position;
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public int getTeamValue() {
        return this.teamValue;
    }

    public void setTeamValue(int team_value) {
        this.teamValue = team_value;
    }
}
