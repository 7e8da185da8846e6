/*
 * Tactics state built by Gson from the "League" part of the server response and also written to
 * the local cache through Java serialization. It holds the attack and defense options keyed by
 * OptionTacticType, the timing Threshold, and whether a tactic has been selected.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LeagueTactics implements Serializable {
    @Expose
    @SerializedName("has_selected_tactic")
    private boolean hasSelectedTactic;
    @Expose
    @SerializedName("attack")
    private Map<OptionTacticType, OptionTactic> attackOptions;
    @Expose
    @SerializedName("defense")
    private Map<OptionTacticType, OptionTactic> defenseOptions;
    @Expose
    @SerializedName("threshold")
    private Threshold threshold;

    /**
     * Cached blobs are read with this UID. Changing it, or changing the class shape incompatibly,
     * makes old blobs fail to load, and the tactics are then fetched again.
     */
    private static final long serialVersionUID = -181921303418220326L;

    public LeagueTactics(){}

    public Map<OptionTacticType, OptionTactic> getAttackOptions() {
        return attackOptions;
    }

    public Map<OptionTacticType, OptionTactic> getDefenseOptions() {
        return defenseOptions;
    }

    public Threshold getThreshold() {
        return threshold;
    }

    public boolean hasSelectedTactic() {
        return hasSelectedTactic;
    }

    /**
     * Only the in-memory object changes here. The cache keeps its earlier bytes until
     * saveLeagueTactics runs again.
     */
    public void setSelectedTactic(boolean selectedTactic) {
        hasSelectedTactic = selectedTactic;
    }
}
