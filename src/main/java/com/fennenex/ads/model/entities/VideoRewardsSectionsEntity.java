/*
 * Groups the per-section settings found under "video_rewards" "sections". Each field is bound by
 * @SerializedName to one JSON key and read into its own class from the videorewardssections
 * package. The class has no setters and no initializers. A section whose key is missing from the
 * JSON stays null, so callers must null-check each getter's result before using it. The getters
 * return the parsed objects themselves, so changes made through them are seen by every later
 * caller.
 */
package com.fennenex.ads.model.entities;

import com.fennenex.ads.model.entities.videorewardssections.DailyBonusEntity;
import com.fennenex.ads.model.entities.videorewardssections.EnergyEntity;
import com.fennenex.ads.model.entities.videorewardssections.FreeCashEntity;
import com.fennenex.ads.model.entities.videorewardssections.FreeCoinsEntity;
import com.fennenex.ads.model.entities.videorewardssections.JobsAccelEntity;
import com.fennenex.ads.model.entities.videorewardssections.JobsEntity;
import com.fennenex.ads.model.entities.videorewardssections.LevelUpEntity;
import com.fennenex.ads.model.entities.videorewardssections.MatchesEntity;
import com.fennenex.ads.model.entities.videorewardssections.PlayerLevelUpEntity;
import com.fennenex.ads.model.entities.videorewardssections.SummerBoosterEntity;
import com.fennenex.ads.model.entities.videorewardssections.TournamentsEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoRewardsSectionsEntity {

    /**
     * Keys in this class are snake_case except "playerLevelUp". A key is bound only when it
     * appears in the JSON with exactly this spelling and case.
     */
    @Expose
    @SerializedName("level_up")
    private LevelUpEntity levelUpEntity;

    @Expose
    @SerializedName("daily_bonus")
    private DailyBonusEntity dailyBonusEntity;

    @Expose
    @SerializedName("jobs")
    private JobsEntity jobsEntity;

    @Expose
    @SerializedName("jobs_accel")
    private JobsAccelEntity jobsAccelEntity;

    @Expose
    @SerializedName("matches")
    private MatchesEntity matchesEntity;

    @Expose
    @SerializedName("energy")
    private EnergyEntity energyEntity;

    @Expose
    @SerializedName("summer_booster")
    private SummerBoosterEntity summerBoosterEntity;

    @Expose
    @SerializedName("free_coins")
    private FreeCoinsEntity freeCoinsEntity;

    /**
     * Uses camelCase, unlike every other key here: a JSON key "player_level_up" would not fill
     * this field.
     */
    @Expose
    @SerializedName("playerLevelUp")
    private PlayerLevelUpEntity playerLevelUpEntity;

    @Expose
    @SerializedName("free_cash")
    private FreeCashEntity freeCashEntity;

    @Expose
    @SerializedName("tournaments")
    private TournamentsEntity tournamentsEntity;


    /**
     * The getters follow a different order from the fields; each one only returns its field, so
     * the order has no effect.
     */
    public SummerBoosterEntity getSummerBoosterEntity() {
        return summerBoosterEntity;
    }

    public FreeCoinsEntity getFreeCoinsEntity() {
        return freeCoinsEntity;
    }

    public DailyBonusEntity getDailyBonusEntity() {
        return dailyBonusEntity;
    }

    public PlayerLevelUpEntity getPlayerLevelUpEntity() {
        return playerLevelUpEntity;
    }

    public EnergyEntity getEnergyEntity() {
        return energyEntity;
    }

    public JobsEntity getJobsEntity() {
        return jobsEntity;
    }

    public TournamentsEntity getTournamentsEntity() {
        return tournamentsEntity;
    }

    public LevelUpEntity getLevelUpEntity() {
        return levelUpEntity;
    }

    public FreeCashEntity getFreeCashEntity() {
        return freeCashEntity;
    }

    public MatchesEntity getMatchesEntity() {
        return matchesEntity;
    }

    public JobsAccelEntity getJobsAccelEntity() {
        return jobsAccelEntity;
    }
}
