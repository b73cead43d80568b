/*
 * Maps a RemoteControlConfiguration to and from a flat JSON object whose only named key is
 * receiverStylesheetUrl. Every other key is treated as a custom receiver setting. Deserialization
 * splits the object into the stylesheet URL and a string map of the remaining keys. Serialization
 * merges both back into one object, so the two directions mirror each other for string-valued
 * custom keys.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.config.RemoteControlConfiguration;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RemoteControlConfigurationAdapter implements JsonDeserializer<RemoteControlConfiguration>, JsonSerializer<RemoteControlConfiguration> {
    @Override
    public RemoteControlConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeConfiguration(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(RemoteControlConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeConfiguration(src, typeOfSrc, context);
    }

    public RemoteControlConfiguration deserializeConfiguration(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RemoteControlConfiguration config = new RemoteControlConfiguration();
        JsonObject obj = json.getAsJsonObject();

        if (obj.has("receiverStylesheetUrl")) {
            config.setReceiverStylesheetUrl(obj.getAsJsonPrimitive("receiverStylesheetUrl").getAsString());
        }

        // Iterate over all property which aren't "receiverStylesheetUrl" and take them as additional
        // custom receiver configuration properties
        Map<String, String> customReceiverConfiguration = new HashMap<>();
        for (String key : obj.keySet()) {
            if (key.equals("receiverStylesheetUrl")) {
                continue;
            }

            // Each remaining value has to be a JSON primitive, and numbers and booleans are kept
            // in their string form, so {"foo": 5} stores "foo" -> "5". A nested object or array
            // under any key makes getAsJsonPrimitive throw.
            customReceiverConfiguration.put(key, obj.getAsJsonPrimitive(key).getAsString());
        }

        // An object with no custom keys leaves the custom configuration unset rather than setting
        // an empty map.
        if (customReceiverConfiguration.size() > 0) {
            config.setCustomReceiverConfiguration(customReceiverConfiguration);
        }

        return config;
    }

    public JsonElement serializeConfiguration(RemoteControlConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();

        // Receiver stylesheet
        if (src.getReceiverStylesheetUrl() != null) {
            obj.addProperty("receiverStylesheetUrl", src.getReceiverStylesheetUrl());
        }

        // Custom receiver configuration
        Map<String, String> customConfig = src.getCustomReceiverConfiguration();
        if (customConfig == null) {
            return obj;
        }

        for (Map.Entry<String, String> config : customConfig.entrySet()) {
            // Custom entries are added after the stylesheet URL, and addProperty replaces an
            // existing key, so a custom entry named receiverStylesheetUrl would overwrite it in
            // the output.
            obj.addProperty(config.getKey(), config.getValue());
        }

        return obj;
    }
}
