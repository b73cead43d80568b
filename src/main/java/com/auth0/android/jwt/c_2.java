/*
 * Gson deserializer that turns a token payload JSON object into a d_2. deserialize reads the
 * registered claims iss, sub, exp, nbf, iat, jti and aud through the helpers c, d and e. Those
 * helpers return null, or an empty list for aud, when a claim is absent. It then copies every
 * top-level member into a claim map as b_2 wrappers, including the registered claims it has
 * already read.
 */
package com.auth0.android.jwt;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 implements JsonDeserializer {

    @Override
    public d_2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Rejects anything but a JSON object, such as an array or a bare string, with
        // DecodeException.
        if (json.isJsonNull() || !json.isJsonObject()) {
            throw new DecodeException("The token's payload had an invalid JSON format.");
        }
        JsonObject obj = json.getAsJsonObject();
        String issuer = d(obj, "iss");
        String subject = d(obj, "sub");
        Date expiresAt = c(obj, "exp");
        Date notBefore = c(obj, "nbf");
        Date issuedAt = c(obj, "iat");
        String id = d(obj, "jti");
        List<String> audience = e(obj, "aud");
        Map<String, a_2> claims = new HashMap<>();
        // Registered claims go into the map as well, so callers can look up any member by its
        // name.
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            claims.put(e.getKey(), new b_2(e.getValue()));
        }
        return new d_2(issuer, subject, expiresAt, notBefore, issuedAt, id, audience, claims);
    }

    public final Date c(JsonObject obj, String claimName) {
        if (!obj.has(claimName)) {
            return null;
        }
        // Timestamps are seconds since the epoch, so 1700000000 becomes 1700000000000 ms;
        // getAsLong throws if the value is not a number.
        final long timestampInSeconds = obj.get(claimName).getAsLong();
        return new Date(timestampInSeconds * 1000);
    }

    public final String d(JsonObject obj, String claimName) {
        if (!obj.has(claimName)) {
            return null;
        }
        // A present claim that is not a string primitive makes getAsString throw.
        return obj.get(claimName).getAsString();
    }

    public final List<String> e(JsonObject obj, String claimName) {
        // An absent audience gives an immutable empty list, never null.
        List<String> list = Collections.emptyList();
        if (!obj.has(claimName)) {
            return list;
        }
        final JsonElement jsonElement = obj.get(claimName);
        if (jsonElement.isJsonArray()) {
            JsonArray array = jsonElement.getAsJsonArray();
            list = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                list.add(array.get(i).getAsString());
            }
        } else {
            // A single string audience such as "app" becomes a one-element list, so callers get a
            // list in both cases.
            final String singleValue = jsonElement.getAsString();
            list = Collections.singletonList(singleValue);
        }
        return list;
    }
}
