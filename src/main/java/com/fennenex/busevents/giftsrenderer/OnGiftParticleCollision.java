/*
 * Wraps one GiftType value, set at construction and exposed read-only.
 */
package com.fennenex.busevents.giftsrenderer;

import com.fennenex.view.gifts.model.GiftType;

public class OnGiftParticleCollision {

    private GiftType type;

    public OnGiftParticleCollision(GiftType type) {
        this.type = type;
    }

    public GiftType getType() {
        return type;
    }
}
