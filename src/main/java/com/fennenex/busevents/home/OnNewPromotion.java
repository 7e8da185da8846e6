/*
 * Wraps one Promotion, set once in the constructor and exposed read-only.
 */
package com.fennenex.busevents.home;

import com.fennenex.model.promotions.Promotion;

public class OnNewPromotion {

    private Promotion promotion;

    public OnNewPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
