/*
 * Creates line-up fragments for the live match and supplies their localized section title.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMLineUpFragmentFactory implements BaseFragmentFactory<LiveMatch> {
    @Override
    public CommonFragment create(LiveMatch... liveMatch) {
        // Only the first match argument is used.
        return LMLineUpFragment.newInstance(liveMatch[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("seccion", "alineacion");
    }
}
