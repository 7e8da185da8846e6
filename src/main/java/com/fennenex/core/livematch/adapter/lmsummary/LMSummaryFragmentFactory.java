/*
 * Builds the summary tab's fragment from the first LiveMatch argument, so create needs at least
 * one argument, and returns a localized title read through Lang.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMSummaryFragmentFactory implements BaseFragmentFactory<LiveMatch> {
    @Override
    public CommonFragment create(LiveMatch... args) {
        return LMSummaryFragment.newInstance(args[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("sprints", "recompensas");
    }
}
