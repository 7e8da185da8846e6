/*
 * Mutable holder of four int differences for coins, cash, team value and energy, each set
 * independently.
 */
package com.fennenex.busevents.header;

public class OnHeaderAnimationData {

    /**
     * All four start at 0, so a reader can't tell an unset difference from one set to zero.
     */
    private int coinsDiff = 0;
    private int cashDiff = 0;
    private int teamValueDiff = 0;
    private int energyDiff = 0;

    public int getCashDiff() {
        return cashDiff;
    }

    public void setCashDiff(int cashDiff) {
        this.cashDiff = cashDiff;
    }

    public int getCoinsDiff() {
        return coinsDiff;
    }

    public void setCoinsDiff(int coinsDiff) {
        this.coinsDiff = coinsDiff;
    }

    public int getEnergyDiff() {
        return energyDiff;
    }

    public void setEnergyDiff(int energyDiff) {
        this.energyDiff = energyDiff;
    }

    public int getTeamValueDiff() {
        return teamValueDiff;
    }

    public void setTeamValueDiff(int teamValueDiff) {
        this.teamValueDiff = teamValueDiff;
    }

}
