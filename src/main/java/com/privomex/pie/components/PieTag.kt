package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import com.privomex.pie.utils.Action
import app.semantics.tag

/**
 * [PieTag] is a tag component that can be used in multiple occasions in the app.
 * You can change its enabled state, variant and of course the shown text.
 * It also has the possibility to support an icon.
 *
 * The size of the component can only be [ButtonSize.Small] or [ButtonSize.Large]. When [action] is not null,
 * it means that it can be clickable. In this case, use [ButtonSize.Large] only. [ButtonSize.Medium] should never be used!
 *
 * When you want to use [TagIcon.LeadingIcon], use a size of [ButtonSize.Large].
 *
 * If you want to set a tag that will display only an icon, use [ButtonSize.Large] and [TagIcon.IconOnly].
 *
 * Example:
 * ```
  PieTag(
     label = "Tag",
  )
 * ```
 *
 * TODO Add talkback support (to see how it works on other Compose components)
 *
 * @param label is the tag's text label. It is optional only if you want just an icon ([TagIcon.IconOnly]).
 * @param modifier is the modifier for this element.
 * @param action holds the role and the onClick method that will be called on click.
 * If not set, it means that the tag is not clickable. For instance, if the user wants to display a tag with an icon
 * but not allow the user to click on it, keep null and use [TagIcon.LeadingIcon] or [TagIcon.IconOnly].
 * @param enabled controls the enabled state of the Tag. When false, the Tag will not change the color regardless of it being clicked.
 * @param icon is the Tag's provided icon. By default, no icon is set.
 * @param interactionSource is the [MutableInteractionSource] for this Tag. You can create and pass in your own `remember`ed
 * instance to observe [Interaction]s and customize the appearance / behavior of this button in different states.
 * @param size is the button's size. By default, [ButtonSize.Large] is used.
 * It is recommended to use only [ButtonSize.Large] and [ButtonSize.Small] sizes.
 * If [action] is not null, [ButtonSize.Large] should only be used!
 * @param variant is the Tag's color variant. By default, [ColorVariant.AvatarColor.Neutral] is used.
 *
 * @throws[IllegalArgumentException] if the design guidelines won't be used.
 */
@Composable
public fun PieTag(
    label: String?,
    modifier: Modifier = Modifier,
    action: Action? = null,
    enabled: Boolean = true,
    icon: TagIcon? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    size: ButtonSize = ButtonSize.Large,
    variant: ColorVariant = ColorVariant.AvatarColor.Neutral,
) {
    // A null label is accepted only for a Large IconOnly tag, since nothing else would be shown.
    // Any other combination throws before any state or tokens are read.
    if (label == null && (size != ButtonSize.Large || icon !is TagIcon.IconOnly))
        throw IllegalArgumentException("Please use TagSize.Large & TagIcon.IconOnly if you want to display a Tag with just an icon.")

    val tagTokens = TagTokens
    val primaryColor = tagTokens.colors(variant = variant)
    val shape = tagTokens.shape(size = size)

    // The ripple is built on every call but only takes effect when an action makes the tag
    // clickable.
    val ripple = ripple(color = primaryColor.activeOverlayColor)

    // Clip comes before background so the fill follows the tag shape. Alpha sits before every
    // later modifier, so a disabled tag fades its background, border and content together.
    val sizeModifier = modifier
        .height(tagTokens.height(size))
        .wrapContentWidth()
        .clip(shape = shape)
        .alpha(alpha = tagTokens.alpha(enabled))
        .background(color = primaryColor.backgroundColor)

    // A null border colour means this variant has no border, so the border modifier is skipped.
    val borderColor = primaryColor.borderColor

    // the tag is only clickable when an action is provided
    val modifierForTag = sizeModifier
        .then(
            other = if (action != null)
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple,
                    enabled = enabled,
                    role = action.semanticsId,
                    onClick = action.onClick
                )
            else Modifier
        )
        .then(
            other = if (borderColor != null)
                Modifier.border(
                    width = tagTokens.tagSpacing,
                    color = borderColor,
                    shape = shape
                )
            else Modifier
        )

    // Padding is added after clickable and border. The padded area therefore still responds to
    // clicks and shows the ripple, and the border stays on the outer edge.
    val modifierForContainer = modifierForTag
        .padding(paddingValues = tagTokens.paddingValues(size))
        .tag(
            enabled = enabled,
            size = size,
            variant = variant,
        )

    Row(
        modifier = modifierForContainer,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconColor = primaryColor.iconColor
        // A leading icon is drawn only for Large tags. For any other size it is silently ignored
        // rather than rejected.
        if (
            icon != null && size == ButtonSize.Large &&
            (icon is TagIcon.LeadingIcon)
        ) {
            Icon(
                icon = icon.image.tint(iconColor),
                modifier = Modifier.padding(
                    paddingValues = tagTokens.iconPaddingValues(
                        icon = icon
                    )
                ).size(
                    size = tagTokens.iconSize
                ).testTag(
                    tag = "Pie::Tag::Icon::Leading"
                )
            )
        }
        // With IconOnly the label is never drawn, even when one is passed. Only the icon shows.
        if (label != null && icon !is TagIcon.IconOnly)
            Text(
                text = label,
                modifier = Modifier.testTag(tag = "Pie::Tag::Label"),
                color = primaryColor.labelColor,
                style = tagTokens.labelTextStyle(
                    size = size
                )
            )
        // Icon-only and trailing icons also require Large. LeadingIcon falls to the empty branch
        // here because it was already drawn before the label.
        if (icon != null && size == ButtonSize.Large)
            when (icon) {
                is TagIcon.IconOnly -> Icon(
                    icon = icon.image.tint(iconColor),
                    modifier = Modifier.size(
                        size = tagTokens.iconSize
                    ).testTag(tag = "Pie::Tag::Icon")
                )
                is TagIcon.TrailingIcon -> {
                    // A trailing icon appears only on a clickable tag. Without an action it is
                    // dropped.
                    if (action != null)
                        Icon(
                            icon = icon.image.tint(iconColor),
                            modifier = Modifier.padding(
                                paddingValues = tagTokens.iconPaddingValues(
                                    icon = icon,
                                )
                            ).size(
                                size = tagTokens.iconSize
                            ).testTag(
                                tag = "Pie::Tag::Icon::Trailing"
                            )
                        )
                }

                else -> {}
            }
    }
}
