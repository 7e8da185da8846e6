package com.fennenex.core;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItemFactory;
import com.fennenex.core.starterpack.customviews.giftitems.model.NullGiftItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom deserializer in order to be able to deserialize GiftItem sons.
 * It delegates to the GiftItemFactory to get the correct instances, falling back to a NullGiftItem.
 */
class SprintsClosure2 implements JsonDeserializer<GiftItem> {

    /**
     * Kept but never read by deserialize.
     */
    final Sprints sprints;
    final GiftItemFactory giftItemFactory;

    SprintsClosure2(Sprints sprints, GiftItemFactory giftItemFactory) {
        this.sprints = sprints;
        this.giftItemFactory = giftItemFactory;
    }

    /**
     * Reparses the Gson tree as org.json, because GiftItemFactory takes a JSONObject and picks the
     * GiftItem subtype.
     */
    @Override
    public GiftItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GiftItem giftItem;
        try {
            JSONObject jsonGiftItem = new JSONObject(json.toString());
            giftItem = giftItemFactory.getGiftItem(jsonGiftItem);
        } catch (JSONException e) {
            e.printStackTrace();
            giftItem = new NullGiftItem();
        }
        return giftItem;
    }
}
