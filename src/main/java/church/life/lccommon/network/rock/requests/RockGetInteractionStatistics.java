/*
 * Describes a GET request for the interaction statistics of one interaction component, decoded
 * into a single RockInteractionStatistics. Unlike the requests that store a prebuilt map, it keeps
 * only the id and rebuilds the query map on each getParameters call. Content type, body, form data
 * and the transform use the ApiRequest defaults.
 */
package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockInteractionStatistics;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class RockGetInteractionStatistics implements ApiRequest<RockInteractionStatistics> {
    private final int interactionComponentId;
    private final HttpMethod method;
    private final String path;

    /**
     * Any int is accepted, and the id is stored exactly as given.
     */
    public RockGetInteractionStatistics(int interactionComponentId) {
        super();
        this.interactionComponentId = interactionComponentId;
        HttpMethod httpMethod = HttpMethod.Companion.getGet();
        this.method = httpMethod;
        this.path = "api/People/GetInteractionStatistics";
    }

    @Override
    public RockInteractionStatistics transform(RockInteractionStatistics rockInteractionStatistics) {
        return ApiRequest.DefaultImpls.transform(this, rockInteractionStatistics);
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
        // Builds a new one-entry map on each call from the stored id, written in decimal. For
        // example, 42 gives interactionComponentId=42 and -3 gives interactionComponentId=-3,
        // since no range check is made.
        return MapsKt.mapOf(TuplesKt.to("interactionComponentId", this.interactionComponentId + ""));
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
