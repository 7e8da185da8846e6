/*
 * Stateless message object with no fields, so a receiver can tell it apart only by its type.
 */
package com.fennenex.busevents.leagues;

public class OnLiveMatchSeen
{
    public OnLiveMatchSeen(){}
}
