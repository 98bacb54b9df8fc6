package annotations

/**
 * Marks a call that blocks the calling thread until it has its answer.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class Blocking
