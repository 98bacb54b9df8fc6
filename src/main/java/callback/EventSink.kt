package callback

/**
 * Receives the events that a source hands on to its registered listeners.
 */
fun interface EventSink<T> {
    fun onEvent(event: T)
}
