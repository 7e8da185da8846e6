/*
 * Looks up the live-match pager and its tab indicator once from the inflated layout so the
 * fragment can reuse them.
 */
package com.fennenex.core.livematch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fennenex.core.R;
import com.google.android.material.tabs.TabLayout;

class LiveMatchViewHolder
{
    ViewPager viewPager;
    TabLayout tabLayout;

    LiveMatchViewHolder(View view)
    {
        this.viewPager = view.findViewById(R.id.live_match_viewpager);
        this.tabLayout = view.findViewById(R.id.live_match_tab_indicator);
    }
}
