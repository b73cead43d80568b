/*
 * On each call, supplies the serializer for a MagnoliaArray whose items are
 * MagnoliaCmsLocation.EventTime values.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.KSerializer

private object SpecialEventDetailsCompanionChildSerializers : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> {
        return MagnoliaArray.serializer(MagnoliaCmsLocation.EventTime.serializer())
    }
}
