/*
 * Page types of the live-match pager, with ids equal to tab positions 0 to 3. getType returns the
 * type with the given id and LIVE for any other id, so position 7 yields LIVE.
 */
package com.fennenex.core.livematch;

enum LiveMatchViewPagerType
{
    LIVE(0),
    SUMMARY(1),
    LINE_UP(2),
    RANKING(3);

    private final int value;

    LiveMatchViewPagerType(int value)
    {
        this.value = value;
    }

    public int getId()
    {
        return value;
    }

    public static LiveMatchViewPagerType getType(int id)
    {
        LiveMatchViewPagerType type = LIVE;

        for(LiveMatchViewPagerType t : LiveMatchViewPagerType.values())
        {
            if(t.getId() == id)
            {
                type = t;
                break;
            }
        }

        return type;
    }
}
