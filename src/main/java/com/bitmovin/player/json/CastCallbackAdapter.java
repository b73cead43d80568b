/*
 * Turns an incoming cast JSON envelope of the form {"type": n, "data": {...}} into a CastMessage.
 * Gson calls deserialize, and parseMessage does the work. The numeric type chooses the class that
 * the data object is decoded into through the context, so adapters registered for those classes
 * run nested, such as CastMethodCallbackAdapter for type 2. A missing field, an unknown type or a
 * null payload ends parsing with a JsonParseException.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.cast.data.message.CastEvent;
import com.bitmovin.player.cast.data.message.CastMessage;
import com.bitmovin.player.cast.data.message.CastMethodCallback;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Chromecast callback adapter
 */
public class CastCallbackAdapter implements JsonDeserializer<CastMessage> {
    /* Implemented only for parsing, inherited from JsonDeserializer interface */
    @Override
    public CastMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseMessage(json, typeOfT, context);
    }

    public CastMessage parseMessage(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();

        if (!obj.has("type")) {
            throw new JsonParseException("Could not find type");
        }

        int type = obj.get("type").getAsInt();
        Object data;

        if (!obj.has("data")) {
            throw new JsonParseException("Could not find data");
        }

        // Type codes map to payload classes: 0 to PlayerState, 1 to CastEvent and 2 to
        // CastMethodCallback. For example, {"type":2,"data":{...}} yields CastMessage(2,
        // CastMethodCallback).
        switch(type) {
            case 1:
                data = context.deserialize(obj.get("data"), CastEvent.class);
                break;
            case 0:
                data = context.deserialize(obj.get("data"), PlayerState.class);
                break;
            case 2:
                data = context.deserialize(obj.get("data"), CastMethodCallback.class);
                break;
            default:
                throw new JsonParseException("Invalid message type");
        }

        // The context returns null for a JSON null element, so {"type":0,"data":null} is rejected
        // here instead of giving a message with no payload.
        if (data == null) {
            throw new JsonParseException("Invalid message data");
        }

        return new CastMessage(type, data);
    }
}
