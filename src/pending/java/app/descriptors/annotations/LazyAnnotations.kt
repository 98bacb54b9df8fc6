package app.descriptors.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import storage.StorageManager
import storage.getValue

/**
 * Annotations implementation that lazily computes a List of AnnotationDescriptor
 * instances by deferring the operation through the storage manager.
 *
 * @param storageManager The StorageManager used for deferring computations.
 * @param compute A function that computes the List of AnnotationDescriptor instances.
 */
open class LazyAnnotations(
    storageManager: StorageManager,
    compute: () -> List<AnnotationDescriptor>,
) : Annotations {

    // Lazily initialized value using the storage manager
    private val annotations by storageManager.createLazyValue(compute)

    // Implementations of Annotations methods
    override fun isEmpty(): Boolean = annotations.isEmpty()

    /**
     * Both this and isEmpty read the same delegated value, so whichever is called first forces
     * compute through the storage manager.
     */
    override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()
}
