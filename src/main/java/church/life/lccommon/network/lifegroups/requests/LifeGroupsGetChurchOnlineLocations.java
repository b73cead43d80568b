/*
 * Describes a parameterless GET request to the v1/church-online-locations endpoint whose decoded
 * response is a plain list of strings. Method and path are fixed at construction, and every other
 * part of the request, including query parameters, comes from the ApiRequest defaults.
 */
package church.life.lccommon.network.lifegroups.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class LifeGroupsGetChurchOnlineLocations implements ApiRequest<List<String>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "v1/church-online-locations";

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<String> transform(List<String> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public HttpMethod getMethod() {
        return this.method;
    }

    /**
     * Unlike the message and Magnolia requests, this class keeps no parameter map of its own, so
     * whatever query the interface default supplies is used unchanged. Adding a filter means
     * adding a field and returning it here.
     */
    @Override // church.life.lccommon.network.common.ApiRequest
    public Map<String, String> getParameters() {
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public String getPath() {
        return this.path;
    }
}
