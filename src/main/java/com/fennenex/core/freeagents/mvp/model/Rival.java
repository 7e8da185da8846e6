/*
 * Plain holder for a rival manager's id, server, name and franchise id, each with a matching
 * getter and setter. The two string fields start as null.
 */
package com.fennenex.core.freeagents.mvp.model;

/**
 * The manager named in a free agents feed entry.
 */
public class Rival {
    private int id;
    private String server;
    private String name;
    private int franchiseId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public void setFranchiseId(int franchiseId) {
        this.franchiseId = franchiseId;
    }
}
