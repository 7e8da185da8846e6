/*
 * Contract for turning a promotion's JSON data into a typed promotion object.
 */
package com.fennenex.model.promotions.factory;

import com.fennenex.model.promotions.Promotion;

import org.json.JSONObject;

public interface PromotionFactory {
    <T extends Promotion>T getPromotion(JSONObject promotionData);
}
