package church.life.lccommon.model.locations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Supplies the serializer for a list of [SharedLocation.Event.EventTimes.Day]. */
internal object DayListSerializerProvider: () -> KSerializer<*> {
    /**
     * Each call creates a serializer; KSerializer<*> hides the element type from callers.
     */
    override fun invoke(): KSerializer<*> {
        return ListSerializer(SharedLocation.Event.EventTimes.Day.serializer())
    }
}
