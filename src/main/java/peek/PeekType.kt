package peek

/**
 * What a peek looks at: whether the feature is on, or which experiment variant is assigned.
 */
enum class PeekType {
    ENABLED,
    VARIANT,
}
