/*
 * Match kinds whose string value is sent as the op parameter of a play request.
 */
package com.fennenex.core.matches.model;

/**
 * Allowed play match types
 */
public enum PlayMatchType {

    PLAY_MATCH("playMatch"),
    PLAY_MATCH_TUTORIAL("Tutorial");

    private final String value;

    PlayMatchType(String value) {
        this.value = value;
    }

    /**
     * Unknown or null strings fall back to PLAY_MATCH, while "Tutorial" gives PLAY_MATCH_TUTORIAL.
     */
    public static PlayMatchType getPlayMatchType(String sType) {
        for(PlayMatchType playMatchType : values()) {
            if(playMatchType.getId().equals(sType)) return playMatchType;
        }

        return PLAY_MATCH;
    }

    public String getId() {
        return value;
    }

}
