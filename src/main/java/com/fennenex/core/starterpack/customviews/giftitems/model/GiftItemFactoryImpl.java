/*
 * Turns a reward JSON object into a concrete GiftItem by reading its "tipo" code and dispatching
 * to one parser per GiftType. Most types are parsed from the whole object, so top-level keys such
 * as "desc" and "cantidad" land in the model and any nested model comes from "datos". Licenses and
 * real gifts are parsed from "datos" alone, and their description is then copied from the outer
 * object. Any type without a case gets a NullGiftItem, so callers receive an object rather than
 * null for unhandled codes.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Data;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class GiftItemFactoryImpl implements GiftItemFactory {

    private Gson gson = new GsonBuilder().create();

    @Override
    public GiftItem getGiftItem(JSONObject response) {
        // A missing "tipo" is read as -1 and handed to GiftType.getGiftType like any other code.
        GiftType giftType = GiftType.getGiftType(Data.getInstance(response).getInt("tipo", -1).toInt());

        switch (giftType) {
            case COINS:
                return obtainGiftCoins(response);

            case CASH:
                return obtainGiftCash(response);

            case EQUIPMENT:
                return obtainGiftEquipment(response);

            case PLAYER:
                return obtainGiftPlayer(response);

            case RANDOM_PLAYER:
                return obtainGiftRandomPlayer(response);

            case REAL_GIFT:
                return obtainGiftRealGift(response);

            case LICENSE:
                return obtainGiftLicense(response);

            case RENEWAL_DAYS:
                return obtainGiftRenewalDays(response);

            case RENEWAL_PLAYER:
                return obtainGiftRenewalPlayer(response);

            // Covers UNKNOWN and any GiftType added later without a case here, returning empty
            // strings instead of failing.
            default:
                return new NullGiftItem();
        }
    }

    /**
     * The "datos" object does not include the outer "desc", so the description must be set after
     * parsing. Without setDescription, the license would keep "" and the real gift would keep
     * null.
     */
    private GiftItem obtainGiftLicense(JSONObject response) {
        GiftLicense giftLicense = gson.fromJson(Data.getInstance(response).getJSONObject("datos").toJSONObject().toString(), GiftLicense.class);
        giftLicense.setDescription(Data.getInstance(response).getString("desc").toString());
        return giftLicense;
    }

    private GiftItem obtainGiftRealGift(JSONObject response) {
        GiftRealGift giftRealGift = gson.fromJson(Data.getInstance(response).getJSONObject("datos").toJSONObject().toString(), GiftRealGift.class);
        giftRealGift.setDescription(Data.getInstance(response).getString("desc").toString());
        return giftRealGift;
    }

    /**
     * These types are parsed from the whole response, so their "desc" and amounts are read at the
     * top level and Footballer or Equipment data comes from "datos".
     */
    private GiftItem obtainGiftRandomPlayer(JSONObject response) {
        return gson.fromJson(response.toString(), GiftRandomPlayer.class);
    }

    private GiftItem obtainGiftPlayer(JSONObject response) {
        return gson.fromJson(response.toString(), GiftPlayer.class);
    }

    private GiftItem obtainGiftEquipment(JSONObject response) {
        return gson.fromJson(response.toString(), GiftEquipment.class);
    }

    private GiftItem obtainGiftCash(JSONObject response) {
        return gson.fromJson(response.toString(), GiftCash.class);
    }

    private GiftItem obtainGiftCoins(JSONObject response) {
        return gson.fromJson(response.toString(), GiftCoins.class);
    }

    private GiftItem obtainGiftRenewalDays(JSONObject response) { return gson.fromJson(response.toString(), GiftRenewalDays.class); }

    private GiftItem obtainGiftRenewalPlayer(JSONObject response) { return gson.fromJson(response.toString(), GiftRenewalPlayer.class); }
}
