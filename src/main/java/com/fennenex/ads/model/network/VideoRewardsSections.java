/*
 * Collects the eleven per-feature video reward settings, each converted from its matching
 * sub-entity of a VideoRewardsSectionsEntity by that section class's own newInstance factory. Each
 * field is first set to the section's newInstance(null) result by its initializer, and newInstance
 * replaces all of them when it receives a non-null entity. Callers read the sections through plain
 * getters, and nothing here changes a section after construction.
 */
package com.fennenex.ads.model.network;

import com.fennenex.ads.model.entities.VideoRewardsSectionsEntity;
import com.fennenex.ads.model.network.videorewardssections.DailyBonus;
import com.fennenex.ads.model.network.videorewardssections.Energy;
import com.fennenex.ads.model.network.videorewardssections.FreeCash;
import com.fennenex.ads.model.network.videorewardssections.FreeCoins;
import com.fennenex.ads.model.network.videorewardssections.Jobs;
import com.fennenex.ads.model.network.videorewardssections.JobsAccel;
import com.fennenex.ads.model.network.videorewardssections.LevelUp;
import com.fennenex.ads.model.network.videorewardssections.Matches;
import com.fennenex.ads.model.network.videorewardssections.PlayerLevelUp;
import com.fennenex.ads.model.network.videorewardssections.SummerBooster;
import com.fennenex.ads.model.network.videorewardssections.Tournaments;

public class VideoRewardsSections
{
    /**
     * Initializers run on every construction, so with a non-null entity each section is built
     * twice: once from null here and once from its sub-entity below, and the first one is dropped.
     */
    private FreeCoins freeCoins = FreeCoins.newInstance(null);
    private DailyBonus dailyBonus = DailyBonus.newInstance(null);
    private PlayerLevelUp playerLevelUp = PlayerLevelUp.newInstance(null);
    private Energy energy = Energy.newInstance(null);
    private Jobs jobs = Jobs.newInstance(null);
    private Tournaments tournaments = Tournaments.newInstance(null);
    private LevelUp levelUp = LevelUp.newInstance(null);
    private FreeCash freeCash = FreeCash.newInstance(null);
    private Matches matches = Matches.newInstance(null);
    private JobsAccel jobsAccel = JobsAccel.newInstance(null);
    private SummerBooster summerBooster = SummerBooster.newInstance(null);

    private VideoRewardsSections() {}

    /**
     * A null entity keeps the initializer values. Otherwise each section is rebuilt, even when its
     * sub-entity getter returns null, which makes the same newInstance(null) call as the default.
     */
    public static VideoRewardsSections newInstance(VideoRewardsSectionsEntity entity)
    {
        VideoRewardsSections videoRewardsSections = new VideoRewardsSections();
        if (entity == null) {
            return videoRewardsSections;
        }

        // The eleven assignments do not depend on each other, so their order carries no meaning.
        // Adding a section takes a field with its initializer, a line here and a getter.
        videoRewardsSections.freeCoins = FreeCoins.newInstance(entity.getFreeCoinsEntity());
        videoRewardsSections.dailyBonus = DailyBonus.newInstance(entity.getDailyBonusEntity());
        videoRewardsSections.playerLevelUp = PlayerLevelUp.newInstance(entity.getPlayerLevelUpEntity());
        videoRewardsSections.energy = Energy.newInstance(entity.getEnergyEntity());
        videoRewardsSections.jobs = Jobs.newInstance(entity.getJobsEntity());
        videoRewardsSections.tournaments = Tournaments.newInstance(entity.getTournamentsEntity());
        videoRewardsSections.levelUp = LevelUp.newInstance(entity.getLevelUpEntity());
        videoRewardsSections.freeCash = FreeCash.newInstance(entity.getFreeCashEntity());
        videoRewardsSections.matches = Matches.newInstance(entity.getMatchesEntity());
        videoRewardsSections.jobsAccel = JobsAccel.newInstance(entity.getJobsAccelEntity());
        videoRewardsSections.summerBooster = SummerBooster.newInstance(entity.getSummerBoosterEntity());

        return videoRewardsSections;
    }

    /**
     * The getters return the held section objects themselves rather than copies, so every caller
     * sees the same instances.
     */
    public FreeCoins getFreeCoins()
    {
        return freeCoins;
    }

    public DailyBonus getDailyBonus()
    {
        return dailyBonus;
    }

    public PlayerLevelUp getPlayerLevelUp()
    {
        return playerLevelUp;
    }

    public Energy getEnergy()
    {
        return energy;
    }

    public Jobs getJobs()
    {
        return jobs;
    }

    public Tournaments getTournaments()
    {
        return tournaments;
    }

    public LevelUp getLevelUp()
    {
        return levelUp;
    }

    public FreeCash getFreeCash()
    {
        return freeCash;
    }

    public Matches getMatches()
    {
        return matches;
    }

    public JobsAccel getJobsAccel()
    {
        return jobsAccel;
    }

    public SummerBooster getSummerBooster()
    {
        return summerBooster;
    }
}
