/*
 * Two mission kinds: a normal mission and a tournament.
 */
package com.fennenex.tools;

public enum MissionTypes
{
    TYPE_NORMAL,
    TYPE_TOURNAMENT
}
