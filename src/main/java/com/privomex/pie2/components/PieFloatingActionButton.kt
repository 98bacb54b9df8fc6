package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.applyShadows
import com.privomex.pie2.utils.containsSpace
import app.semantics2.fabSemantics

/**
 * Pie Floating Action Button, rendered either as an icon button or as a button with a label.
 *
 * @param content Content specification (Compact or Expanded)
 * @param onClick Click handler
 * @param variant Button emphasis
 * @param modifier Modifier applied to the button
 * @param state Action state (Enabled, Loading)
 * @param interactionSource Optional interaction source
 */
@Composable
fun PieFloatingActionButton(
    content: AvatarSpec,
    onClick: () -> Unit,
    variant: ButtonEmphasis,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    state: ActionState2 = ActionState2.Enabled
) {
    val tokens = PieFloatingActionButtonTokens

    // The caller's modifier comes first, then the token shadow and shape, then the FAB semantics.
    // Both branches get this same chain, so the shadow and semantics never differ between Compact
    // and Expanded.
    val shapedModifier = modifier
            .applyShadows(tokens.elevation, tokens.shape)
            .fabSemantics(content, variant)

    // The minimum interactive size follows the width of the extra small button
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides PieButtonTokens
            .minSize(ComponentSize2.ExtraSmall).width
    ) {
        // Compact gives an icon-only button and Expanded gives an icon with a label. A label
        // containing a space may wrap onto more lines, while a single word is ellipsized instead
        // of breaking.
        when (content) {
            is AvatarSpec.Compact -> PieIconButton(
                icon = content.icon,
                variant = tokens.toVariant(variant),
                modifier = shapedModifier,
                interactionSource = interactionSource,
                onClick = onClick,
                size = tokens.toSize(content.size),
                state = tokens.toState(state)
            )

            is AvatarSpec.Expanded -> PieButton(
                icon = IconSlot.leading(content.icon.painter.getResId()),
                label = content.label,
                variant = tokens.toExpressiveVariant(variant),
                modifier = shapedModifier,
                interactionSource = interactionSource,
                onClick = onClick,
                size = tokens.toExpressiveSize(content.size),
                state = tokens.toExpressiveState(state),
                overflow = if (content.label.containsSpace()) LabelOverflow.Wrap else LabelOverflow.Ellipsis
            )
        }
    }
}
