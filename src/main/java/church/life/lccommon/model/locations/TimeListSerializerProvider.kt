package church.life.lccommon.model.locations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Supplies the serializer for a list of [SharedLocation.Event.EventTimes.Day.Time]. */
internal object TimeListSerializerProvider: () -> KSerializer<*> {
    /**
     * Builds a new list serializer per call; the caller must cast the star-projected result.
     */
    override fun invoke(): KSerializer<*> {
        return ListSerializer(SharedLocation.Event.EventTimes.Day.Time.serializer())
    }
}
