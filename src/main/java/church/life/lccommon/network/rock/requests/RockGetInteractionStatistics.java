package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.rock.model.RockInteractionStatistics;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import lu.p0_2;

import rs.g_2;
import rs.l1_2;

/**
 * Request for the statistics of one interaction component. The component id is the only
 * per-instance input.
 */
public final class RockGetInteractionStatistics implements ApiRequest<RockInteractionStatistics> {
    private final int interactionComponentId;
    private final l1_2 method;
    private final String path;

    public RockGetInteractionStatistics(int interactionComponentId) {
        super();
        // The id is stored so that getParameters can rebuild the map on every call.
        this.interactionComponentId = interactionComponentId;
        l1_2 httpMethod = l1_2.b.c();
        this.method = httpMethod;
        this.path = "api/People/GetInteractionStatistics";
    }

    @Override
    public RockInteractionStatistics transform(RockInteractionStatistics rockInteractionStatistics) {
        return ApiRequest.DefaultImpls.transform(this, rockInteractionStatistics);
    }

    @Override
    public l1_2 getMethod() {
        return this.method;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    /**
     * A new one-entry map is built on each call from the stored id, so 42 is sent as
     * interactionComponentId "42".
     */
    @Override
    public Map<String, String> getParameters() {
        return p0_2.f(k_2.a("interactionComponentId", this.interactionComponentId + ""));
    }

    @Override
    public g_2 getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override
    public List<us.g_2> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }
}
