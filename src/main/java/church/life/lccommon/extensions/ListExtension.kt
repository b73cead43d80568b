@file:JvmName("ListExtensionKt")

package church.life.lccommon.extensions

import church.life.lccommon.network.giving.model.GivingPaymentMethod

/**
 * Three methods that share two types give two comma-separated entries. A null list returns
 * null.
 */
fun List<GivingPaymentMethod>?.toPaymentMethodsString(): String? =
    // Repeated types collapse here, so each type appears only once in the joined string.
    this?.map { it.paymentMethodType }?.toSet()?.toList()?.joinToString(",")
