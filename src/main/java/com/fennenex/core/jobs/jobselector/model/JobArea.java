package com.fennenex.core.jobs.jobselector.model;

import java.io.Serializable;

/**
 * One area of a job: its index (sent as the area id when collecting), the gift it gives, its name
 * and background, and whether the user picked it.
 */
public class JobArea implements Serializable {

    private static final long serialVersionUID = 5092719837650187521L;

    /**
     * Only id and bonus are fixed at construction; name, drawableId and selected can change later.
     */
    private final int id;
    private final BonusData bonus;
    private String name = "";
    private int drawableId;
    /**
     * Starts unselected.
     */
    private boolean selected;

    public JobArea(int id, BonusData bonus) {
        this.id = id;
        this.bonus = bonus;
    }

    public int getId() {
        return id;
    }

    public BonusData getBonus() {
        return bonus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
