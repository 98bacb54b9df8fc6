/*
 * Fades the node's opacity between 0 and 1 and its scale between 0.8 and 1, following `isVisible`.
 */
package app.effects

class VisibilityFadeEffect(
    private val isVisible: () -> Boolean
) : NodeBehavior() {
    private var alpha = 0f
    private var secondaryAlpha = 0.8f
    private val fadeSpeed = 4f
    private val secondaryFadeSpeed = 5f

    override fun update(dt: Float) {
        val targetAlpha = if (isVisible()) 1f else 0f
        val targetSecondary = if (isVisible()) 1f else 0.8f
        // Each step is dt times the speed times the remaining gap; at dt = 1/60 the opacity closes
        // about 6.7% per frame.
        alpha += (targetAlpha - alpha) * dt * fadeSpeed
        secondaryAlpha += (targetSecondary - secondaryAlpha) * dt * secondaryFadeSpeed
        getNodeModifier().setAlpha(alpha.coerceIn(0f, 1f))
        // `secondaryAlpha` is written into the node's scale, not its opacity.
        node.setState(node.state.copy(scale = secondaryAlpha))
    }
}
