package validation

/** A note is kept while it is no longer than the notes' limit. */
class NoteLengthValidator {
    fun isWithinMaxCharacters(maxCharacters: Int, text: String): Boolean = text.length <= maxCharacters
}
