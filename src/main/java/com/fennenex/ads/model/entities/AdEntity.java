/*
 * Holds the parsed ad and reward configuration. Gson binds each field to the JSON key named in its
 * @SerializedName, and each nested object is read into its own entity class in this package, such
 * as AdmobEntity or VideoRewardsEntity. The class has no setters, so callers only read the parsed
 * values through the getters. Each getter returns the stored reference itself, so a change made to
 * a returned list or map is seen by every later caller.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdEntity {
    @Expose
    @SerializedName("admob")
    private AdmobEntity admobEntity;
    @Expose
    @SerializedName("banners")
    private Map<String, Float> bannersOcurrency;
    /**
     * The JSON key is spelled "charboost" here, so only that exact key fills this field.
     */
    @Expose
    @SerializedName("charboost")
    private ChartboostEntity chartboostEntity;
    @Expose
    @SerializedName("supersonic")
    private SupersonicEntity supersonicEntity;
    /**
     * freeCoins and freeEnergy start as empty lists. If Gson builds the object through this
     * class's default constructor and the JSON lacks their keys, their getters return empty lists.
     * freeCash has no initializer and stays null in that case.
     */
    @Expose
    @SerializedName("coins_gratis")
    private List<FreeCoinsItemEntity> freeCoins = new ArrayList();
    @Expose
    @SerializedName("energia_gratis")
    private List<FreeEnergyItemEntity> freeEnergy = new ArrayList();
    @Expose
    @SerializedName("cash_gratis")
    private List<FreeCashItemEntity> freeCash;
    @Expose
    @SerializedName("tapjoy")
    private TapjoyEntity tapjoyEntity;
    @Expose
    @SerializedName("desktop_free_coins_button")
    private DesktopFreeCoinsButtonEntity desktopFreeCoinsButtonEntity;
    @Expose
    @SerializedName("mobusi")
    private MobusiEntity mobusiEntity;
    @Expose
    @SerializedName("appodeal")
    private AppodealEntity appodealEntity;
    @Expose
    @SerializedName("video_rewards")
    private VideoRewardsEntity videoRewardsEntity;
    @Expose
    @SerializedName("ogury")
    private OguryEntity oguryEntity;

    public AdmobEntity getAdmobEntity() {
        return admobEntity;
    }

    public Map<String, Float> getBannersOcurrency() {
        return bannersOcurrency;
    }

    public ChartboostEntity getChartboostEntity() {
        return chartboostEntity;
    }

    public SupersonicEntity getSupersonicEntity() {
        return supersonicEntity;
    }

    /**
     * Items keep their JSON array order; sort with FreeCoinsItemEntity.ItemPositionComparator to
     * order them by "orden".
     */
    public List<FreeCoinsItemEntity> getFreeCoins() {
        return freeCoins;
    }

    public List<FreeEnergyItemEntity> getFreeEnergy() {
        return freeEnergy;
    }

    public List<FreeCashItemEntity> getFreeCash() {
        return freeCash;
    }

    public TapjoyEntity getTapjoyEntity() {
        return tapjoyEntity;
    }

    public DesktopFreeCoinsButtonEntity getDesktopFreeCoinsButtonEntity() {
        return desktopFreeCoinsButtonEntity;
    }

    public MobusiEntity getMobusiEntity() {
        return mobusiEntity;
    }

    public AppodealEntity getAppodealEntity() {
        return appodealEntity;
    }

    public VideoRewardsEntity getVideoRewardsEntity() {
        return videoRewardsEntity;
    }

    public OguryEntity getOguryEntity() {
        return oguryEntity;
    }
}
