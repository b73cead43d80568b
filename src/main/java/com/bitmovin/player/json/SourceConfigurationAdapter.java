/*
 * Represents a SourceConfiguration in JSON as a single SourceItem. Deserialization decodes the
 * whole element as one SourceItem through the context, so SourceItemAdapter runs when it is
 * registered, and wraps that item in a new configuration. Serialization writes only the
 * configuration's first item, so any further items are not written.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SourceConfigurationAdapter implements JsonDeserializer<SourceConfiguration>, JsonSerializer<SourceConfiguration> {
    @Override
    public SourceConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeConfiguration(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(SourceConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeConfiguration(src, typeOfSrc, context);
    }

    public SourceConfiguration deserializeConfiguration(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SourceConfiguration config = new SourceConfiguration();
        SourceItem item = context.deserialize(json, SourceItem.class);

        // A null item, as from JSON null input, leaves the new configuration empty rather than
        // holding a null entry.
        if (item != null) {
            config.addSourceItem(item);
        }

        return config;
    }

    public JsonElement serializeConfiguration(SourceConfiguration src, Type typeOfSrc, JsonSerializationContext context) {
        SourceItem item = src.getFirstSourceItem();

        // With no first item there is nothing to write, and the method returns null.
        if (item != null) {
            return context.serialize(item, SourceItem.class);
        }

        return null;
    }
}
