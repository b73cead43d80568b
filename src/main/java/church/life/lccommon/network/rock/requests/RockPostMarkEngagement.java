/*
 * Describes a POST that marks engagement against the streak type whose id goes in the path,
 * passing the group and location ids as query parameters and returning the raw HttpResponse. Path
 * and parameters are set once in the constructor and returned unchanged. Body, content type, form
 * data and transform use the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import io.ktor.client.statement.HttpResponse;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockPostMarkEngagement implements ApiRequest<HttpResponse> {
    private final HttpMethod method = HttpMethod.Companion.getPost();
    private final String path;
    private final Map<String, String> parameters;

    public RockPostMarkEngagement(int id, int groupId, int locationId) {
        super();
        // For id 5 the path is api/StreakTypes/MarkEngagement/5. The path and parameters match
        // those that RockPostMarkAttendance builds for the same three numbers.
        this.path = "api/StreakTypes/MarkEngagement/" + id;
        // Both ids become decimal strings. A zero id is sent as 0 rather than left out.
        this.parameters = MapsKt.mapOf(
                TuplesKt.to("groupId", groupId + ""),
                TuplesKt.to("locationId", locationId + ""));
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
        return this.parameters;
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
