/*
 * Builds the promotion object that matches the numeric type in the JSON data, and passes that same
 * JSON to the chosen class's constructor or factory method.
 */
package com.fennenex.model.promotions.factory;

import com.fennenex.data.Data;
import com.fennenex.data.league.PremioLiga;
import com.fennenex.model.promotions.LinkPromotion;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.model.promotions.RookiePromotion;

import org.json.JSONObject;

public class PromotionFactoryImpl implements PromotionFactory {
    @Override
    public <T extends Promotion> T getPromotion(JSONObject promotionData) {
        // A missing tipo_promo field reads as -1, and any type other than the four tested below
        // falls through to NullPromotion.
        PromotionType promotionType = PromotionType.getPromotionType(Data.getInstance(promotionData).getInt("tipo_promo", -1).toInt());
        if (PromotionType.NORMAL == promotionType) {
            return (T) NormalPromotion.newInstance(promotionData);
        }
        else if (PromotionType.ROOKIE == promotionType) {
            return (T) RookiePromotion.newInstance(promotionData);
        }
        else if (PromotionType.LINK == promotionType) {
            return (T) LinkPromotion.newInstance(promotionData);
        }
        else if (PromotionType.RANKING == promotionType) {
            return (T) new PremioLiga(promotionData);
        }

        // The casts to T are unchecked, so a caller whose T does not match the built class gets a
        // ClassCastException where it assigns the result.
        return (T) new NullPromotion();
    }
}
