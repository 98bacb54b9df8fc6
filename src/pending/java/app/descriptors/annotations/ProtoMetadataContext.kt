package app.descriptors.annotations

import descriptors.DescriptorWithSource
import descriptors.MemberDescriptor
import kotlin.reflect.jvm.internal.impl.protobuf.o_2
import metadata.StringTable
import metadata.TypeTable

/**
 * Gives access to the tables, the name resolver and the proto object behind a deserialized member.
 */
interface ProtoMetadataContext : MemberDescriptor, DescriptorWithSource {
    /**
     * Kept together so a member reaches every table needed to read its proto.
     */
    val stringTable: StringTable

    val typeTable: TypeTable

    val nameResolver: NameResolver

    /**
     * Typed with the protobuf package's own registry class.
     */
    val extensionRegistry: o_2
}
