// Stand-in for the Bitmovin Player SDK's v2 audio track JSON adapter
// (com.bitmovin.player.json.AudioTrackAdapter), which no registry serves: the shape of the project's
// ThumbnailTrackAdapter (url, id, label, default) plus the language as "lang".
package com.bitmovin.player.json;

import com.bitmovin.player.config.track.AudioTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

public class AudioTrackAdapter implements JsonDeserializer<AudioTrack>, JsonSerializer<AudioTrack> {
    @Override
    public AudioTrack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        return new AudioTrack(
                obj.has("url") ? obj.get("url").getAsString() : null,
                obj.has("label") ? obj.get("label").getAsString() : null,
                obj.has("id") ? obj.get("id").getAsString() : UUID.randomUUID().toString(),
                obj.has("default") && obj.get("default").getAsBoolean(),
                obj.has("lang") ? obj.get("lang").getAsString() : null);
    }

    @Override
    public JsonElement serialize(AudioTrack src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        obj.addProperty("url", src.getUrl());
        obj.addProperty("id", src.getId());
        obj.addProperty("label", src.getLabel());
        obj.addProperty("default", src.isDefault());
        obj.addProperty("lang", src.getLanguage());
        return obj;
    }
}
