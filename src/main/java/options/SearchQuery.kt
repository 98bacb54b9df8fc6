package options

/** The text a customer searches for (a dish or a restaurant). */
data class SearchQuery(val value: String)
