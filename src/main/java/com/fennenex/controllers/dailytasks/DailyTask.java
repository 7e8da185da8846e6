/*
 * This is a plain serializable holder, filled and read only through its getters and setters. No
 * method checks or computes anything, so progress can exceed amount, and collected does not depend
 * on progress. ftbLink is serialized along with the task, so writing a task fails unless FTBLink
 * is Serializable too.
 */
package com.fennenex.controllers.dailytasks;

import com.fennenex.model.ftblink.FTBLink;

import java.io.Serializable;

/**
 * One daily task: progress towards an amount, and the reward once it is collected.
 */
public class DailyTask implements Serializable {
    /**
     * With the id fixed, tasks serialized earlier still read back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 6107335012815386466L;

    private int id;
    private int amount;
    private int progress;
    private int reward;
    private boolean collected;
    private String description;
    private String title;
    private FTBLink ftbLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public boolean hasBeenCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FTBLink getFtbLink() {
        return ftbLink;
    }

    public void setFtbLink(FTBLink ftbLink) {
        this.ftbLink = ftbLink;
    }
}
