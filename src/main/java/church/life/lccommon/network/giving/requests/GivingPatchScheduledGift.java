/*
 * Describes a PATCH to one scheduled gift, identified by subscription id. The constructor computes
 * the path and the whole JSON body once. The getters then return those fixed values. The response
 * is read as a GivingResponse wrapping a GivingScheduledGift.
 */
package church.life.lccommon.network.giving.requests;

import church.life.lccommon.network.common.ApiRequest;
import church.life.lccommon.network.giving.model.GivingScheduledGift;
import church.life.lccommon.network.giving.responses.GivingResponse;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonElementKt;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMethod;

import io.ktor.http.content.PartData;

public final class GivingPatchScheduledGift implements ApiRequest<GivingResponse<GivingScheduledGift>> {

    private final HttpMethod method = HttpMethod.Companion.getPatch();

    private final String path;

    private final JsonObject body;

    public GivingPatchScheduledGift(
            long subscriptionId,
            String amount,
            String paymentMethod,
            String fund,
            String campus,
            String frequency,
            Long nextPaymentDate) {
        // The id is appended to the path, so subscriptionId 42 gives "subscriptions/42".
        this.path = "subscriptions/" + subscriptionId;
        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();

        // Every field is always written. A null argument becomes a JSON null rather than being
        // left out, unlike GivingPostPaymentMethod, which omits null fields.
        bodyBuilder.put("amount", JsonElementKt.JsonPrimitive(amount));

        // A payment method that is not a positive number is sent as null
        String bodyPaymentMethod = paymentMethod;
        if (bodyPaymentMethod != null) {
            // toIntOrNull returns null for text that does not fit an Int. So "12" is kept, while
            // "0", "-3", "abc" and "99999999999" all end up as null.
            Number convertedValue = StringsKt.toIntOrNull(bodyPaymentMethod);
            if (convertedValue == null || convertedValue.intValue() <= 0) {
                bodyPaymentMethod = null;
            }
        }
        // When it is kept, the original string is sent, not the parsed number.
        bodyBuilder.put("payment_method", JsonElementKt.JsonPrimitive(bodyPaymentMethod));

        bodyBuilder.put("campus", JsonElementKt.JsonPrimitive(campus));
        bodyBuilder.put("frequency", JsonElementKt.JsonPrimitive(frequency));
        bodyBuilder.put("fund", JsonElementKt.JsonPrimitive(fund));
        // The Long is sent as a JSON string, so 1700000000 becomes "1700000000". A null value
        // becomes a JSON null.
        bodyBuilder.put("next_payment_date",
                JsonElementKt.JsonPrimitive(nextPaymentDate != null ? nextPaymentDate.toString() : null));

        this.body = bodyBuilder.build();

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
    public GivingResponse<GivingScheduledGift> transform(GivingResponse<GivingScheduledGift> response) {
        return ApiRequest.DefaultImpls.transform(this, response);
    }
}
