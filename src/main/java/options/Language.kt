package options

/** The language the search backend answers in, as an IETF tag ("en-GB"). */
data class Language(val value: String)
