package passphrase

/**
 * Whether [query] is the passphrase that shows the test restaurants. No passphrase set (null or
 * blank) matches nothing.
 */
fun matchesPassphrase(passphrase: String?, query: String): Boolean =
    !passphrase.isNullOrBlank() && query.trim() == passphrase.trim()
