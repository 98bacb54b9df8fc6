/*
 * Combines a callable member descriptor with ProtoMetadataContext's tables, name resolver and
 * registry.
 */
package app.descriptors.annotations

import descriptors.CallableMemberDescriptor

interface DescriptorMetadata : CallableMemberDescriptor, ProtoMetadataContext
