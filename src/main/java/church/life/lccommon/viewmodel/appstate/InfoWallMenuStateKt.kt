/*
 * Builds the info wall menu from JSON strings in config, decoded with `ObjectStore`'s shared Json
 * instance; a missing config value gives an empty list.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentSection
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.builtins.ListSerializer

val AppState.infoWallMenuCards: List<ContentCard>
    get() {
        val json = config.string(ConfigKey.info_wall_menu_cards)
        // If the JSON is present but malformed, `decodeFromString` throws rather than returning an
        // empty list.
        return json?.let { ObjectStore.json.decodeFromString(ListSerializer(ContentCard.serializer()), it) } ?: emptyList()
    }

val AppState.infoWallMenuSections: List<ContentSection>
    get() {
        val json = config.string(ConfigKey.info_wall_menu_sections)
        return json?.let { ObjectStore.json.decodeFromString(ListSerializer(ContentSection.serializer()), it) } ?: emptyList()
    }
