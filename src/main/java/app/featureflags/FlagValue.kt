package app.featureflags

/**
 * A flag as a flag store holds it: set on, set off, or not set (DISABLED).
 */
enum class FlagValue {
    TRUE,
    FALSE,
    DISABLED,
}
