/*
 * Gathers the ad network configs and the three free-reward item lists (coins, energy, cash) into
 * one object. The constructor is private, so instances come from newInstance, which builds each
 * config from the matching part of an AdEntity, or from null when no entity is given. It then
 * copies each item list without its UNKNOWN entries and sorts it with that type's
 * ItemPositionComparator. The getters return the stored objects themselves, so AdsRemoval, for
 * example, empties the lists held here in place.
 */
package com.fennenex.ads;

import com.fennenex.ads.model.BannerConfig;
import com.fennenex.ads.model.entities.AdEntity;
import com.fennenex.ads.model.entities.FreeCashItemEntity;
import com.fennenex.ads.model.entities.FreeCashType;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeCoinsType;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.ads.model.network.AdmobConfig;
import com.fennenex.ads.model.network.AppodealConfig;
import com.fennenex.ads.model.network.ChartboostConfig;
import com.fennenex.ads.model.network.DesktopFreeCoinsButton;
import com.fennenex.ads.model.network.MobusiConfig;
import com.fennenex.ads.model.network.OguryConfig;
import com.fennenex.ads.model.network.SupersonicConfig;
import com.fennenex.ads.model.network.TapjoyConfig;
import com.fennenex.ads.model.network.VideoRewards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AdsManager is the model that holds all ad-related data.
 * Can only be constructed from a builder, the {@link AdEntity} entity.
 * AdsManager is used by {@link com.fennenex.ads.model.AdsManagerSingleton} to hold all data needed for ads rules
 * FIXME: Instead of returning entities, return copies of it to avoid encapsulation errors
 */
public class AdsManager
{

    /// Configuration
    private BannerConfig bannerConfig;
    private AdmobConfig admobConfig;
    private ChartboostConfig chartboostConfig;
    private SupersonicConfig supersonicConfig;
    private TapjoyConfig tapjoyConfig;
    private DesktopFreeCoinsButton desktopFreeCoinsButton;
    private MobusiConfig mobusiConfig;
    private AppodealConfig appodealConfig;
    private VideoRewards videoRewards;
    private OguryConfig oguryConfig;

    /// Item entities
    private List<FreeCoinsItemEntity> freeCoins;
    private List<FreeEnergyItemEntity> freeEnergy;
    private List<FreeCashItemEntity> freeCash;

    /**
     * Fills every field so no getter returns null; newInstance then replaces each one.
     */
    private AdsManager() {
        /// Config
        bannerConfig = BannerConfig.newInstance(null);
        admobConfig = AdmobConfig.newInstance(null);
        chartboostConfig = ChartboostConfig.newInstance(null);
        supersonicConfig = SupersonicConfig.newInstance(null);
        tapjoyConfig = TapjoyConfig.newInstance(null);
        desktopFreeCoinsButton = DesktopFreeCoinsButton.newInstance(null);
        mobusiConfig = MobusiConfig.newInstance(null);
        appodealConfig = AppodealConfig.newInstance(null);
        videoRewards = VideoRewards.newInstance(null);
        oguryConfig = OguryConfig.newInstance(null);

        /// Items
        freeCoins = new ArrayList<>();
        freeEnergy = new ArrayList<>();
        freeCash = new ArrayList<>();
    }

