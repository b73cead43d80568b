/*
 * Describes a HEAD request to "users/preflight". Its result type is the raw Ktor HttpResponse
 * rather than a model class, so callers read the status and headers themselves. Everything besides
 * the method and path is delegated to the ApiRequest defaults.
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.client.statement.HttpResponse;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingHeadPreflight implements ApiRequest<HttpResponse> {

    /**
     * A HEAD response carries no body, which is why the result stays a plain HttpResponse.
     */
    private final HttpMethod method = HttpMethod.Companion.getHead();

    private final String path = "users/preflight";

    @Override
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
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
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getParameters() {
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public HttpResponse transform(HttpResponse response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }
}
