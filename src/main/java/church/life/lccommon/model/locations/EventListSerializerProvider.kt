package church.life.lccommon.model.locations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Supplies the serializer for a list of [SharedLocation.Event]. */
internal object EventListSerializerProvider: () -> KSerializer<*> {
    /**
     * Each call builds a new serializer; the star-projected return type leaves casting to the
     * caller.
     */
    override fun invoke(): KSerializer<*> {
        return ListSerializer(SharedLocation.Event.serializer())
    }
}
