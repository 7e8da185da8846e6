/*
 * Maps the numeric sequence id read from JSON to a kind of tutorial sequence. No constant has the
 * value 4 or 14. getSequenceType returns INTRO for any unmatched id, so an unknown id cannot be
 * told apart from 0.
 */
package com.fennenex.core.tutorial.model;

@SuppressWarnings("unused")
public enum SequenceType {
    INTRO(0), DAILY_BONUS(1), MATCHES(2), LINEUP(3), TOURNAMENT(5), FREE_AGENTS(6), IMPROVE_PLAYER(7),
    MISSIONS(8), TRAINING(9), FANS(10), HEAD_COACH(11), SHOP(12), LEAGUE(13), MARKETING_DIRECTOR(15), SPRINTS(16), CLUB_SHOP(17);

    private final int value;
    SequenceType(int value) { this.value = value; }

    public int getValue() {
        return value;
    }

    /**
     * The constants are checked one by one in an order that differs from their declaration. Since
     * their values are distinct, each id matches at most one constant.
     */
    public static SequenceType getSequenceType(int sequence) {
        if(INTRO.value == sequence)
            return INTRO;
        if(DAILY_BONUS.value == sequence)
            return DAILY_BONUS;
        if(MATCHES.value == sequence)
            return MATCHES;
        if(LINEUP.value == sequence)
            return LINEUP;
        if(TOURNAMENT.value == sequence)
            return TOURNAMENT;
        if(FREE_AGENTS.value == sequence)
            return FREE_AGENTS;
        if(IMPROVE_PLAYER.value == sequence)
            return IMPROVE_PLAYER;
        if(MISSIONS.value == sequence)
            return MISSIONS;
        if(TRAINING.value == sequence)
            return TRAINING;
        if(FANS.value == sequence)
            return FANS;
        if(HEAD_COACH.value == sequence)
            return HEAD_COACH;
        if(SHOP.value == sequence)
            return SHOP;
        if(LEAGUE.value == sequence)
            return LEAGUE;
        if(SPRINTS.value == sequence)
            return SPRINTS;
        if(CLUB_SHOP.value == sequence)
            return CLUB_SHOP;
        if(MARKETING_DIRECTOR.value == sequence)
            return MARKETING_DIRECTOR;

        return INTRO;
    }
}
