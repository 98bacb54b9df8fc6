package t9

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentCardType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The wire values of the content card types: snake case, like the other names of the server's
 * events ("partner_menu" for PartnerMenu). A type this app does not know is shown as Generic.
 */
object DeviceChecker : KSerializer<ContentCardType> {
    override val descriptor = PrimitiveSerialDescriptor("ContentCardType", PrimitiveKind.STRING)

    private fun wireValue(type: ContentCardType) =
        type.name.replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").lowercase()

    override fun serialize(encoder: Encoder, value: ContentCardType) = encoder.encodeString(wireValue(value))

    override fun deserialize(decoder: Decoder): ContentCardType {
        val value = decoder.decodeString()
        return ContentCardType.entries.firstOrNull { wireValue(it) == value } ?: ContentCardType.Generic
    }
}
