/*
 * Describes a GET request to the relative path "setup_intents" whose result is a
 * GivingSetupIntent. The only input is an optional list of payment method types, which
 * getParameters turns into a query string. The body, content type, form data and transform come
 * from the ApiRequest interface defaults.
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.giving.model.GivingSetupIntent;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonObject;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingGetSetupIntent implements ApiRequest<GivingSetupIntent> {

    /**
     * May be null. Both null and an empty list produce no query parameters at all.
     */
    private final List<String> paymentMethodTypes;

    public GivingGetSetupIntent(List<String> paymentMethodTypes) {
        this.paymentMethodTypes = paymentMethodTypes;
    }

    private final HttpMethod method = HttpMethod.Companion.getGet();

    private final String path = "setup_intents";

    @Override
    public JsonObject getBody() {
        return ApiRequest.DefaultImpls.getBody(this);
    }

    @Override
    public ContentType getContentType() {
        return ApiRequest.DefaultImpls.getContentType(this);
    }

    @Override
    public List<PartData> getFormData() {
        return ApiRequest.DefaultImpls.getFormData(this);
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getParameters() {
        // For example, ["card", "bank"] gives {"paymentMethodTypes": "card,bank"}. The -1 limit
        // means no entries are truncated, so the "..." marker is never used.
        List<String> typesValue = paymentMethodTypes;
        if (typesValue != null) {
            if (!typesValue.isEmpty()) {
                // The types are sent as one comma-separated query parameter
                Map<String, String> mapOfUtil = MapsKt.mapOf(TuplesKt.to("paymentMethodTypes",
                        CollectionsKt.joinToString(typesValue, ",", "", "", -1, "...", null)));
                return mapOfUtil;
            }
        }
        // Returns its own empty map rather than delegating to
        // ApiRequest.DefaultImpls.getParameters as the other requests do.
        return MapsKt.emptyMap();
    }

    @Override
    public String getPath() {
        return path;
    }

    public final List<String> getPaymentMethodTypes() {
        return paymentMethodTypes;
    }

    @Override
    public GivingSetupIntent transform(GivingSetupIntent intent) {
        return ApiRequest.DefaultImpls.transform(this, intent);
    }
}
