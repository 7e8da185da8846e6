/*
 * Models the server reply that carries capping rules under "Advertisements" and supplies the Gson
 * setup needed to read it. The registered Map deserializer turns each placements JSON object into
 * a map keyed by AdAction or VideoLocation. It picks the enum from the map's first type argument,
 * and every value is read as a long block time in seconds.
 */
package com.fennenex.ads.adscapping.model;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.connect.ServerResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class AdsCappingEntity extends ServerResponse {
	private static final long serialVersionUID = 2231657661988661571L;
	@SerializedName("Advertisements")
	@Expose
	private AdsCapping adsCapping;

	public static GsonBuilder obtainAdsCappingEntityGson() {
		return new GsonBuilder()
				.registerTypeAdapter(Map.class, new JsonDeserializer<Map<?, ?>>() {
					@Override
					public Map<?, ?> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
						Iterator<Entry<String, JsonElement>> iterator = jsonElement.getAsJsonObject().entrySet().iterator();
						// The key type comes from the resolved field type, e.g. Map<AdAction,
						// Long> inside Capping<AdAction>. Any key type other than AdAction is read
						// as VideoLocation.
						Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
						if(AdAction.class == typeArgument) {
							Map<AdAction, Long> map = new HashMap<>();
							while(iterator.hasNext()) {
								Entry<String, JsonElement> entry = iterator.next();
								AdAction adAction = AdAction.getAdAction(entry.getKey());
								if(AdAction.UNKNOWN == adAction) {
									// we don't want to apply undefined keys.
									continue;
								}
								// If two JSON keys resolve to the same AdAction, the later entry
								// wins because put overwrites. A value that can't be read as a
								// long throws, which fails the whole reply.
								map.put(adAction, entry.getValue().getAsLong());
							}
							return map;
						} else {
							Map<VideoLocation, Long> map = new HashMap<>();
							while(iterator.hasNext()) {
								Entry<String, JsonElement> entry = iterator.next();
								VideoLocation videoLocation = VideoLocation.getVideoLocation(entry.getKey());
								if(VideoLocation.UNKNOWN == videoLocation) {
									// we don't want to apply undefined keys.
									continue;
								}
								// The same rules apply here: the later of two keys resolving to
								// one VideoLocation wins, and a non-long value fails the parse.
								map.put(videoLocation, entry.getValue().getAsLong());
							}
							return map;
						}
					}
				});
	}

	public AdsCapping getAdsCapping() {
		return adsCapping;
	}
}
