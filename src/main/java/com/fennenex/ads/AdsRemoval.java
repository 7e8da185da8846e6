/*
 * Strips reward ads after the user becomes premium. It disables the desktop free coins button and
 * the capped ads through AdsCappingManager. It then filters the free cash, coins and energy lists
 * held by the AdsManagerSingleton instance in place and finally posts OnUserHasBecomePremium on
 * the default EventBus. Each filter keeps only UNKNOWN entries, which AdsManager.newInstance
 * already removes, so lists built by it end up empty.
 */
package com.fennenex.ads;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.FreeCashItemEntity;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes all ads once the user has become premium
 */
public class AdsRemoval {
    public void removeAllAds() {
        AdsManager adsManager = AdsManagerSingleton.getInstance();

        adsManager.getDesktopFreeCoinsButton()
                .setEnabled(false);

        /// Disable all the Ads from the capping list
        AdsCappingManager.getInstance().disableAds();

        removeFreeCashAds();
        removeFreeCoinsAds();
        removeFreeEnergyAds();

        // Notify listeners that the user has become premium.
        EventBus.getDefault().post(new OnUserHasBecomePremium());
    }

    private void removeFreeEnergyAds() {
        List<FreeEnergyItemEntity> freeEnergy = AdsManagerSingleton.getInstance().getFreeEnergy();
        List<FreeEnergyItemEntity> acceptedEnergyAds = new ArrayList<>();

        // Only UNKNOWN entries survive; every other type falls to the default branch and is
        // dropped.
        for (FreeEnergyItemEntity freeEnergyItemEntity : freeEnergy) {
            switch (freeEnergyItemEntity.getType()) {
                case UNKNOWN:
                    acceptedEnergyAds.add(freeEnergyItemEntity);
                    break;
                default:
                    break;
            }
        }

        // The shared list is cleared and refilled rather than replaced, because AdsManager has no
        // setter and every holder of this list must see the change.
        freeEnergy.clear();
        freeEnergy.addAll(acceptedEnergyAds);
    }

    private void removeFreeCoinsAds() {
        List<FreeCoinsItemEntity> freeCoins = AdsManagerSingleton.getInstance().getFreeCoins();
        List<FreeCoinsItemEntity> acceptedCoinsAds = new ArrayList<>();

        for (FreeCoinsItemEntity freeCoinsItem : freeCoins) {
            switch (freeCoinsItem.getType()) {
                case UNKNOWN:
                    acceptedCoinsAds.add(freeCoinsItem);
                    break;
                default:
                    break;
            }
        }

        freeCoins.clear();
        freeCoins.addAll(acceptedCoinsAds);
    }

    private void removeFreeCashAds() {
        List<FreeCashItemEntity> freeCash = AdsManagerSingleton.getInstance().getFreeCash();
        List<FreeCashItemEntity> acceptedCashAds = new ArrayList<>();

        for (FreeCashItemEntity freeCashItem : freeCash) {
            switch (freeCashItem.getType()) {
                case UNKNOWN:
                    acceptedCashAds.add(freeCashItem);
                    break;
                default:
                    break;
            }
        }

        freeCash.clear();
        freeCash.addAll(acceptedCashAds);
    }

    /**
     * Carries no data; subscribers react to the event class alone.
     */
    public static class OnUserHasBecomePremium { }
}
