package util

/** This banner handler with its banner's arguments given: called later, it calls the handler with them. */
fun <A, B, C, D, E> (suspend (A, B, C, D, E) -> Unit).bind(id: A, position: B, type: C, verticalId: D, action: E): suspend () -> Unit =
    { this(id, position, type, verticalId, action) }
