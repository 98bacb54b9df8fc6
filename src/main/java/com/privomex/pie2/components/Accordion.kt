/*
 * Renders a collapsible accordion section. PieAccordion keeps the expanded flag in saveable state
 * and builds a click handler that flips the flag and reports the new value. It passes both to
 * AccordionCollapsibleElement, which stacks the clickable header, the animated content box and an
 * optional divider in a Column. The header's chevron and its accordion modifier follow the same
 * flag and handler. Content background comes from the emphasis-dependent token colors, while the
 * header uses the plain token colors.
 */
package com.privomex.pie2.components

import app.semantics2.accordion
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import com.privomex.pie2.utils.ProvideLocalTokens
import theme.PieRippleConfiguration

/**
 * Holds no state of its own. The caller supplies expanded and onClick, so this element only lays
 * out the header, content and divider for the flag it is given.
 */
@Composable
private fun AccordionCollapsibleElement(
    expanded: Boolean,
    icon: PieIcon.DecorativeIcon?,
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    showDivider: Boolean,
    variant: AccordionVariant,
    containerColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        AccordionSectionHeader(
            expanded = expanded,
            icon = icon,
            interactionSource = interactionSource,
            onClick = onClick,
            primaryText = primaryText,
            secondaryText = secondaryText,
            variant = variant
        )

        // Content is composed only while expanded. After the exit animation, AnimatedVisibility
        // removes it from composition, so state remembered inside content does not survive a
        // collapse.
        AnimatedVisibility(visible = expanded) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(containerColor)
                    .padding(PieAccordionTokens.contentPaddingValues)
                    .testTag("Pie::Accordion::Content")
            ) {
                content()
            }
        }

        // The divider comes after the content box. It sits below the content when expanded and
        // directly under the header when collapsed.
        if (showDivider) {
            PieDivider(
                modifier = Modifier.testTag("Pie::Accordion::Divider")
            )
        }
    }
}

@Composable
private fun AccordionSectionHeader(
    expanded: Boolean,
    icon: PieIcon.DecorativeIcon?,
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
    primaryText: String,
    secondaryText: String?,
    variant: AccordionVariant
) {
    // When the caller passes null, a source is remembered for this header so it stays stable
    // across recompositions. A caller-supplied source lets the caller observe press and hover
    // interactions.
    val resolvedSource = interactionSource ?: remember { MutableInteractionSource() }
    val colors = PieAccordionTokens.colors
    // The ripple is derived from the token ripple style and the header content color, so the press
    // feedback matches the text color.
    val rippleConfiguration = PieRippleConfiguration.rippleFor(
        PieAccordionTokens.rippleStyle, colors.contentColor
    )

    // Provides the header ripple configuration to the row below
    ProvideLocalTokens(rippleConfiguration = rippleConfiguration) {
        // clickable is applied before padding, so the whole padded row is the touch target and
        // ripple area. The accordion modifier gets the same expanded flag and onClick as the
        // header.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = resolvedSource,
                    indication = ripple(),
                    enabled = true,
                    onClick = onClick
                )
                .fillMaxWidth()
                .padding(PieAccordionTokens.paddingValues)
                .accordion(expanded, onClick, variant)
                .testTag("Pie::Accordion::Header"),
            horizontalArrangement = Arrangement.spacedBy(PieAccordionTokens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Optional leading icon
            if (icon != null) {
                Icon(
                    icon.tint(colors.iconColor),
                    Modifier.size(PieAccordionTokens.iconSize).testTag("Pie::Accordion::Icon")
                )
            }

            // Primary and secondary text
            Column(
                modifier = Modifier.weight(1f).height(IntrinsicSize.Min),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = primaryText,
                    modifier = Modifier.testTag("Pie::Accordion::PrimaryText"),
                    color = colors.contentColor,
                    style = PieAccordionTokens.primaryTextStyle(variant)
                )
                // The secondary line is skipped only for null. An empty string still produces a
                // Text node.
                if (secondaryText != null) {
                    Text(
                        text = secondaryText,
                        modifier = Modifier.testTag("Pie::Accordion::Secondary"),
                        color = colors.contentColor,
                        style = PieAccordionTokens.secondaryTextStyle
                    )
                }
            }

            // Chevron indicator
            Icon(
                (
                    if (expanded) {
                        // The chevron points up while expanded and down while collapsed, tinted
                        // with chevronColor.
                        PieIcon.DecorativeIcon(PieAccordionTokens.chevronUpIcon.ofResource())
                    } else {
                        PieIcon.DecorativeIcon(PieAccordionTokens.chevronDownIcon.ofResource())
                    }
                ).tint(colors.chevronColor),
                Modifier.size(PieAccordionTokens.iconSize).testTag("Pie::Accordion::Chevron")
            )
        }
    }
}

@Composable
fun PieAccordion(
    primaryText: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    icon: PieIcon.DecorativeIcon? = null,
    interactionSource: MutableInteractionSource? = null,
    onExpandedChange: (Boolean) -> Unit = {},
    secondaryText: String? = null,
    showDivider: Boolean = false,
    variant: AccordionVariant = AccordionVariant.Default,
    emphasis: EmphasisLevel = EmphasisLevel.None,
    content: @Composable () -> Unit
) {
    // Keyed on the expanded argument, so the state is recreated only when the caller passes a
    // different value. For example, if the caller passes false and the user taps, the state
    // becomes true. If the caller keeps passing false, the key is unchanged and the state stays
    // true. If the caller then passes true, the state is rebuilt as true.
    val expandedState = rememberSaveable(expanded) { mutableStateOf(expanded) }
    // Emphasis affects only the content background. The header always uses
    // PieAccordionTokens.colors.
    val colors = PieAccordionTokens.colors(emphasis)

    // The onClick lambda toggles expandedState and forwards the new value to onExpandedChange.
    // Reading the state here makes this composable recompose when it flips.
    AccordionCollapsibleElement(
        expanded = expandedState.isExpanded(),
        icon = icon,
        interactionSource = interactionSource,
        onClick = { expandedState.toggleExpanded(onExpandedChange) },
        primaryText = primaryText,
        secondaryText = secondaryText,
        showDivider = showDivider,
        variant = variant,
        containerColor = colors.contentBackground,
        modifier = modifier,
        content = content
    )
}

/**
 * Reads value, so a call during composition subscribes the caller to changes of the state.
 */
private fun (MutableState<Boolean>).isExpanded(): kotlin.Boolean = value

private fun (MutableState<Boolean>).setExpanded(value: kotlin.Boolean) {
    this.value = value
}

private fun (MutableState<Boolean>).toggleExpanded(
    onChange: (kotlin.Boolean) -> kotlin.Unit
) {
    // The write happens before the callback, so onChange always receives the new value. For
    // example, false becomes true and then onChange(true) is called.
    setExpanded(!isExpanded())
    onChange(isExpanded())
}
