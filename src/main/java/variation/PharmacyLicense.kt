package variation

/**
 * A pharmacy's licence as the menu names it: the licence's language code (such as "en"), the
 * register page it links to and its logo's address; any of them may be missing.
 */
data class PharmacyLicense(
    val language: String?,
    val licenseUrl: String?,
    val logoUrl: String?,
)