    /**
     *
     * @param adEntity may be null; every config then gets its default values.
     * @return An initialized AdsManager, with default values when they aren't overwritten by passed entity
     */
    public static AdsManager newInstance(AdEntity adEntity) {
        AdsManager adsManager = new AdsManager();
        
        /// Config
        adsManager.admobConfig = AdmobConfig.newInstance(adEntity == null ? null : adEntity.getAdmobEntity());
        // The banner config is built from the entity's banner occurrence data.
        adsManager.bannerConfig = BannerConfig.newInstance(adEntity == null ? null : adEntity.getBannersOcurrency());
        adsManager.chartboostConfig = ChartboostConfig.newInstance(adEntity == null ? null : adEntity.getChartboostEntity());
        adsManager.supersonicConfig = SupersonicConfig.newInstance(adEntity == null ? null : adEntity.getSupersonicEntity());
        adsManager.tapjoyConfig = TapjoyConfig.newInstance(adEntity == null ? null : adEntity.getTapjoyEntity());
        adsManager.desktopFreeCoinsButton = DesktopFreeCoinsButton.newInstance(adEntity == null ? null : adEntity.getDesktopFreeCoinsButtonEntity());
        adsManager.mobusiConfig = MobusiConfig.newInstance(adEntity == null ? null : adEntity.getMobusiEntity());
        adsManager.appodealConfig = AppodealConfig.newInstance(adEntity == null ? null : adEntity.getAppodealEntity());
        adsManager.videoRewards = VideoRewards.newInstance(adEntity == null ? null : adEntity.getVideoRewardsEntity());
        adsManager.oguryConfig = OguryConfig.newInstance(adEntity == null ? null : adEntity.getOguryEntity());

        
        /// Items, without the UNKNOWN types, sorted by position

        /// Free coins positions ---------------------------------------------
        List<FreeCoinsItemEntity> tempFreeCoinsList = new ArrayList<>();
        // With no entity the list stays empty instead of holding defaults.
        if (adEntity != null) {
            for (FreeCoinsItemEntity freeCoinsItemEntity : adEntity.getFreeCoins()) {
                // UNKNOWN entries are dropped, e.g. items typed A, UNKNOWN, B leave a list of A
                // and B.
                if (freeCoinsItemEntity.getType() != FreeCoinsType.UNKNOWN) {
                    tempFreeCoinsList.add(freeCoinsItemEntity);
                }
            }
        }
        // The field holds the same list object that is sorted on the next line, so it receives the
        // sorted order.
        adsManager.freeCoins = tempFreeCoinsList;
        Collections.sort(tempFreeCoinsList, new FreeCoinsItemEntity.ItemPositionComparator());

        /// Free energy positions --------------------------------------------
        List<FreeEnergyItemEntity> tempFreeEnergyList = new ArrayList<>();
        if (adEntity != null) {
            for (FreeEnergyItemEntity freeEnergyItemEntity : adEntity.getFreeEnergy()) {
                if (freeEnergyItemEntity.getType() != FreeEnergyType.UNKNOWN) {
                    tempFreeEnergyList.add(freeEnergyItemEntity);
                }
            }
        }
        adsManager.freeEnergy = tempFreeEnergyList;
        // Sorted with the energy type's own comparator, in the same way as the coins list.
        Collections.sort(tempFreeEnergyList, new FreeEnergyItemEntity.ItemPositionComparator());

        /// Free cash positions ----------------------------------------------
        List<FreeCashItemEntity> tempFreeCashList = new ArrayList<>();
        if (adEntity != null) {
            for (FreeCashItemEntity item : adEntity.getFreeCash()) {
                if (item.getType() != FreeCashType.UNKNOWN) {
                    tempFreeCashList.add(item);
                }
            }
        }
        adsManager.freeCash = tempFreeCashList;
        // Sorted with the cash type's own comparator, in the same way as the coins list.
        Collections.sort(tempFreeCashList, new FreeCashItemEntity.ItemPositionComparator());

        return adsManager;
    }

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public AdmobConfig getAdmobConfig() {
        return admobConfig;
    }

    public ChartboostConfig getChartboostConfig() {
        return chartboostConfig;
    }

    public SupersonicConfig getSupersonicConfig() {
        return supersonicConfig;
    }

    /** @return ordered ad list */
    public List<FreeCoinsItemEntity> getFreeCoins() {
        // Returns the stored list itself, not a copy, so changes made by callers change the list
        // held here.
        return freeCoins;
    }

    public List<FreeEnergyItemEntity> getFreeEnergy() {
        return freeEnergy;
    }

    public List<FreeCashItemEntity> getFreeCash() {  return freeCash; }

    public TapjoyConfig getTapjoyConfig() {
        return tapjoyConfig;
    }

    public DesktopFreeCoinsButton getDesktopFreeCoinsButton() {
        return desktopFreeCoinsButton;
    }

    public MobusiConfig getMobusiConfig() {
        return mobusiConfig;
    }

    public VideoRewards getVideoRewards() {
        return videoRewards;
    }

    public AppodealConfig getAppodealConfig() {
        return appodealConfig;
    }

    public OguryConfig getOguryConfig() {
        return oguryConfig;
    }

}
