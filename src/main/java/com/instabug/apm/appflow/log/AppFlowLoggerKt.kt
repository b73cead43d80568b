/*
 * Extension functions on InternalLogger2 that build user-facing app flow messages by putting
 * caller values into "%R"-style placeholders and sending them at error, info or verbose level.
 * Most report a call that was rejected, such as an empty flow name, a bad attribute key or value,
 * an unknown flow or a disabled feature. A null flow name or key becomes an empty string instead
 * of the text "null".
 */
package com.instabug.apm.appflow.log

import com.instabug.apm.logger.internal.InternalLogger2

internal fun InternalLogger2.logApiNotCalled(apiName: String) =
    e(
        "%R wasn't called. Please make sure to enable APM first by following the instructions at this link: https://docs.sdk.example/reference#enable-or-disable-apm"
            .replace("%R", apiName)
    )
internal fun InternalLogger2.logEmptyAttributeKey(flowName: String?) =
    e(
        "Flow attribute wasn't added to \"%R\". Flow attribute key can't be null or empty string."
            .replace("%R", flowName ?: "")
    )
/**
 * The attribute key fills %R1 and the flow name fills %R2, so one message can name both.
 */
internal fun InternalLogger2.logEmptyAttributeValue(flowName: String?, attributeKey: String?) =
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\". Flow attribute value can't be empty string."
            .replace("%R1", attributeKey ?: "")
            .replace("%R2", flowName ?: "")
    )
internal fun InternalLogger2.logAttributeKeyTooLong(flowName: String?, attributeKey: String?) =
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute key names to 30 characters."
            .replace("%R1", attributeKey ?: "")
            .replace("%R2", flowName ?: "")
    )
internal fun InternalLogger2.logAttributeValueTooLong(flowName: String?, attributeKey: String?) =
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute value names to 60 characters."
            .replace("%R1", attributeKey ?: "")
            .replace("%R2", flowName ?: "")
    )
internal fun InternalLogger2.logFlowNotFoundForAttribute(name: String) =
    e(
        "Can\u2019t set flow attribute, No flow existing with name %R, please start the flow by calling startFlow first."
            .replace("%R", name)
    )
/**
 * maxAttributes is written as decimal text into %R3, e.g. 5 gives "up to 5 attributes".
 */
internal fun InternalLogger2.logMaxAttributesReached(
    flowName: String?,
    attributeKey: String?,
    maxAttributes: Int
) = e(
    "Flow attribute \"%R1\" wasn't added to \"%R2\". Max allowed trace attributes reached. Please note that you can add up to %R3 attributes to the same flow"
        .replace("%R1", attributeKey ?: "")
        .replace("%R2", flowName ?: "")
        .replace("%R3", maxAttributes.toString())
)

/**
 * Logged at info level, not error; AppFlowHandlerImpl.recordDroppedFlows calls this only when
 * dropFlowsOverLimit returned a count above zero.
 */
internal fun InternalLogger2.logFlowsDroppedCount(count: Int) {
    i("Flows dropped count: %R".replace("%R", count.toString()))
}

internal fun InternalLogger2.logEmptyFlowName() {
    e("flow wasn't created. flow name can't be empty or null.")
}

internal fun InternalLogger2.logFeatureDisabled(apiName: String) {
    e(
        "%R wasn't called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
            .replace("%R", apiName)
    )
}

/**
 * Logged at verbose level because it reports truncation of the name, not a rejected call.
 */
internal fun InternalLogger2.logFlowNameTruncated(name: String) {
    v(
        "Flow %R was truncated as it was too long. Please limit trace names to 150 characters. please refer to the docs (https://docs.sdk.example/docs/android-app-flows)"
            .replace("%R", name)
    )
}

internal fun InternalLogger2.logEndFlowNotFound(name: String) {
    e(
        "Can\u2019t end flow, No flow existing with name %R, please start the flow by calling startFlow first."
            .replace("%R", name)
    )
}

/**
 * Only logs the warning; abandoning the existing flow and starting the new one is not done here.
 */
internal fun InternalLogger2.logFlowAlreadyStarted(name: String) {
    e(
        "A flow with name %R already started, It will be abandoned and a new flow with the same name will be started."
            .replace("%R", name)
    )
}
