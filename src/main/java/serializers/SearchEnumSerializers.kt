package serializers

import com.renvalio.serp.shared.api.model.textsearch.DepositType
import com.renvalio.serp.shared.api.model.textsearch.EnergyUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A deposit type on the wire is its lower-case name; anything unknown reads as NONE. */
object DepositTypeSerializer : KSerializer<DepositType> {
    override val descriptor = PrimitiveSerialDescriptor("DepositType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DepositType) = encoder.encodeString(value.name.lowercase())

    override fun deserialize(decoder: Decoder): DepositType {
        val wire = decoder.decodeString()
        return DepositType.entries.firstOrNull { it.name.equals(wire, ignoreCase = true) } ?: DepositType.NONE
    }
}

/** An energy unit on the wire is its label ("kcal", "kJ"); anything unknown reads as NONE. */
object EnergyUnitSerializer : KSerializer<EnergyUnit> {
    override val descriptor = PrimitiveSerialDescriptor("EnergyUnit", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: EnergyUnit) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): EnergyUnit {
        val wire = decoder.decodeString()
        return EnergyUnit.entries.firstOrNull { it.value.equals(wire, ignoreCase = true) } ?: EnergyUnit.NONE
    }
}
