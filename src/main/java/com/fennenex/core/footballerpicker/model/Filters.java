/*
 * Keeps an on/off flag for each position type. The constructor enables every position, so an
 * untouched Filters shows all positions.
 */
package com.fennenex.core.footballerpicker.model;

import com.fennenex.data.footballer.PositionType;

import java.util.HashMap;
import java.util.Map;

public class Filters {

    private Map<PositionType, Boolean> filters = new HashMap<>();

    public Filters() {

        PositionType[] positions = PositionType.values();
        for (final PositionType position : positions) {
            filters.put(position, true);
        }
    }

    public boolean isEnable(PositionType positionType) {
        return filters.get(positionType);
    }

    /**
     * Overwrites the stored flag; the presenter toggles a position by passing the negation of
     * isEnable.
     */
    public void setFilter(PositionType positionType, boolean enable) {
        filters.put(positionType, enable);
    }


}
