package shader

/**
 * Identity keys for [ShaderParam] instances.
 */
enum class ShaderParamKey {
    /**
     * Declaration order fixes each key's ordinal, so reordering changes ordinals.
     */
    VOICE_ENERGY,
    TIME_SCALE,
    HALO,
    AMBIENT,
    SIGMA,
    GRAD_STRENGTH,
    OVERLAY_ALPHA_BASE,
    OVERLAY_ALPHA_MULT,
    HALO_BASE,
    HALO_MULT
}
