/*
 * A serializable map from each option tactic type to its option tactic, adding nothing to HashMap
 * beyond a fixed serial version.
 */
package com.fennenex.core.league.tacticsdetails.model;

import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;

import java.io.Serializable;
import java.util.HashMap;

public class ChallengeTactics extends HashMap<OptionTacticType, OptionTactic>
        implements Serializable
{
    private static final long serialVersionUID = -2355100188435055313L;
}
