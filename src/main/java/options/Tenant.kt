package options

/** The market key the search backend takes (the lower-case country code, e.g. "uk"). */
data class Tenant(val value: String)
