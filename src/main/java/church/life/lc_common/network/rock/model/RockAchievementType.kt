/*
 * Models an achievement type decoded by kotlinx.serialization from PascalCase JSON keys, with its
 * start and end date attributes nested inside. When the AttributeValues key is absent, decoding
 * uses a default attributes object whose two values both hold empty strings.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import x.a.a.a_2

@Serializable
data class RockAchievementType (
    @SerialName("Id")
    val id: Int,
    @SerialName("IsActive")
    val isActive: Boolean,
    @SerialName("Guid")
    val guid: String,
    @SerialName("Name")
    val name: String,
    @SerialName("Description")
    val description: String,
    @SerialName("Category")
    val category: a_2,
    @SerialName("AttributeValues")
    val attributes: RockAchievementTypeAttributes = RockAchievementTypeAttributes.empty
) {
    @Serializable
    data class RockAchievementTypeAttributes(
        @SerialName("StartDateTime")
        val startDateTime: RockValue,
        @SerialName("EndDateTime")
        val endDateTime: RockValue

    ) {
        companion object {
            /**
             * Declared as a getter, so each access builds a new instance instead of sharing one.
             */
            val empty: RockAchievementTypeAttributes
                get() = RockAchievementTypeAttributes(
                    startDateTime = RockValue(""),
                    endDateTime = RockValue("")
                )
        }
    }
}
