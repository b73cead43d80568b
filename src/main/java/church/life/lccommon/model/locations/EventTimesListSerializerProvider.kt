package church.life.lccommon.model.locations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Supplies the serializer for a list of [SharedLocation.Event.EventTimes]. */
internal object EventTimesListSerializerProvider: () -> KSerializer<*> {
    /**
     * Returns a fresh serializer each time, typed as KSerializer<*>, so callers cast.
     */
    override fun invoke(): KSerializer<*> {
        return ListSerializer(SharedLocation.Event.EventTimes.serializer())
    }
}
