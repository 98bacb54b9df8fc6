package theme

/**
 * Ripple style configuration enum for Pie Design System
 */
enum class RippleStyle {
    /**
     * Default ripple using the given color, the current content color by default
     */
    Default,
    
    /**
     * Ripple with soft alpha values
     */
    SoftAlpha,
    
    /**
     * Ripple with strong alpha values
     */
    StrongAlpha,
    
    /**
     * Toggleable ripple that changes based on checked/error state
     */
    Toggleable
}
