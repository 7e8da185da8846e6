/*
 * Builds and caches the live-match pages. Each page type has its own fragment factory. The first
 * time a type is requested, obtainFragment creates its page from the match given at construction,
 * then reuses that page until clearCache. Tab titles come from the same per-type factories.
 */
package com.fennenex.core.livematch;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.livematch.adapter.lmlineup.LMLineUpFragmentFactory;
import com.fennenex.core.livematch.adapter.lmlive.LMLiveFragmentFactory;
import com.fennenex.core.livematch.adapter.lmranking.LMRankingFragmentFactory;
import com.fennenex.core.livematch.adapter.lmsummary.LMSummaryFragmentFactory;
import com.fennenex.core.livematch.model.LiveMatch;

import java.util.HashMap;
import java.util.Map;

/**
   Factoría de fragmentos para el adaptador del partido en vivo
 */
class LiveMatchAdapterFragmentFactoryImpl implements LiveMatchAdapterFragmentFactory
{
    /**
     * Holds one factory for every value of LiveMatchViewPagerType, so lookups by type never miss.
     */
    private Map<LiveMatchViewPagerType , BaseFragmentFactory<LiveMatch>> fragmentFactory;
    private LiveMatch liveMatch;
    private Map<LiveMatchViewPagerType , CommonFragment> cache;

    LiveMatchAdapterFragmentFactoryImpl(LiveMatch liveMatch)
    {
        this.liveMatch = liveMatch;
        this.cache = new HashMap<>();
        initializeFragmentFactory();
    }

    /**
     Inicializa la factoría con los fragmentos propios de cada página
     */
    private void initializeFragmentFactory()
    {
        this.fragmentFactory = new HashMap<>();
        fragmentFactory.put(LiveMatchViewPagerType.LIVE , new LMLiveFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.LINE_UP , new LMLineUpFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.RANKING , new LMRankingFragmentFactory());
        fragmentFactory.put(LiveMatchViewPagerType.SUMMARY , new LMSummaryFragmentFactory());
    }

    @Override
    public String getTabTitle(int position)
    {
        // Position 2 maps to LINE_UP, so its title comes from LMLineUpFragmentFactory.
        return fragmentFactory.get(LiveMatchViewPagerType.getType(position)).getTitle();
    }

    @Override
    public CommonFragment obtainFragment(LiveMatchViewPagerType type)
    {
        CommonFragment commonFragment;

        if(cache.containsKey(type))
        {
            commonFragment = cache.get(type);
        }
        else
        {
            commonFragment = fragmentFactory.get(type).create(liveMatch);
            // Stored so that a second request for the same type returns this instance instead of
            // building another.
            cache.put(type , commonFragment);
        }

        return commonFragment;
    }

    @Override
    public void clearCache()
    {
        // After this, the next obtainFragment call for each type builds a new fragment.
        cache.clear();
    }

    @Override
    public int getPagesCount()
    {
        // Four pages, one per type, at positions 0 to 3.
        return LiveMatchViewPagerType.values().length;
    }
}
