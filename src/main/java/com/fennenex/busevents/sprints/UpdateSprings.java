/*
 * Stateless message object with no fields; its class alone carries the meaning.
 */
package com.fennenex.busevents.sprints;

public class UpdateSprings
{
    public UpdateSprings(){}
}
