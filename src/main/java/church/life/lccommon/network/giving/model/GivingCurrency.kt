/*
 * A kotlinx-serializable currency record: numeric id plus code, name, symbol and country strings.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.Serializable

@Serializable
data class GivingCurrency(
    val id: Int,
    val code: String,
    val name: String,
    val symbol: String,
    val country: String
)
