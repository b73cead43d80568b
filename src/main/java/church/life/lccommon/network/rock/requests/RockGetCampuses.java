/*
 * Describes a parameterless GET request to api/Campuses whose response is decoded into a list of
 * RockCampus. Both fields are fixed at construction and never change, so one instance can be
 * reused for repeated calls. The transform, query parameters, content type, body and form data all
 * defer to the ApiRequest defaults, so the request carries nothing of its own beyond its method
 * and path.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockCampus;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetCampuses implements ApiRequest<List<RockCampus>> {
    private final HttpMethod method = HttpMethod.Companion.getGet();
    private final String path = "api/Campuses";

    @Override
    public List<RockCampus> transform(List<RockCampus> list) {
        return ApiRequest.DefaultImpls.transform(this, list);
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
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }
}
