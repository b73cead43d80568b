/*
 * Describes a POST to api/Auth/Login that carries an access token in a JSON body and hands back
 * the raw HttpResponse instead of a decoded model. The body is built once in the constructor, and
 * getBody returns that same object on every call. Parameters, content type, form data and the
 * transform use the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementKt;

import io.ktor.client.statement.HttpResponse;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetLogin implements ApiRequest<HttpResponse> {
    private final String accessToken;
    private final HttpMethod method;
    private final String path;
    private final JsonObject body;

    public RockGetLogin(String accessToken) {
        super();
        this.accessToken = accessToken;
        HttpMethod post = HttpMethod.Companion.getPost();
        this.method = post;
        this.path = "api/Auth/Login";

        JsonObjectBuilder builder = new JsonObjectBuilder();
        // The token goes into the JSON body under the Authorization key, not into a header set by
        // this class. Persisted is sent as the JSON string "true", not as a JSON boolean.
        builder.put("Authorization", JsonElementKt.JsonPrimitive(accessToken));
        builder.put("Persisted", JsonElementKt.JsonPrimitive("true"));
        this.body = builder.build();
    }

    /**
     * Returns the token exactly as it was passed to the constructor.
     */
    public final String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public HttpResponse transform(HttpResponse response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public Map<String, String> getParameters() {
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override
    public JsonObject getBody() {
        return this.body;
    }
}
