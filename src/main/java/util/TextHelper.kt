package util

object TextHelper {
    /**
     * Trims the text; null stays null.
     */
    fun normalize(text: String?): String? = text?.trim()
}
