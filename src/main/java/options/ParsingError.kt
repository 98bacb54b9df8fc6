package options

/** A field of a search answer that could not be read, and why. */
data class ParsingError(val field: String, val message: String) : ErrorLog {
    override val stackTrace: String = "$field: $message"
}
