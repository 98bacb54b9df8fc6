/*
 * Draws one list row: an optional leading indicator, a primary line and an optional secondary line
 * of text, optional trailing content and an optional bottom divider, all placed in a
 * ConstraintLayout. ListItem asks interactiveItem which side, if any, drives the row, and turns
 * the whole row into a clickable, selectable or toggleable target with a ripple. The checkbox,
 * radio and switch drawn inside the row are marked excludeFromAccessibility(true), and the row
 * itself uses mergeSemantics. The leading and trailing helpers map each sealed variant to a
 * component, and every icon is recoloured through the IconResource.tint extension.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie.components.Checkbox
import com.privomex.pie.components.CheckboxLabel
import com.privomex.pie.components.Divider
import com.privomex.pie.components.Icon
import com.privomex.pie.components.IconResource
import com.privomex.pie.components.ItemContent
import com.privomex.pie.components.ItemIndicator
import com.privomex.pie.components.RadioButton
import com.privomex.pie.components.RadioLabel
import com.privomex.pie.components.Switch
import com.privomex.pie.components.SwitchLabel
import com.privomex.pie.components.Tag
import com.privomex.pie.components.TagSize
import com.privomex.pie.components.TagType
import com.privomex.pie.components.TextLineMode
import com.privomex.pie.utils.InteractiveItem
import com.privomex.pie.utils.excludeFromAccessibility
import com.privomex.pie.utils.mergeSemantics
import decoration.withDivider
import logging.LogWrapper
import theme.ThemeWrapper

/**
 * Maps an ItemContent variant to the component drawn at the row's end. Controls get an invisible
 * label built from the row's primary text, passed in as leadingContentDescription. Radio clicks
 * always report true, so this control can only select. The switch receives only its checked state
 * and label, with no change handler.
 */
@Composable
private fun DefaultListItemTrailingContent(
    item: ItemContent,
    leadingContentDescription: String,
    modifier: Modifier = Modifier,
) {
    when (item) {
        is ItemContent.Checkbox ->
            Checkbox(
                CheckboxLabel.InvisibleLabel(leadingContentDescription),
                modifier.excludeFromAccessibility(true),
                item.checked,
                onCheckedChange = item.onCheckedChange,
            )
        is ItemContent.Icon ->
            Icon(
                icon =
                    item.icon.tint(
                        tint = ListItemTokens.iconTint,
                    ),
                modifier = modifier.size(ListItemTokens.iconSize),
            )
        // Draws nothing. ListItem then stretches the text to the parent end when the trailing slot
        // holds exactly this default.
        ItemContent.None -> Unit
        is ItemContent.Radio ->
            RadioButton(
                RadioLabel.RadioInvisibleLabel(leadingContentDescription),
                { item.onClick.invoke(true) },
                item.selected,
                modifier = modifier.excludeFromAccessibility(true),
            )
        is ItemContent.Tag -> {
            // Tags here are always large and neutral, whatever the item holds.
            Tag(
                tagText = item.text,
                modifier = modifier,
                placement = TagSize.Large,
                tagType = TagType.Variant.Neutral,
            )
        }

        is ItemContent.Text -> {
            // Plain text uses the meta style, which sets it apart from the primary and secondary
            // lines.
            Text(
                text = item.text,
                modifier = modifier,
                style = ListItemTokens.metaTextStyle,
            )
        }
        is ItemContent.Switch ->
            Switch(
                item.checked,
                SwitchLabel.InvisibleLabel(leadingContentDescription),
                modifier.excludeFromAccessibility(true),
            )
    }
}

/**
 * Leading counterpart of the trailing mapping, using the same invisible-label and accessibility
 * handling for its controls.
 */
@Composable
private fun LeadingContent(
    item: ItemIndicator,
    leadingContentDescription: String,
    modifier: Modifier = Modifier,
) {
    when (item) {
        is ItemIndicator.Checkbox ->
            Checkbox(
                CheckboxLabel.InvisibleLabel(leadingContentDescription),
                modifier.excludeFromAccessibility(true),
                item.checked,
                onCheckedChange = item.onCheckedChange,
            )
        is ItemIndicator.Icon ->
            Icon(
                icon =
                    item.icon.tint(
                        tint = ListItemTokens.iconTint,
                    ),
                modifier = modifier.size(ListItemTokens.iconSize),
            )
        is ItemIndicator.Radio ->
            RadioButton(
                RadioLabel.RadioInvisibleLabel(leadingContentDescription),
                { item.onClick.invoke(true) },
                item.selected,
                modifier = modifier.excludeFromAccessibility(true),
            )
        is ItemIndicator.Spacer ->
            Icon(
                icon = null,
                modifier = modifier.size(ListItemTokens.iconBox),
            )
        is ItemIndicator.EmptyIcon ->
            Icon(
                icon = null,
                modifier = modifier.height(ListItemTokens.minHeight),
            )
        // With None, ListItem anchors the text and the divider to the parent start and gives the
        // text its own horizontal padding.
        ItemIndicator.None -> Unit
    }
}

