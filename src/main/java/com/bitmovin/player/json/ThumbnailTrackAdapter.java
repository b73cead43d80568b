/*
 * Converts ThumbnailTrack to and from a JSON object with url, label, id and default keys.
 * Deserialization requires url and treats the other keys as optional. It fills a missing id with a
 * random UUID, so each decoded track has an id. Serialization writes all four keys back.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.config.track.ThumbnailTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

public class ThumbnailTrackAdapter implements JsonDeserializer<ThumbnailTrack>, JsonSerializer<ThumbnailTrack> {
    @Override
    public ThumbnailTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context
    ) throws JsonParseException {
        return deserializeTrack(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(ThumbnailTrack src, Type typeOfSrc, JsonSerializationContext context
    ) {
        return serializeTrack(src, typeOfSrc, context);
    }

    public ThumbnailTrack deserializeTrack(JsonElement json, Type typeOfT, JsonDeserializationContext context
    ) throws JsonParseException {

        JsonObject obj = json.getAsJsonObject();

        // url is mandatory: when it is absent, obj.get returns null and this line throws.
        String url = obj.get("url").getAsJsonPrimitive().getAsString();
        String label = obj.has("label") ? obj.getAsJsonPrimitive("label").getAsString() : null;
        String id = obj.has("id") ? obj.getAsJsonPrimitive("id").getAsString() : null;
        // A missing default key means the track is not the default one.
        boolean isDefault = obj.has("default") ? obj.getAsJsonPrimitive("default").getAsBoolean() : false;

        // Because the id is a fresh random UUID, decoding the same id-less JSON twice gives two
        // tracks with different ids.
        if (id == null) {
            id = UUID.randomUUID().toString();
        }

        return new ThumbnailTrack(url, label, id, isDefault);
    }

    public JsonElement serializeTrack(ThumbnailTrack src, Type typeOfSrc, JsonSerializationContext context
    ) {
        JsonObject obj = new JsonObject();
        obj.addProperty("url", src.getUrl());
        obj.addProperty("id", src.getId());
        // addProperty writes a null label as JSON null rather than leaving the key out.
        obj.addProperty("label", src.getLabel());
        obj.addProperty("default", src.isDefault());

        return obj;
    }
}
