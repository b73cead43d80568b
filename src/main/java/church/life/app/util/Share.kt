/*
 * Carries what a share action needs: optional text, URL and image URL, plus optional data for
 * tracking the event and for updating interaction statistics. The constructor can be called
 * directly, or a Builder collects the values through chained calls, and build copies them into a
 * new Share.
 */
package church.life.app.util

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter

class Share(
  val text: String?,
  val url: String?,
  val imageUrl: String?,
  val updateInteractionStatisticsData: UpdateInteractionStatisticsData?,
  val trackingData: TrackingData?,
) {
  private constructor(builder: Builder) : this(
    builder.text,
    builder.url,
    builder.imageUrl,
    builder.updateInteractionStatisticsData,
    builder.trackingData,
  )

  data class TrackingData(
    val event: TrackingEvent,
    val parameters: Map<TrackingParameter, String?>,
  )

  data class UpdateInteractionStatisticsData(
    val componentTypes: List<InteractionComponentType>,
    val campusCode: String?,
  )

  /**
   * Each setter returns the builder itself and replaces any earlier value; anything not set stays
   * null in the built Share. Setters are private, so the fluent methods are the only way to change
   * values, and build can run more than once.
   */
  class Builder {
    var imageUrl: String? = null
      private set

    var text: String? = null
      private set

    var trackingData: TrackingData? = null
      private set

    var updateInteractionStatisticsData: UpdateInteractionStatisticsData? = null
      private set

    var url: String? = null
      private set

    fun build(): Share = Share(this)

    fun imageUrl(value: String?) =
      apply {
        imageUrl = value
      }

    fun text(value: String?) =
      apply {
        text = value
      }

    fun trackingData(
      event: TrackingEvent,
      parameters: Map<TrackingParameter, String?> = emptyMap(),
    ) = apply {
      trackingData =
        TrackingData(
          event = event,
          parameters = parameters,
        )
    }

    fun updateInteractionStatisticsData(
      componentTypes: List<InteractionComponentType>,
      campusCode: String?,
    ) = apply {
      updateInteractionStatisticsData =
        UpdateInteractionStatisticsData(
          componentTypes = componentTypes,
          campusCode = campusCode,
        )
    }

    fun url(value: String?) =
      apply {
        url = value
      }
  }
}
