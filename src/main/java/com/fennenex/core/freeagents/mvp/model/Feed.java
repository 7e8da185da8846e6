package com.fennenex.core.freeagents.mvp.model;

/**
 * One auction result of the free agents ticker ("feed_subastas"): who won which player, for how
 * much and how long ago.
 */
public class Feed {
    /**
     * Plain holder: the numbers stay 0 and playerName and rival stay null until their setters are
     * called.
     */
    private int timer;
    private int type;
    private int amount;
    private String playerName;
    private Rival rival;

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public Rival getRival() {
        return rival;
    }

    public void setRival(Rival rival) {
        this.rival = rival;
    }
}
