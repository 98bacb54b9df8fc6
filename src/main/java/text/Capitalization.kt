package text

/** Capitalization of texts shown to the user. */
object Capitalization {
    /** The text with its first letter capitalized ("order again" -> "Order again"). */
    fun capSentences(text: String): String = text.replaceFirstChar { it.titlecase() }
}
