/*
 * Abstract base type for the values held in the decoded payload's claim map.
 */
package com.auth0.android.jwt;

public abstract class a_2 {
}
