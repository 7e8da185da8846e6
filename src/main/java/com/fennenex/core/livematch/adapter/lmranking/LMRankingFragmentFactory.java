/*
 * Builds the ranking tab's fragment from the first LiveMatch argument and supplies its localized
 * title; calling create with no arguments throws ArrayIndexOutOfBoundsException.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMRankingFragmentFactory implements BaseFragmentFactory<LiveMatch> {
    @Override
    public CommonFragment create(LiveMatch... args) {
        return LMRankingFragment.newInstance(args[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("seccion", "ranking");
    }
}
