package analytics

/** Sends the app's analytics events. */
fun interface Analytics {
    fun log(event: Any)
}
