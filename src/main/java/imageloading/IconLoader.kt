package imageloading

/** A loader of the icon [request] names: calling it looks the icon's URI up with this function. */
fun <T> (suspend (T) -> String).createIconLoader(request: T): suspend () -> String = { this(request) }
