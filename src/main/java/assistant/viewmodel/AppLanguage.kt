package assistant.viewmodel

/** The greeting that opens a chat, in the user's language. */
internal object AppLanguage {
    private val greetings = mapOf(
        "en" to "Hello",
        "de" to "Hallo",
        "fr" to "Bonjour",
        "es" to "Hola",
        "it" to "Ciao",
        "nl" to "Hallo",
        "da" to "Hej",
        "pl" to "Cześć",
    )

    /** The greeting for a BCP 47 [languageTag] ("en-GB"); English when its language has none. */
    fun helloMessage(languageTag: String): String =
        greetings[languageTag.substringBefore('-').lowercase()] ?: greetings.getValue("en")
}
