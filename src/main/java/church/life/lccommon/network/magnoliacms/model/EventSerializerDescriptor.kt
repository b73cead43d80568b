/*
 * Describes a serialized class with eight String elements by adding each to a
 * ClassSerialDescriptorBuilder; since the object is a function type, it can be passed wherever a
 * builder lambda is taken.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

private object EventSerializerDescriptor : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(sd: ClassSerialDescriptorBuilder) {
        // Element indices follow the order of these calls, so reordering lines changes each
        // element's index; the last argument marks a key optional, which leaves name, linkText and
        // linkUrl required.
        sd.element("textColor", String.serializer().descriptor, emptyList(), true)
        sd.element("label", String.serializer().descriptor, emptyList(), true)
        sd.element("name", String.serializer().descriptor, emptyList(), false)
        sd.element("bgImage_public", String.serializer().descriptor, emptyList(), true)
        sd.element("content", String.serializer().descriptor, emptyList(), true)
        sd.element("linkText", String.serializer().descriptor, emptyList(), false)
        sd.element("featuredImage_public", String.serializer().descriptor, emptyList(), true)
        sd.element("linkUrl", String.serializer().descriptor, emptyList(), false)
    }
}
