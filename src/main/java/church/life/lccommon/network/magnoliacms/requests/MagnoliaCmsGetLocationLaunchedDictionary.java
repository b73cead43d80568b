/*
 * Describes a GET request to the same Magnolia CMS label-dictionary endpoint, narrowed by
 * @ancestor to the location-launched node and decoded as a MagnoliaCmsResponse of
 * MagnoliaCmsLabelDictionaryItem entries. The instance carries no state beyond the method, path
 * and single parameter fixed in its constructor. Body, content type, form data and transformation
 * are left to the ApiRequest defaults.
 */
package church.life.lccommon.network.magnoliacms.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLabelDictionaryItem;
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import io.ktor.http.ContentType;
import io.ktor.http.content.PartData;
import io.ktor.http.HttpMethod;

public final class MagnoliaCmsGetLocationLaunchedDictionary implements ApiRequest<MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem>> {
    private final HttpMethod method;
    private final String path;
    private final Map<String, String> parameters;

    public MagnoliaCmsGetLocationLaunchedDictionary() {
        this.method = HttpMethod.Companion.getGet();
        this.path = ".rest/delivery/labeldictionary";
        // The ancestor value is passed as a literal path, leading slash included. Pointing this
        // request at another node only requires changing this string, just as
        // MagnoliaCmsGetChannelButtons does with "/channel_buttons".
        this.parameters = MapsKt.mapOf(TuplesKt.to("@ancestor", "/location_launched"));
    }

    /**
     * transform hands the decoded response to the interface default rather than reshaping it here,
     * so any unwrapping of the response's items happens outside this class.
     */
    @Override // church.life.lccommon.network.common.ApiRequest
    public MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem> transform(MagnoliaCmsResponse<MagnoliaCmsLabelDictionaryItem> response) {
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
