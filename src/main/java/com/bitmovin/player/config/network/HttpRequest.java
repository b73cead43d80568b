/*
 * Holds the parts of an HTTP request as mutable fields: a URL, a method, a header map and an
 * optional body. Callers build it through either constructor and may replace any part through the
 * setters afterward.
 */
package com.bitmovin.player.config.network;

import java.util.HashMap;
import java.util.Map;

import java.util.Objects;

public class HttpRequest {
    private byte[] body;
    private Map<String, String> headers;
    private String url;
    private String httpMethod;

    /**
     * Defaults to a GET with an empty, mutable HashMap of headers and a null body.
     */
    public HttpRequest(String url) {
        this(url, new HashMap<>(), null, "GET");
    }

    /**
     * Throws NullPointerException when url or httpMethod is null; headers and body are kept by
     * reference, not copied, and either may be null.
     */
    public HttpRequest(String url, Map<String, String> headers, byte[] body, String httpMethod) {
        Objects.requireNonNull(url);
        Objects.requireNonNull(httpMethod);

        this.body = body;
        this.headers = headers;
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(String httpMethod) {
        Objects.requireNonNull(httpMethod);
        this.httpMethod = httpMethod;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
