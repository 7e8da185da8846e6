/*
 * Pager adapter that hands page fragments, the page count and tab titles to the live-match
 * factory, converting each position into a page type.
 */
package com.fennenex.core.livematch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 Adaptador para las páginas del partido en vivo
 */
class LiveMatchAdapter extends FragmentPagerAdapter
{
    private LiveMatchAdapterFragmentFactory factory;

    LiveMatchAdapter(FragmentManager fm , LiveMatchAdapterFragmentFactory factory)
    {
        super(fm);
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A position with no matching type becomes LIVE. Repeated calls for the same type return
        // the factory's cached fragment.
        return factory.obtainFragment(LiveMatchViewPagerType.getType(position));
    }

    @Override
    public int getCount()
    {
        return factory.getPagesCount();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return factory.getTabTitle(position);
    }
}
