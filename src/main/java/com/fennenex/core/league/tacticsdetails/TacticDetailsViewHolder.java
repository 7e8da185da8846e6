/*
 * Holds the views of the tactic details layout, each looked up once by id through Views, so the
 * fragment can reach them without searching again. The ten tactic rows are kept in a map keyed by
 * OptionTacticType. Each row bundles its container, name label and TacticProgressBar, which lets
 * the fragment address a row by type alone. Scene A's root, title, description and two images are
 * grouped in SceneA, while scene B is reached through its ScrollView.
 */
package com.fennenex.core.league.tacticsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.league.tacticsdetails.customview.TacticProgressBar;
import com.fennenex.lib.core.Views;

import java.util.HashMap;
import java.util.Map;

class TacticDetailsViewHolder {

    /**
     * Root of the inflated content; the fragment posts its timer on it and uses it as the scene
     * root for its transitions.
     */
    View view;
    TextView tvTitle;
    ImageView ivClose;

    /**
     * Filled in the constructor with exactly ten entries; a type without an entry maps to null.
     */
    Map<OptionTacticType,RowHolder> tacticRows;

    ScrollView svSceneB;

    SceneA sceneA;

    /**
     * Each row's three ids follow the same naming for its tactic, and the row is put under the
     * matching type; pairing an id with the wrong type would show one tactic's data in another's
     * row.
     */
    TacticDetailsViewHolder(View view) {
        this.view = view;
        Views views = new Views(view);
        tvTitle = views.get(R.id.tactic_details_tv_title);
        ivClose = views.get(R.id.iv_close);
        svSceneB = views.get(R.id.tactic_details_sv_scene_b);
        tacticRows = new HashMap<>();
        // One variable is reused for every row; each put stores the new instance before the next
        // assignment replaces it.
        RowHolder rowHolder;
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_attack_layer),
                views.get(R.id.tactic_details_tv_attack_type),
                views.get(R.id.tactic_details_tpb_attack_type));
        tacticRows.put(OptionTacticType.ATTACK, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_pass_layer),
                views.get(R.id.tactic_details_tv_pass_type),
                views.get(R.id.tactic_details_tpb_pass_type));
        tacticRows.put(OptionTacticType.PASS, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_counterattack_layer),
                views.get(R.id.tactic_details_tv_counterattack_type),
                views.get(R.id.tactic_details_tpb_counterattack_type));
        tacticRows.put(OptionTacticType.COUNTERATTACK, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_star_layer),
                views.get(R.id.tactic_details_tv_star_type),
                views.get(R.id.tactic_details_tpb_star_type));
        tacticRows.put(OptionTacticType.STAR, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_lines_distances_layer),
                views.get(R.id.tactic_details_tv_lines_distances_type),
                views.get(R.id.tactic_details_tpb_lines_distances_type));
        tacticRows.put(OptionTacticType.LINES_DISTANCES, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_marking_layer),
                views.get(R.id.tactic_details_tv_marking_type),
                views.get(R.id.tactic_details_tpb_marking_type));
        tacticRows.put(OptionTacticType.MARKING, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_tackle_layer),
                views.get(R.id.tactic_details_tv_tackle_type),
                views.get(R.id.tactic_details_tpb_tackle_type));
        tacticRows.put(OptionTacticType.TACKLE, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_offside_layer),
                views.get(R.id.tactic_details_tv_offside_type),
                views.get(R.id.tactic_details_tpb_offside_type));
        tacticRows.put(OptionTacticType.OFFSIDE, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_star_defense_layer),
                views.get(R.id.tactic_details_tv_star_defense_type),
                views.get(R.id.tactic_details_tpb_star_defense_type));
        tacticRows.put(OptionTacticType.STAR_DEFENSE, rowHolder);
        rowHolder = new RowHolder(views.get(R.id.tactic_details_ll_pressure_layer),
                views.get(R.id.tactic_details_tv_pressure_type),
                views.get(R.id.tactic_details_tpb_pressure_type));
        tacticRows.put(OptionTacticType.PRESSURE, rowHolder);
        // Scene A looks up its views through the same Views wrapper over the same root.
        sceneA = new SceneA(views);
    }

    /**
     * Views of the first scene; its root is the view the fragment hides and slides out.
     */
    class SceneA {
        View view;
        TextView tvTitle, tvDescription;
        ImageView ivEmployee, ivStatus;

        SceneA(Views views) {
            view = views.get(R.id.tactic_details_scene_a_root);
            tvTitle = views.get(R.id.tactic_details_a_tv_title);
            tvDescription = views.get(R.id.tactic_details_a_tv_description);
            ivEmployee = views.get(R.id.tactic_details_a_iv_employee);
            ivStatus = views.get(R.id.tactic_details_a_iv_status);
        }
    }

    /**
     * One tactic row: the container for visibility and background colour, the label for the name,
     * and the bar for progress.
     */
    class RowHolder {
        LinearLayout llTacticLayer;
        TextView tvTacticName;
        TacticProgressBar tacticProgressBar;

        RowHolder(LinearLayout llTacticLayer, TextView tvTacticName,
                  TacticProgressBar tacticProgressBar) {
            this.llTacticLayer = llTacticLayer;
            this.tvTacticName = tvTacticName;
            this.tacticProgressBar = tacticProgressBar;
        }
    }
}
