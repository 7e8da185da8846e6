package com.fennenex.core.leagueselector.model;

/**
 * One row of the league or team selector: the league or team id, its name and its flag or shield.
 */
public class LeagueSelectorItem {
    /**
     * name and imageUrl default to empty strings rather than null; id is 0 until set.
     */
    private int id;
    private String name = "";
    private String imageUrl = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
