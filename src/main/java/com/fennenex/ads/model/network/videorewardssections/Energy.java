/*
 * Holds an energy reward section's settings, copied once from an EnergyEntity by newInstance and
 * exposed only through getters; a null entity leaves it disabled with a zero cap and zero extra
 * energy.
 */
package com.fennenex.ads.model.network.videorewardssections;

import com.fennenex.ads.model.entities.videorewardssections.EnergyEntity;

public class Energy {
    private boolean isEnabled = false;
    private int dailyCap = 0;
    private int extraEnergy = 0;

    private Energy() {
        // No utilizar
    }

    public static Energy newInstance(EnergyEntity energyEntity) {
        final Energy energy = new Energy();
        // Skipping the copy on null keeps the field defaults instead of throwing.
        if (energyEntity != null) {
            energy.isEnabled = energyEntity.isEnabled();
            energy.dailyCap = energyEntity.getDailyCap();
            energy.extraEnergy = energyEntity.getExtraEnergy();
        }
        return energy;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public int getExtraEnergy() {
        return extraEnergy;
    }
}
