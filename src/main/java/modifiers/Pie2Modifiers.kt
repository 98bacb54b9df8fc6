package modifiers

import androidx.compose.ui.Modifier
import app.semantics2.skeleton
import com.privomex.pie2.components.ButtonShape
import com.privomex.pie2.components.SkeletonColor

/**
 * The skeleton drawing element with the skeleton's semantics properties.
 */
internal fun keyed(
    element: Modifier,
    color: SkeletonColor,
    variant: ButtonShape,
    visible: Boolean,
): Modifier = element.skeleton(color, variant, visible)
