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
 * Posts an engagement for a streak type. The streak type id goes in the path and the other two ids
 * go in the query parameters, all fixed at construction.
 */
public final class RockPostMarkAttendance implements ApiRequest<b_2> {
    private final l1_2 method = l1_2.b.f();
    private final String path;
    private final Map<String, String> parameters;

    public RockPostMarkAttendance(int streakTypeId, int personId, int locationId) {
        super();
        // 12 gives "api/StreakTypes/MarkEngagement/12".
        this.path = "api/StreakTypes/MarkEngagement/" + streakTypeId;
        // Both values are sent as decimal text, so 3 becomes "3".
        this.parameters = MapsKt.m(
                k_2.a("groupId", personId + ""),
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
