/*
 * Keeps one shared holder for the latest LeagueData handed to refreshInfo and answers the banner's
 * questions about it: countdowns, round progress, the user's current and previous match, ranking,
 * rewards and last-season results. Availability comes from Config and the user's level, not from
 * the stored data. Most getters read leagueData without a null check, so refreshInfo must run
 * first; only hasLeagueInfo and getUserDivision handle the empty case. isPrimeTime depends on a
 * timestamp that callers set from outside.
 */
package com.fennenex.view.leaguebanner.model;

import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.LeagueReward;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import java.util.List;
import java.util.Map;

public class LeaguesInfo {

    private static LeaguesInfo instance;

    private LeagueData leagueData;
    private long lastProcessedTimestamp = 0L;

    private LeaguesInfo(){}

    /**
     * The instance is created on the first call and then reused. After reset, the next call builds
     * a fresh object with no league data.
     */
    public static LeaguesInfo getInstance() {
        if(instance == null){
            instance = new LeaguesInfo();
        }
        return instance;
    }

    public boolean isLeaguesAvailable() {
        boolean levelEnough = UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_ligas;
        return Config.config_ligas_abiertas && levelEnough;
    }

    public boolean hasLeagueInfo() {
        return leagueData != null;
    }

    /**
     * isFinished is checked before the round countdown, so a user who has no rounds left gets the
     * time to the next season instead.
     */
    public int getCountdown(){
        if(isUserTakingPart() && !isFinished()){
            return leagueData.getSecsToPlayRound();
        }
        else{
            return leagueData.getSecsToNextSeason();
        }
    }

    public int getWarmingUpCountdown(){
        // Adds 20 seconds to the raw round countdown and clamps the result at zero. For example,
        // raw 5 gives 25, and raw -30 gives -10, which becomes 0.
        int secs = leagueData.getSecsToPlayRoundRaw() + 20;
        return secs < 0 ? 0 : secs;
    }

    public int getNextSeasonCountdown(){
        return leagueData.getSecsToNextSeason();
    }

    public boolean isFinished(){
        if(!hasRounds()){
            return true;
        }

        int nextRound = getNextRound();
        int totalRounds = leagueData.getRounds().size();
        // The season counts as finished when the next round falls outside 0..totalRounds. With 10
        // rounds, a next round of 11 or -1 means finished, while 10 does not. A data set with no
        // rounds at all also counts as finished.
        return !(nextRound >= 0 && nextRound <= totalRounds);
    }

    public int getRoundsCount(){
        if(!hasRounds()){
            return 0;
        }
        else{
            return leagueData.getRounds().size();
        }
    }

    public Map<Integer, Map<Integer, LeagueMatch>> getRounds() {
        return leagueData.getRounds();
    }

    public boolean isUserTakingPart(){
        int queuePosition = leagueData.getQueuePosition();
        // queue positions 1 and 3 mean the user is not playing this season
        return queuePosition != 1 && queuePosition != 3;
    }

    public int getNextRound(){
        return leagueData.getNextRound();
    }

    public void refreshInfo(LeagueData leagueData) {
        this.leagueData = leagueData;
    }

    public String getSeasonId(){
        return leagueData.getSeasonId();
    }

    public LeagueMatch getNextMatch() {
        return getNextMatch(leagueData.getNextRound());
    }

    /**
     * Clamps the requested round into 1..roundCount, so 0 becomes 1 and 12 becomes 10 when there
     * are 10 rounds. It then scans that round's matches and returns the first one whose home or
     * away user id equals the logged-in user's id, or null if none does.
     */
    public LeagueMatch getNextMatch(int desiredRound) {
        int round = desiredRound;
        if(round <= 0) round = 1;
        else if(round > leagueData.getRounds().size()) round = leagueData.getRounds().size();

        Map<Integer, LeagueMatch> rounds = leagueData.getRounds().get(round);
        for(Integer key : rounds.keySet()) {
            LeagueMatch match = rounds.get(key);
            boolean homeTeamUser = match.getHomeUser().getId() == UserManager.getInstance().getUser().getId();
            boolean awayTeamUser = match.getAwayUser().getId() == UserManager.getInstance().getUser().getId();

            if(homeTeamUser || awayTeamUser) {
                return match;
            }
        }
        return null;
    }

    public LeagueMatch getLastMatch() {
        // Looks up the round before the next one. When the next round is 1, the clamp turns 0 into
        // 1, so this returns the same match as getNextMatch.
        return getNextMatch(leagueData.getNextRound() - 1);
    }

    public boolean hasRounds() {
        return leagueData.getRounds() != null && leagueData.getRounds().size() > 0;
    }

    public boolean hasRanking() {
        return leagueData.getRanking() != null && leagueData.getRanking().size() > 0;
    }

    /**
     * Returns the 1-based index of the user in the ranking list, so the first entry gives 1.
     * Returns 0 when the id is absent.
     */
    public int getPlayerPosition(int userId) {
        List<UserRank> ranking = leagueData.getRanking();
        for(int i=0; i<ranking.size(); i++) {
            if(ranking.get(i).getId() == userId) {
                return i+1;
            }
        }
        return 0;
    }

    public int getUserDivision() {
        // Returns -1 when refreshInfo has never supplied data, so it can be called before league
        // info arrives.
        if(leagueData == null)
            return -1;

        return leagueData.getDivision();
    }

    public int getUserPosition(){
        return leagueData.getPosition();
    }

    public boolean hasAwards() {
        return leagueData.getRewards() != null && leagueData.getRewards().size() > 0;
    }

    public void reset(){
        instance = null;
    }

    public List<UserRank> getRanking() {
        return leagueData.getRanking();
    }

    public List<LeagueReward> getRewards() {
        return leagueData.getRewards();
    }

    public boolean isLocalUser() {
        // Reads the next match through getInstance rather than this, and returns true when the
        // local user is that match's home team.
        return isLocalUser(getInstance().getNextMatch());
    }

    public boolean isLocalUser(LeagueMatch match) {
        int userId = UserManager.getInstance().getUser().getId();
        return match.getHomeUser().getId() == userId;
    }

    public LastSeasonInfo getLastSeasonInfo() {
        return leagueData.getLastSeasonInfo();
    }

    public boolean isPreMatch() {
        boolean isFirstRound = getNextRound() == 1;
        // The match counts as pre-match when this is the first round or when the seconds left to
        // play are within the configured live warm-up time.
        boolean inPlayTime = leagueData.getSecsToPlayRound() <= Config.config_league_live_warmup_time;

        return isFirstRound || inPlayTime;
    }

    public void setLastProcessedTimestamp(long lastProcessedTimestamp) {
        this.lastProcessedTimestamp = lastProcessedTimestamp;
    }

    public boolean isPrimeTime(){
        // Both values are in epoch seconds. With an enabled time of 3600 and a last process 1000 s
        // ago, the result is true. With the default timestamp of 0, the difference is the whole
        // epoch time, so the result is false.
        long now = System.currentTimeMillis() / 1000;
        return now - lastProcessedTimestamp < Config.config_league_live_enabled_time;
    }

    public boolean isLive(){
        return false;
    }
}
