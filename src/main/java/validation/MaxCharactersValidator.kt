package validation

/** A text typed into a field with a hard limit is kept while it is no longer than the limit. */
class MaxCharactersValidator {
    fun isWithinMaxCharacters(maxCharacters: Int, text: String): Boolean = text.length <= maxCharacters
}
