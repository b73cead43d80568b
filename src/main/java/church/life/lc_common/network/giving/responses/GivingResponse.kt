package church.life.lc_common.network.giving.responses

import kotlinx.serialization.Serializable

/**
 * Envelope de resposta. Sucesso vem em [data]; falha vem em [errors].
 */
@Serializable
data class GivingResponse<T>(
    val data: T? = null,
    val errors: List<Error>? = null,
) {
    /**
     * An empty errors list still means failure; null data without errors counts as success.
     */
    val isSuccess: Boolean get() = errors == null

    @Serializable
    data class Error(
        val status: Int,
        val title: String,
        val detail: String,
    )
}
