package church.life.lccommon.model.locations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** Supplies the serializer for a list of [SharedLocation.Event.Footnote]. */
internal object FootnoteListSerializerProvider: () -> KSerializer<*> {
    /**
     * A new list serializer per call; callers must cast the star-projected type.
     */
    override fun invoke(): KSerializer<*> {
        return ListSerializer(SharedLocation.Event.Footnote.serializer())
    }
}
