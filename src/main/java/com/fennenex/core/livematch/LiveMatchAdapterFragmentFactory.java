package com.fennenex.core.livematch;

/**
    Interfaz para crear los fragmentos propios del adaptador del partido en vivo
 */
interface LiveMatchAdapterFragmentFactory extends AdapterFragmentFactory<LiveMatchViewPagerType>
{
    /**
     * Positions resolve through LiveMatchViewPagerType.getType, so unknown positions show the LIVE
     * title.
     */
    String getTabTitle(int position);
}