/**
 * Public entry point. The modifier passed in applies to the whole row, and interactionSource is
 * shared by whichever click modifier is chosen, so callers can observe presses.
 */
@Composable
public fun ListItem(
    primaryText: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingContent: ItemIndicator = ItemIndicator.None,
    secondaryText: String? = null,
    showDivider: Boolean = true,
    trailingContent: ListItemTrailing = ListItemTrailing.ItemContentTrailing(ItemContent.None),
    backgroundColor: Color = ListItemTokens.backgroundColor,
    variant: TextLineMode = TextLineMode.SingleLine,
) {
    ThemeWrapper {
        val rippleColor = ListItemTokens.rippleColor
        // Decides whether the leading or the trailing control handles taps on the row, or neither.
        val interactiveItem = interactiveItem(leadingContent, trailingContent)
        val paddingHorizontal = ListItemTokens.contentPaddingHorizontal
        // Vertical padding depends on the line mode, so single-line and multi-line rows get
        // different heights.
        val paddingVertical = ListItemTokens.contentPaddingVertical(variant)
        // Background is applied before the click modifier, so the ripple is drawn over the fill.
        // The selectable branch flips the current checked value itself, while the toggleable
        // branch lets the modifier pass the new value to onToggle.
        val backgroundModifier =
            modifier
                .fillMaxHeight()
                .background(backgroundColor)
                .mergeSemantics()
                .then(
                    when (interactiveItem) {
                        is InteractiveItem.ActionItem ->
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = ripple(color = rippleColor),
                                role = interactiveItem.role,
                                onClick = interactiveItem.onClick,
                            )
                        is InteractiveItem.SwitchItem ->
                            Modifier.selectable(
                                selected = interactiveItem.checked,
                                interactionSource = interactionSource,
                                indication = ripple(color = rippleColor),
                                role = interactiveItem.role,
                                onClick = { interactiveItem.onToggle.invoke(!interactiveItem.checked) },
                            )
                        is InteractiveItem.ToggleItem ->
                            Modifier.toggleable(
                                value = interactiveItem.selected,
                                interactionSource = interactionSource,
                                indication = ripple(color = rippleColor),
                                role = interactiveItem.role,
                                onValueChange = interactiveItem.onToggle,
                            )
                        // No side is interactive, so the row gets no click, ripple or role.
                        null -> Modifier
                    },
                )
                .withDivider(false, variant)
        ConstraintLayout(
            modifier = backgroundModifier,
        ) {
            // dividerRef is laid out only when showDivider is true.
            val (leadingContentRef, contentRef, trailingContentRef, dividerRef) =
                createRefs()
            // Leading Icon/Image/Etc
            LeadingContent(
                item = leadingContent,
                leadingContentDescription = primaryText,
                modifier =
                    Modifier
                        .constrainAs(leadingContentRef) {
                            // Linking both top and bottom centres the leading slot vertically
                            // against the row height.
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(horizontal = paddingHorizontal)
                        .testTag("TAG_LIST_ITEM_LEADING_CONTENT"),
            )
            // Primary/Secondary Text
            val contentModifier =
                Modifier
                    .constrainAs(contentRef) {
                        // Without a leading indicator the text starts at the parent edge. It then
                        // gets its own horizontal padding, which the leading slot would otherwise
                        // supply.
                        if (leadingContent == ItemIndicator.None) {
                            start.linkTo(parent.start)
                        } else {
                            start.linkTo(leadingContentRef.end)
                        }
                        // Only the exact default trailing value counts as empty. An IconTrailing,
                        // or any other content, makes the text stop at the trailing slot's start.
                        if (trailingContent == ListItemTrailing.ItemContentTrailing(ItemContent.None)) {
                            end.linkTo(parent.end)
                        } else {
                            end.linkTo(trailingContentRef.start)
                        }
                        top.linkTo(parent.top)
                        // In multi-line mode the bottom is left free, so the column grows down
                        // from the top. Otherwise top and bottom links centre the single line.
                        if (variant != TextLineMode.MultiLine) {
                            bottom.linkTo(parent.bottom)
                        }
                        // fillToConstraints sizes the text to the gap between its start and end
                        // anchors rather than to its own measured width.
                        width = Dimension.fillToConstraints
                    }
                    .padding(vertical = paddingVertical)
            // Padding is added here only in the no-leading case, for the reason noted at the start
            // constraint.
            ListItemContent(
                primaryText = primaryText,
                secondaryText = secondaryText,
                variant = variant,
                modifier =
                    if (leadingContent == ItemIndicator.None) {
                        contentModifier.padding(horizontal = paddingHorizontal)
                    } else {
                        contentModifier
                    },
            )
            // Trailing content
            TrailingContent(
                item = trailingContent,
                leadingContentDescription = primaryText,
                modifier =
                    Modifier
                        .constrainAs(trailingContentRef) {
                            // The trailing slot is pinned to the end and centred vertically in the
                            // same way as the leading slot.
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(horizontal = paddingHorizontal)
                        .testTag("TAG_LIST_ITEM_TRAILING_CONTENT"),
            )
            // Horizontal Divider
            if (showDivider) {
                // Drawn at the bottom edge and stretched to the parent end.
                Divider(
                    modifier = Modifier.constrainAs(dividerRef) {
                        // With a leading indicator, the divider starts where the text starts, so
                        // it is indented past the leading slot.
                        if (leadingContent == ItemIndicator.None) {
                            start.linkTo(parent.start)
                        } else {
                            start.linkTo(contentRef.start)
                        }
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }.testTag("TAG_LIST_ITEM_DIVIDER"),
                )
            }
        }
    }
}

/**
 * Stacks the primary and secondary text in a column aligned top-start, with test tags on each
 * line.
 */
@Composable
private fun ListItemContent(
    primaryText: String,
    secondaryText: String?,
    variant: TextLineMode,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = primaryText,
            modifier = Modifier.testTag("TAG_LIST_ITEM_PRIMARY_TEXT"),
            style = ListItemTokens.primaryTextStyle,
        )
        // Both conditions are needed. In SingleLine mode a non-null secondaryText is silently not
        // shown.
        if (secondaryText != null && variant == TextLineMode.MultiLine) {
            Text(
                text = secondaryText,
                modifier = Modifier.testTag("TAG_LIST_ITEM_SECONDARY_TEXT"),
                style = ListItemTokens.secondaryTextStyle,
            )
        }
    }
}

