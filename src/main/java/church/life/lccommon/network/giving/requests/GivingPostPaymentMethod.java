/*
 * Describes a POST to "payment_methods" that registers a payment method from a payment token, a
 * setup intent id, or both. The JSON body is assembled once in the constructor and returned as-is
 * by getBody. The reply is read as a GivingResponse wrapping a GivingPaymentMethod.
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.giving.model.GivingPaymentMethod;
import church.life.lccommon.network.giving.responses.GivingResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementKt;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingPostPaymentMethod implements ApiRequest<GivingResponse<GivingPaymentMethod>> {

    private final HttpMethod method = HttpMethod.Companion.getPost();

    private final String path = "payment_methods";

    /**
     * Fixed at construction. Its keys depend on which constructor arguments were non-null.
     */
    private final JsonObject body;

    public GivingPostPaymentMethod(String paymentToken, String setupIntentId) {
        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();

        // A null argument is left out of the body entirely rather than sent as a JSON null.
        // Passing both as null therefore produces an empty object {}.
        if (paymentToken != null) {
            bodyBuilder.put("payment_token", JsonElementKt.JsonPrimitive(paymentToken));
        }
        if (setupIntentId != null) {
            // With both present the body is {"payment_token": ..., "setup_intent_id": ...}.
            bodyBuilder.put("setup_intent_id", JsonElementKt.JsonPrimitive(setupIntentId));
        }
        body = bodyBuilder.build();

    }

    @Override
    public JsonObject getBody() {
        return body;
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
        return ApiRequest.DefaultImpls.getParameters(this);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public GivingResponse<GivingPaymentMethod> transform(GivingResponse<GivingPaymentMethod> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }
}
