/*
 * Wraps one raw Gson JSON element as a value in the claim map.
 */
package com.auth0.android.jwt;

import com.google.gson.JsonElement;

public class b_2 extends a_2 {
    public final JsonElement a;

    public b_2(JsonElement a) {
        this.a = a;
    }
}
