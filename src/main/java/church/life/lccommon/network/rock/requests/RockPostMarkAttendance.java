/*
 * Describes a POST that marks engagement for one streak type and returns the raw HttpResponse. The
 * streak type id goes into the path, and the group and location ids go in as query parameters.
 * Path and parameters are fixed at construction. The body, content type, form data and transform
 * use the ApiRequest defaults.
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

public final class RockPostMarkAttendance implements ApiRequest<HttpResponse> {
    private final HttpMethod method = HttpMethod.Companion.getPost();
    private final String path;
    private final Map<String, String> parameters;

    public RockPostMarkAttendance(int streakTypeId, int groupId, int locationId) {
        super();
        // Posts to the MarkEngagement endpoint, using the same path that RockPostMarkEngagement
        // builds for the same id.
        this.path = "api/StreakTypes/MarkEngagement/" + streakTypeId;
        // For groupId 12 and locationId 3 the query is groupId=12 and locationId=3, with each int
        // written in decimal.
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
