package verification.ui

/**
 * Data class to define a PolicyLink
 */
public data class PolicyLink(
    /**
     * Identifies the PolicyLink
     */
    val id: Int,
    /**
     * The display text for the PolicyLink
     */
    val text: String
)
