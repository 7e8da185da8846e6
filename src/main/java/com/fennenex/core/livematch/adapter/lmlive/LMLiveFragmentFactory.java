/*
 * Builds the live-match fragment from the first LiveMatch passed to create, which throws on an
 * empty array, and gives its localized title through Lang.
 */
package com.fennenex.core.livematch.adapter.lmlive;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.BaseFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.Lang;

public class LMLiveFragmentFactory implements BaseFragmentFactory<LiveMatch> {

    @Override
    public CommonFragment create(LiveMatch... object) {
        return LMLiveFragment.newInstance(object[0]);
    }

    @Override
    public String getTitle() {
        return Lang.get("liga", "live_match");
    }

}
