package church.life.lccommon.network.rock.requests;

import church.life.lccommon.network.common.ApiRequest;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import ps.b_2;

import rs.g_2;
import rs.l1_2;

/**
 * Posts an engagement for the streak type with the given id. The path and query parameters are
 * fixed when the instance is built.
 */
public final class RockPostMarkEngagement implements ApiRequest<b_2> {
    private final l1_2 method = l1_2.b.f();
    private final String path;
    private final Map<String, String> parameters;

    public RockPostMarkEngagement(int id, int groupId, int locationId) {
        super();
        // The id ends the path, so 12 gives "api/StreakTypes/MarkEngagement/12".
        this.path = "api/StreakTypes/MarkEngagement/" + id;
        // groupId and locationId are sent as decimal text. A negative id keeps its sign, so -1
        // becomes "-1".
        this.parameters = MapsKt.m(
                k_2.a("groupId", groupId + ""),
                k_2.a("locationId", locationId + ""));
    }

    @Override
    public b_2 transform(b_2 response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override
    public l1_2 getMethod() {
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
