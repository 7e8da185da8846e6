package com.fennenex.core.livematch.adapter.lmsummary.model;

/**
 * One row of the live match summary's goal list: the scorer line, its side and the score after it.
 */
public class GoalInfo {
    private boolean isHomeGoal;
    /**
     * Scores are totals after this goal: from 1-0, an away goal gives homeScore 1, awayScore 1 and
     * isHomeGoal false.
     */
    private int homeScore;
    private int awayScore;
    private String message = "";

    public boolean isHomeGoal() {
        return isHomeGoal;
    }

    public void setIsHomeGoal(boolean isHomeGoal) {
        this.isHomeGoal = isHomeGoal;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
