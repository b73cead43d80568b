/*
 * Describes a GET request for a list of messages at the v2/messages endpoint, shaped by three
 * optional filters given to the constructor. The constructor fixes the method and query map once,
 * and the request holds no other state. Body, content type, form data and result transformation
 * all fall through to the ApiRequest interface defaults.
 */
package church.life.lccommon.network.lc.requests;

import church.life.lccommon.extensions.MapExtensionsKt;
import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.lc.model.LcMessage;
import church.life.lccommon.network.lc.model.LcSeriesType;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class LcGetMessages implements ApiRequest<List<LcMessage>> {
    private final HttpMethod method;
    private final String path = "v2/messages";
    private final Map<String, String> parameters;

    public LcGetMessages(String include, Integer quantity, LcSeriesType type) {
        this.method = HttpMethod.Companion.getGet();
        // Each filter is turned into a string before the map is built: a quantity of 12 becomes
        // "12" and a type contributes its getCode() value. A null argument yields a null entry,
        // which is handed to MapExtensionsKt.filterNotNull along with the others.
        this.parameters = MapExtensionsKt.filterNotNull(MapsKt.mapOf(TuplesKt.to("include", include), TuplesKt.to("quantity", quantity != null ? quantity.toString() : null), TuplesKt.to("type", type != null ? type.getCode() : null)));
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

    @Override // church.life.lccommon.network.common.ApiRequest
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override // church.life.lccommon.network.common.ApiRequest
    public String getPath() {
        return this.path;
    }
}
