package query

/**
 * A query type (contact reason) that the help form offers; [isSelected] marks the preset one.
 */
data class PieTokens(
    val id: String?,
    val displayName: String,
    val isSelected: Boolean = false,
)
