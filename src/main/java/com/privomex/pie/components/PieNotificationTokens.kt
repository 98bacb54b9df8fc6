/*
 * Maps notification variants, widths and theme values to the colors, icons, text styles, padding
 * and shapes a notification component draws with. The getters marked Composable read AppTheme on
 * every access, so they must be called during composition and follow theme changes. Plain vals
 * such as the close icon, sizes and button style are fixed once, when the object is first
 * initialized. iconFor is not composable and picks an icon from the caller's icon choice first and
 * the variant second.
 */
package com.privomex.pie.components

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import icon.DrawableResources

internal object PieNotificationTokens {
    val closeIconResId = DrawableResources.ic_pie_functionality_close
    val notificationSize = IconSize.Small
    val buttonStyle = ButtonVariant.GhostSecondary
    val iconSize: Dp = DefaultIconSize
    /**
     * Reuses the icon size, so changing DefaultIconSize also changes this spacing.
     */
    val defaultSpacing = iconSize
    private val primaryActionVariant = ButtonVariant2.Primary
    private val primaryActionSize = ButtonSize2.SmallProductive
    private val secondaryActionVariant = ButtonVariant2.Ghost
    /**
     * Follows the primary size, so both action sizes are SmallProductive.
     */
    private val secondaryActionSize = primaryActionSize

    data class Colors(
        val backgroundColor: Color,
        val iconColor: Color,
    )

    /**
     * Each variant pairs a background with an icon color; Neutral, NeutralAlternative and Warning
     * all use contentDefault for the icon.
     */
    @Composable
    fun colors(variant: NotificationVariant): Colors = when (variant) {
        NotificationVariant.Neutral -> Colors(
            backgroundColor = AppTheme.colors.backgroundNeutral(),
            iconColor = AppTheme.colors.contentDefault(),
        )

        NotificationVariant.NeutralAlternative -> Colors(
            backgroundColor = AppTheme.colors.backgroundNeutralAlternative(),
            iconColor = AppTheme.colors.contentDefault(),
        )

        NotificationVariant.Info -> Colors(
            backgroundColor = AppTheme.colors.backgroundInfo(),
            iconColor = AppTheme.colors.contentInfo(),
        )

        NotificationVariant.Positive -> Colors(
            backgroundColor = AppTheme.colors.backgroundPositive(),
            iconColor = AppTheme.colors.contentPositive(),
        )

        /**
         * Warning keeps the default content color for its icon instead of a warning-specific
         * content color.
         */
        NotificationVariant.Warning -> Colors(
            backgroundColor = AppTheme.colors.backgroundWarning(),
            iconColor = AppTheme.colors.contentDefault(),
        )

        NotificationVariant.Error -> Colors(
            backgroundColor = AppTheme.colors.backgroundError(),
            iconColor = AppTheme.colors.contentError(),
        )
    }

    /**
     * Copies the theme body style with only the color replaced, so font, size and other attributes
     * still come from the theme.
     */
    @get:Composable
    val textTextStyle: TextStyle
        get() = AppTheme.typography.body().copy(
            color = AppTheme.colors.contentDefault(),
        )

    @get:Composable
    val titleTextStyle: TextStyle
        get() = AppTheme.typography.title().copy(
            color = AppTheme.colors.contentDefault(),
        )

    /**
     * Checks the icon first: a custom icon is returned as is, whatever the variant; a default icon
     * is looked up by variant, e.g. DefaultIcon with Info gives the info circle.
     */
    fun iconFor(variant: NotificationVariant, icon: ActionIcon?): IconDescriptor.DecorativeIcon? = when (icon) {
        is ActionIcon.CustomIcon -> icon.icon
        is ActionIcon.DefaultIcon -> when (variant) {
            // Neutral variants have no default icon, so DefaultIcon yields null here, just as no
            // icon does.
            NotificationVariant.Neutral,
            NotificationVariant.NeutralAlternative,
            -> null

            NotificationVariant.Info -> IconDescriptor.DecorativeIcon(DrawableResources.ic_pie_alert_info_info_circle)
            NotificationVariant.Positive -> IconDescriptor.DecorativeIcon(DrawableResources.ic_pie_functionality_check_circle)
            NotificationVariant.Warning -> IconDescriptor.DecorativeIcon(DrawableResources.ic_pie_alert_info_alert_triangle)
            NotificationVariant.Error -> IconDescriptor.DecorativeIcon(DrawableResources.ic_pie_alert_info_alert_circle)
        }

        // A null icon means no icon for every variant.
        null -> null
    }

    @get:Composable
    val textSpacing: Dp
        get() = AppTheme.spacing.compact().size()

    @get:Composable
    val contentPaddingValues: PaddingValues
        get() = PaddingValues(all = AppTheme.spacing.content().size())

    /**
     * Pads only the end side; top, bottom and start stay zero.
     */
    @get:Composable
    val iconPaddingValues: PaddingValues
        get() = PaddingValues(end = AppTheme.spacing.iconGap().size())

    /**
     * Uses compact spacing on bottom, end and top; the start side gets no padding.
     */
    @get:Composable
    val closeButtonPaddingValues: PaddingValues
        get() = PaddingValues(
            bottom = AppTheme.spacing.compact().size(),
            end = AppTheme.spacing.compact().size(),
            top = AppTheme.spacing.compact().size(),
        )

    /**
     * The when is exhaustive, so adding a NotificationWidth value requires a branch here.
     */
    @Composable
    fun shape(position: NotificationWidth): CornerBasedShape {
        return when (position) {
            NotificationWidth.FullWidth -> AppTheme.shapes.fullWidth()
            NotificationWidth.InlineWithContent -> AppTheme.shapes.inlineContent()
        }
    }
}
