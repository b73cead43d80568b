package com.bitmovin.player.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds a lazily created shared Gson instance.
 */
public class JsonConverter {
    private static Gson gson = null;

    /**
     * Created on the first call with default settings; no adapters from this package are
     * registered on it.
     */
    public static Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }

        return gson;
    }
}
