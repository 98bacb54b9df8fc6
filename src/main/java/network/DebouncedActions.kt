package network

/** Marks a service call whose repeated requests are debounced; it changes nothing in the request. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DebouncedActions
