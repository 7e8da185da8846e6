/*
 * Keeps one inflated requirement row and its title and progress text views, looked up once in the
 * constructor, so PlanetInfo's position-based setters write to them directly.
 */
package com.fennenex.core.planetinfo;

import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;

public class PlanetRequirementViewHolder {

    View view;
    TextView tvTitle;
    TextView tvProgress;

    public PlanetRequirementViewHolder(View view) {
        this.view = view;
        Views views = new Views(view);
        this.tvTitle = (TextView) views.get(R.id.planet_info_requirement_tv_title);
        this.tvProgress = (TextView) views.get(R.id.planet_info_requirement_tv_progress);
    }
}