/**
 * Routes the trailing slot. Generic content goes to the shared mapping, while a bare icon is drawn
 * tinted and sized and never takes part in row interaction.
 */
@Composable
private fun TrailingContent(
    item: ListItemTrailing,
    leadingContentDescription: String,
    modifier: Modifier = Modifier,
) {
    when (item) {
        is ListItemTrailing.ItemContentTrailing ->
            DefaultListItemTrailingContent(
                item = item.content,
                leadingContentDescription = leadingContentDescription,
                modifier = modifier,
            )
        is ListItemTrailing.IconTrailing ->
            Icon(
                icon =
                    item.icon.tint(
                        tint = ListItemTokens.iconTint,
                    ),
                modifier =
                    modifier
                        .size(ListItemTokens.iconSize),
            )
    }
}

/**
 * Picks the single InteractiveItem that controls the row. Leading content counts when the
 * indicator itself implements InteractiveItem. Trailing content counts only when it is an
 * ItemContentTrailing whose wrapped content implements it.
 */
private fun interactiveItem(
    leadingContent: ItemIndicator,
    trailingContent: ListItemTrailing,
): InteractiveItem? {
    val leadingInteractive = leadingContent is InteractiveItem
    val trailingInteractive =
        trailingContent is ListItemTrailing.ItemContentTrailing && trailingContent.content is InteractiveItem
    // Both sides interactive is reported through LogWrapper.e but is not an error to the caller.
    if (leadingInteractive && trailingInteractive) {
        // Only one side can handle the row interaction; the trailing content wins
        LogWrapper.e(
            "ListItem",
            "Both leading and trailing content are interactive!\n" +
                "This is not supported, defaulting to just trailing content being interactive.",
        )
        // The casts cannot fail here, since trailingInteractive was true only for this shape.
        return (trailingContent as ListItemTrailing.ItemContentTrailing).content as InteractiveItem
    }
    // Returns null when neither side qualifies, for example a leading icon with trailing text,
    // which leaves the row static.
    return when {
        leadingInteractive -> leadingContent as InteractiveItem
        trailingInteractive -> (trailingContent as ListItemTrailing.ItemContentTrailing).content as InteractiveItem
        else -> null
    }
}

/**
 * Always builds a new TintedIcon that keeps the receiver's id and contentDescription and applies
 * the given tint, even if the receiver was already tinted. All icons in this file pass
 * ListItemTokens.iconTint.
 */
public fun IconResource.tint(tint: Color): IconResource.TintedIcon =
    IconResource.TintedIcon(
        drawableRes = id,
        contentDescription = contentDescription,
        tint = tint,
    )
