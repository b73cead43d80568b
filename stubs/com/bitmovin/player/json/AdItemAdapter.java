// Stand-in for the Bitmovin Player SDK's v2 ad item JSON adapter (com.bitmovin.player.json.AdItemAdapter),
// which no registry serves: an ad item is {"position": ..., "sources": [{"type": "ima", "tag": ...}]}.
package com.bitmovin.player.json;

import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.advertising.AdSource;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class AdItemAdapter implements JsonDeserializer<AdItem>, JsonSerializer<AdItem> {
    @Override
    public AdItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        String position = obj.has("position") ? obj.get("position").getAsString() : null;
        AdSource[] sources = obj.has("sources") ? context.deserialize(obj.get("sources"), AdSource[].class) : new AdSource[0];
        return new AdItem(position, sources);
    }

    @Override
    public JsonElement serialize(AdItem src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("position", src.getPosition());
        obj.add("sources", context.serialize(src.getSources(), AdSource[].class));
        return obj;
    }
}
