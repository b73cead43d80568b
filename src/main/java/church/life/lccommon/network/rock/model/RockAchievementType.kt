/*
 * Maps a JSON achievement-type record with PascalCase keys onto Kotlin fields through
 * kotlinx.serialization, with its attribute values nested in a separate type. When
 * "AttributeValues" is missing, the fields fall back to an all-null attribute set instead.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockAchievementType(
    @SerialName("Id") val id: Int,
    @SerialName("IsActive") val isActive: Boolean,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
    @SerialName("Description") val description: String,
    @SerialName("Category") val category: RockCategory,
    @SerialName("AttributeValues") val attributes: RockAchievementTypeAttributes = RockAchievementTypeAttributes.empty,
    @SerialName("HighlightColor") val highlightColor: String?,
) {
    /**
     * None of these five fields has a default, so each must be present whenever "AttributeValues"
     * is present.
     */
    @Serializable
    data class RockAchievementTypeAttributes(
        @SerialName("NumberToAccumulate") val numberToAccumulate: RockValue,
        @SerialName("StartDateTime") val startDateTime: RockValue,
        @SerialName("EndDateTime") val endDateTime: RockValue,
        @SerialName("AchievedImage") val achievedImage: RockValue,
        @SerialName("SuccessImage") val successImage: RockValue,
    ) {
        companion object {
            /**
             * Being a getter, this builds a fresh instance on every access, with each of the five
             * values wrapping null.
             */
            val empty: RockAchievementTypeAttributes
                get() = RockAchievementTypeAttributes(
                    numberToAccumulate = RockValue(null),
                    startDateTime =  RockValue(null),
                    endDateTime =  RockValue(null),
                    achievedImage =  RockValue(null),
                    successImage =  RockValue(null)
                )
        }
    }
}
