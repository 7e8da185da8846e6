/*
 * Kinds of "more" menu entries; clicks are dispatched on these values.
 */
package com.fennenex.core.more.model;

public enum MoreItemType {
    LEADERBOARD, TEAM_FILE, FANTASY_POINTS, FANS, MY_ACCOUNT, MESSAGES, NEWSPAPER, SETTINGS, HELP, SUPPORT, ACHIEVEMENTS
}
