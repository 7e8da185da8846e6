/*
 * ServerResponse type with no fields of its own, used as the Gson target for both level-up
 * replies.
 */
package com.fennenex.core.improve.model;

import com.fennenex.connect.ServerResponse;

import java.io.Serializable;

public class PlayerLevelUpEntity
        extends ServerResponse
        implements Serializable
{
    private static final long serialVersionUID = -1485854478783049867L;
}
