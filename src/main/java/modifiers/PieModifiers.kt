package modifiers

import androidx.compose.ui.Modifier
import app.semantics.skeletonSemantics
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant

/**
 * The skeleton drawing element with the skeleton's semantics properties.
 */
internal fun withProperties(
    element: Modifier,
    color: SkeletonEmphasis,
    variant: SkeletonVariant,
    visible: Boolean,
): Modifier = element.skeletonSemantics(color, variant, visible)
