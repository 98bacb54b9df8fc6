package theme

/**
 * Inline wrapper around a dp value.
 */
@JvmInline
value class DpHelper(val dp: Float)
