/*
 * Decodes the payload of a method-callback cast message in two steps. First it decodes
 * methodCallData, then returnValue, whose Java type comes from looking up the called method's name
 * in CastMethodCallbackTypes.typesByMethod. Because the return type depends on the method,
 * methodCallData has to be parsed before returnValue can be decoded. Only methods listed in that
 * table are accepted.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast.data.message.CastMethodCallData;
import com.bitmovin.player.cast.data.message.CastMethodCallback;
import com.bitmovin.player.cast.data.message.CastMethodCallbackType;
import com.bitmovin.player.cast.data.message.CastMethodCallbackTypes;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Chromecast method callback adapter
 */

public class CastMethodCallbackAdapter implements JsonDeserializer<CastMethodCallback> {
    /* Implemented only for parsing, inherited from JsonDeserializer interface */
    @Override
    public CastMethodCallback deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseMethodCallback(json, typeOfT, context);
    }

    public CastMethodCallback parseMethodCallback(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();

        if (!obj.has("methodCallData")) {
            throw new JsonParseException("Could not find methodCallData");
        }

        CastMethodCallData methodCallData = context.deserialize(obj.get("methodCallData"), CastMethodCallData.class);
        // The lookup key is the method of the call data just decoded. A method missing from
        // typesByMethod gives null and is rejected below.
        CastMethodCallbackType callbackType = CastMethodCallbackTypes.typesByMethod.get(methodCallData.getMethod());

        if (callbackType == null) {
            throw new JsonParseException("Unsupported method callback");
        }

        if (!obj.has("returnValue")) {
            throw new JsonParseException("Could not find returnValue");
        }

        // returnValue is decoded with the type registered for the method, so the same JSON value
        // can become different Java objects depending on which method was called.
        return new CastMethodCallback(
            methodCallData,
            context.deserialize(obj.get("returnValue"), callbackType.getReturnType())
        );
    }
}
