/*
 * Installs a kotlinx Json built by GivingJsonBuilder as the JsonFeature serializer, so that
 * unknown response keys are ignored.
 */
package church.life.lc_common.network.giving

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

object GivingJsonInstall : (JsonFeature.Config) -> Unit by ({
  it.apply {
    serializer = KotlinxSerializer(Json(builderAction = GivingJsonBuilder))
  }
})
