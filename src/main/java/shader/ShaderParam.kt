package shader

/**
 * Represents a single shader parameter, with default and optional override.
 */
data class ShaderParam(
    val key: ShaderParamKey,
    val label: String,
    val defaultValue: Float,
    private var overrideValue: Float?,
    val range: ClosedFloatingPointRange<Float>
) {
    /**
     * A set override wins, and null falls back to defaultValue. Neither value is checked against
     * range.
     */
    val value: Float
        get() = overrideValue ?: defaultValue
}
