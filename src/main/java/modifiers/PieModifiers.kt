package modifiers

import androidx.compose.ui.Modifier
import app.semantics.badge
import app.semantics.skeletonSemantics
import app.semantics.tokenSemantics
import com.privomex.pie.components.ColorRole
import com.privomex.pie.components.ComponentSize2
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

/**
 * Records the drawable id of the icon in the semantics tree.
 */
internal fun Modifier.withIconId(iconId: Int): Modifier = tokenSemantics(icon = iconId)

/**
 * Records the drawable id of an icon drawn inside a control.
 */
internal fun Modifier.iconSemantics(drawableId: Int): Modifier = tokenSemantics(icon = drawableId)

/**
 * Badge semantics: size, variant, and the label (or the count) as the description.
 */
internal fun Modifier.badgeSemantics(
    count: Int,
    size: ComponentSize2,
    variant: ColorRole,
    label: String?,
): Modifier = badge(count, size, variant, label)
