package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import app.semantics2.avatar
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.ProvideLocalTokens
import com.privomex.pie2.utils.clearAndSetSemanticsIf
import com.privomex.pie2.utils.clickableAction
import theme.PieRippleConfiguration

/**
 * Displays a [PieAvatar] showing the initials of the given [variant].
 *
 * The "colors", "emphasis", "variant", and "size" subject to the variant are abstracted to various
 * Pie 2 tokens. See [PieAvatarTokens]
 *
 * @param variant See [PieAvatarVariant] for options.
 * @param modifier Semantic merging is implemented and relevant to the parent and its children. Consider
 * the necessary modifiers
 * @param color The palette of color to be used when applying color tokens. See [PieAvatarColor]
 * @param emphasis  The level of emphasis to use when applying color tokens. See [Emphasis]
 * @param enabled Control of the enabled state of this component. When `false`, this component will
 * not respond to user input, and it will appear visually disabled and disabled to accessibility
 * services.
 * @param action The action to be invoked when this avatar is clicked if it is desirably interactive.
 * @param size The size of the container in which the initials text will reside.
 */
@Composable
fun PieAvatar(
    variant: PieAvatarVariant,
    modifier: Modifier = Modifier,
    color: PieAvatarColor = PieAvatarColor.Neutral,
    emphasis: Emphasis = Emphasis.Strong,
    enabled: Boolean = true,
    action: Action? = null,
    size: PieSize = PieSize.Large,
) {
    // The action's own source is reused so the caller sees the same presses as the ripple;
    // otherwise a remembered one keeps interactions stable across recompositions.
    val interactionSource = action?.interactionSource ?: remember { MutableInteractionSource() }
    val tokenSelection = PieAvatarTokens.colors(color, emphasis, variant)
    // The colour depends on enabled, so a disabled avatar draws its disabled colour.
    val containerColor = tokenSelection.containerColor(enabled).value
    val componentSize = PieAvatarTokens.size(size)
    val rippleStyle = PieAvatarTokens.rippleStyle(color, emphasis, variant)
    // Without an action the avatar gets no click handling and is never interactive.
    val interactionModifier = when (action) {
        null -> modifier.clearAndSetSemanticsIf(true)

        else -> modifier.clickableAction(
            action = action,
            enabled = enabled,
            indication = ripple(bounded = true, radius = componentSize / 2),
            interactionSource = interactionSource,
        )
    }
    // The order matters: the circle is drawn at the full size before padding, so padding shrinks
    // only the text, and the click area covers the whole circle.
    val backgroundModifier = interactionModifier
        .size(componentSize)
        .drawBehind { drawCircle(containerColor) }
        .padding(PieAvatarTokens.paddingValues(size))
        .avatar(color, emphasis, enabled, size, variant)
    // Supplies the avatar's ripple configuration to the content
    ProvideLocalTokens(
        rippleConfiguration = PieRippleConfiguration
            .rippleFor(
                style = rippleStyle,
                color = tokenSelection.activeOverlayColor,
            ),
    ) {
        // Only the first two characters are shown, upper-cased: "jdx" becomes "JD", one character
        // stays alone, and empty text shows nothing.
        when (variant) {
            is PieAvatarVariant.Initials -> Text(
                modifier = backgroundModifier.fillMaxWidth(),
                style = PieAvatarTokens.textStyle(size),
                color = tokenSelection.contentColor(enabled).value,
                text = variant.text.take(2).uppercase(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
