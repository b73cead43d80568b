/*
 * Immutable holder for a decoded token payload: issuer, subject, expiry, not-before and issued-at
 * dates, token id, audience list and the full claim map, filled by c_2's deserializer.
 */
package com.auth0.android.jwt;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class d_2 {
    public final String a;
    public final String b;
    public final Date c;
    public final Date d;
    public final Date e;
    public final String f;
    public final List<String> g;
    public final Map<String, a_2> h;

    public d_2(String issuer, String subject, Date expiresAt, Date notBefore, Date issuedAt, String id, List<String> audience, Map<String, a_2> claims) {
        this.a = issuer;
        this.b = subject;
        this.c = expiresAt;
        this.d = notBefore;
        this.e = issuedAt;
        this.f = id;
        this.g = audience;
        // The map is wrapped as read-only, but it is a view of the caller's map, so later changes
        // to that map still show through.
        this.h = Collections.unmodifiableMap(claims);
    }
}
