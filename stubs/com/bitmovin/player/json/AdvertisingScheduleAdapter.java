// Stand-in for the Bitmovin Player SDK's v2 ad schedule JSON adapter
// (com.bitmovin.player.json.AdvertisingScheduleAdapter), which no registry serves: the schedule is a
// JSON array of ad items, and a missing or null schedule is an empty one.
package com.bitmovin.player.json;

import com.bitmovin.player.config.advertising.AdItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AdvertisingScheduleAdapter implements JsonDeserializer<AdItem[]>, JsonSerializer<AdItem[]> {
    @Override
    public AdItem[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return new AdItem[0];
        }
        AdItem[] items = new AdItem[json.getAsJsonArray().size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = context.deserialize(json.getAsJsonArray().get(i), AdItem.class);
        }
        return items;
    }

    @Override
    public JsonElement serialize(AdItem[] src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src == null ? new AdItem[0] : src, AdItem[].class);
    }
}
