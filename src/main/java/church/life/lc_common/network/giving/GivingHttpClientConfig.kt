/*
 * Sets up a Ktor client with GivingJsonInstall's JSON handling and with redirects left unfollowed.
 */
package church.life.lc_common.network.giving

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature

object GivingHttpClientConfig : (HttpClientConfig<*>) -> Unit by ({
  it.apply {
    install(JsonFeature, GivingJsonInstall)
    followRedirects = false
  }
})
