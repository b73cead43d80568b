package church.life.lccommon.network.lc.requests;

import church.life.lccommon.extensions.MapExtensionsKt;
import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.lc.model.LcMessage;
import church.life.lccommon.network.lc.model.LcSeriesType;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import ku.k_2;

import rs.g_2;
import rs.l1_2;

/**
 * Request for the messages list under the relative path "v2/messages". All query values are fixed
 * when the object is built.
 */
public final class LcGetMessages implements ApiRequest<List<LcMessage>> {
    private final l1_2 method;
    private final String path = "v2/messages";
    private final Map<String, String> parameters;

    /**
     * Any argument may be null. Quantity is sent as its decimal string, so 12 becomes "12", and
     * type as its code. A null argument yields a null value, and every pair goes through
     * filterNotNull before being stored.
     */
    public LcGetMessages(String include, Integer quantity, LcSeriesType type) {
        this.method = l1_2.b.c();
        this.parameters = MapExtensionsKt.filterNotNull(MapsKt.m(k_2.a("include", include), k_2.a("quantity", quantity != null ? quantity.toString() : null), k_2.a("type", type != null ? type.getCode() : null)));
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<LcMessage> transform(List<LcMessage> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public g_2 getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public List<us.g_2> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public l1_2 getMethod() {
        return this.method;
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public String getPath() {
        return this.path;
    }
}
