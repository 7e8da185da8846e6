/*
 * Maps each tactic option type and its numeric choice to a localized label for display. The
 * constructor captures the user's division and planet and builds every label once through
 * obtainTexts, so an instance keeps the labels it was built with. getSelectedOptionTacticText uses
 * the lock state and the constructor flag to choose between the selected label, a no-tactic label
 * and an empty string. getOptionTacticTextsAsLists returns all labels of one type in choice order.
 */
package com.fennenex.core.spy.spyreport.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionTacticText {

    /**
     * Per type, maps a choice value to its label; choices are keyed from 1, e.g. PASS with choice
     * 2 gives the pass_type_larges label.
     */
    private Map<OptionTacticType, SparseArray<String>> texts;
    /**
     * When false, no selection label is shown; an unlocked option shows the no-tactic label
     * instead.
     */
    private boolean hasUserSelectedTactic;

    private int userDivision;
    private int planetId;

    public OptionTacticText(boolean hasUserSelectedTactic) {
        userDivision = LeaguesInfo.getInstance().getUserDivision();
        // Read once here; a change of user or division after construction does not affect the lock
        // checks of this instance.
        planetId = UserManager.getInstance().getUser().getPlanetId();
        this.hasUserSelectedTactic = hasUserSelectedTactic;

        texts = obtainTexts();
    }

    /**
     * Returns empty text when the option is locked and unavailable for the stored division and
     * planet, or when the type has no labels. Otherwise, with a selected tactic, it returns the
     * label for optionTactic.getSelected(), or empty text if that value has no label (e.g. 0 or 4
     * for ATTACK). Without a selected tactic, an unlocked option gets the no-tactic label and a
     * locked one gets empty text.
     */
    public String getSelectedOptionTacticText(OptionTacticType type, OptionTactic optionTactic){
        boolean isOptionTacticActive = hasUserSelectedTactic;
        boolean isLockedAndUnavailable = optionTactic.isLockedAndUnavailable(userDivision, planetId);

        String text;
        if(isLockedAndUnavailable){
            text = "";
        }else{
            if(texts.containsKey(type)){
                if(isOptionTacticActive){
                    String currentTactic = texts.get(type).get(optionTactic.getSelected());
                    // SparseArray.get returns null for an unknown key, so both a null and an empty
                    // label become the empty string.
                    text = !TextUtils.isEmpty(currentTactic) ? currentTactic : "";
                }else{
                    if(!optionTactic.isLocked()){
                        text = Lang.get("tactic", "no_tactic");
                    }else{
                        text = "";
                    }
                }
            }else{
                text = "";
            }
        }
        return text;
    }

    /**
     * Only the ten types registered in obtainTexts have entries. SparseArray keeps its keys
     * sorted, so the list follows choice order 1, 2, 3 whatever the insertion order.
     */
    public List<String> getOptionTacticTextsAsLists(OptionTacticType type){
        List<String> optionTacticTextsList = new ArrayList<>();
        SparseArray<String> optionTacticTexts = texts.get(type);

        for(int i = 0; i < optionTacticTexts.size(); i++){
            optionTacticTextsList.add(optionTacticTexts.get(optionTacticTexts.keyAt(i)));
        }

        return optionTacticTextsList;
    }

    /**
     * The keys must match the values optionTactic.getSelected() returns. Two-valued types
     * (counterattack, star, offside, star defense) use keys 1 and 2, and the rest use 1 to 3.
     */
    private Map<OptionTacticType, SparseArray<String>> obtainTexts() {
        Map<OptionTacticType, SparseArray<String>> texts = new HashMap<>();

        texts.put(OptionTacticType.ATTACK, obtainAttackTexts());
        texts.put(OptionTacticType.PASS, obtainPassTexts());
        texts.put(OptionTacticType.COUNTERATTACK, obtainCounterAttackTexts());
        texts.put(OptionTacticType.STAR, obtainStarTexts());
        texts.put(OptionTacticType.LINES_DISTANCES, obtainLinesDistancesTexts());
        texts.put(OptionTacticType.MARKING, obtainMarkingTexts());
        texts.put(OptionTacticType.TACKLE, obtainTackleTexts());
        texts.put(OptionTacticType.OFFSIDE, obtainOffsideTexts());
        texts.put(OptionTacticType.STAR_DEFENSE, obtainStarDefenseTexts());
        texts.put(OptionTacticType.PRESSURE, obtainPressureTexts());

        return texts;
    }

    private SparseArray<String> obtainPressureTexts() {
        SparseArray<String> texts = new SparseArray<>();

        // The keys, not the insertion order, set the list order: 1 high, 2 normal, 3 wait.
        texts.put(1, Lang.get("tactic", "pressure_type_high"));
        texts.put(2, Lang.get("tactic", "pressure_type_normal"));
        texts.put(3, Lang.get("tactic", "pressure_type_wait"));

        return texts;
    }

    private SparseArray<String> obtainStarDefenseTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("comun", "si"));
        texts.put(2, Lang.get("comun", "no"));

        return texts;
    }

    private SparseArray<String> obtainOffsideTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("comun", "si"));
        texts.put(2, Lang.get("comun", "no"));

        return texts;
    }

    private SparseArray<String> obtainTackleTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("tactic", "tackle_type_hard"));
        texts.put(2, Lang.get("tactic", "tackle_type_soft"));
        texts.put(3, Lang.get("tactic", "tackle_type_normal"));

        return texts;
    }

    private SparseArray<String> obtainMarkingTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("tactic", "marking_type_zonal"));
        texts.put(2, Lang.get("tactic", "marking_type_individual"));
        texts.put(3, Lang.get("tactic", "marking_type_normal"));

        return texts;
    }

    private SparseArray<String> obtainLinesDistancesTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("tactic", "lines_distances_type_wide"));
        texts.put(2, Lang.get("tactic", "lines_distances_type_normal"));
        texts.put(3, Lang.get("tactic", "lines_distances_type_narrow"));

        return texts;
    }

    private SparseArray<String> obtainStarTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("comun", "si"));
        texts.put(2, Lang.get("comun", "no"));

        return texts;
    }

    private SparseArray<String> obtainCounterAttackTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("comun", "si"));
        texts.put(2, Lang.get("comun", "no"));

        return texts;
    }

    private SparseArray<String> obtainPassTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("tactic", "pass_type_shorts"));
        texts.put(2, Lang.get("tactic", "pass_type_larges"));
        texts.put(3, Lang.get("tactic", "pass_type_mixed"));

        return texts;
    }

    private SparseArray<String> obtainAttackTexts() {
        SparseArray<String> texts = new SparseArray<>();

        texts.put(1, Lang.get("tactic", "attack_type_sides"));
        texts.put(2, Lang.get("tactic", "attack_type_center"));
        texts.put(3, Lang.get("tactic", "attack_type_balanced"));

        return texts;
    }
}
