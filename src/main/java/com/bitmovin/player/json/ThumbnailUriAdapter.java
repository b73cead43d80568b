/*
 * Lets Gson store an Android Uri as a plain JSON string. Serialization writes the Uri's toString
 * form, and deserialization parses that string back with Uri.parse, so a Uri round-trips through
 * its text.
 */
package com.bitmovin.player.json;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ThumbnailUriAdapter implements JsonDeserializer<Uri>, JsonSerializer<Uri> {

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeUri(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize (Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeUri(src, typeOfSrc, context);
    }

    public Uri deserializeUri(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString accepts a JSON string or another primitive, so a number is parsed as its
        // text.
        return Uri.parse(json.getAsString());
    }

    public JsonElement serializeUri(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        // Uri.toString gives the full textual form that Uri.parse reads back in deserializeUri.
        return new JsonPrimitive(src.toString());
    }
}
