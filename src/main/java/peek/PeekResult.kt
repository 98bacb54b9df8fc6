package peek

/**
 * The value a feature holds, read without logging an experiment impression.
 */
data class PeekResult(
    val type: PeekType,
    val featureKey: String,
    val isEnabled: Boolean,
    val variant: String?,
)
