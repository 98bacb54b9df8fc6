package options

/** An error reported to the metrics with its trace. */
interface ErrorLog {
    val stackTrace: String
}
