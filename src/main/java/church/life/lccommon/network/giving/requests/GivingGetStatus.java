/*
 * Describes a parameterless GET request to the relative path "status" that yields a GivingStatus.
 * Only the method and path are set here; every other request detail is delegated to the ApiRequest
 * defaults.
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.giving.model.GivingStatus;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingGetStatus implements ApiRequest<GivingStatus> {

    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "status";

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
        // No query parameters of its own, so the interface default is used.
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public GivingStatus transform(GivingStatus status) {
        // Hands the received GivingStatus to the interface's default transform unchanged by this
        // class.
        return ApiRequest.DefaultImpls.transform(this, status);
    }
}
