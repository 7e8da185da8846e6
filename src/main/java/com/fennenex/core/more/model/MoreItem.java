package com.fennenex.core.more.model;

/**
 * One row of the More screen: what it opens, its title and its icon.
 */
public class MoreItem {
    private final MoreItemType type;
    /**
     * Holds "" until setTitle, so the title starts out non-null.
     */
    private String title = "";
    /**
     * Holds 0 until setResourceId, and Android treats 0 as no resource.
     */
    private int resourceId;

    public MoreItem(MoreItemType type) {
        this.type = type;
    }

    public MoreItemType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
