/*
 * Turns a notification's type, position and icon choice into theme values. Constants such as the
 * close button size, button variant, close icon and minimum height sit in private vals behind
 * plain getters. Paddings, shapes, text styles and colours are composable and read ThemeValues on
 * each call, so they work only inside composition. resolveIcon picks the icon, and colors pairs a
 * background with an icon colour for each type.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.ThemeValues

/**
 * Notification Tokens
 *
 * Collection of semantic tokens and functions for the PieNotification component.
 *
 * Tokens have semantic names and map to the tokens of existing components.
 *
 * Functions either resolve those tokens, or dynamically calculate values;
 * they privately leverage tokens and utilise code logic to manage
 * the collation of tokens through the implementing composables.
 */

object PieNotificationTokens {
    /**
     * Result of colors(): the surface colour and the colour for the notification icon.
     */
    @Immutable
    data class Colors(val backgroundColor: Color, val iconColor: Color)

    private val closeButtonSize: ButtonSize = ButtonSize.Small
    private val buttonVariant: ButtonVariant = ButtonVariant.GhostSecondary
    private val closeIcon: Int = PieDrawableIds.ic_pie_functionality_close
    /**
     * Tied to the large icon size, so changing that token also changes the value getMinimumHeight
     * returns.
     */
    private val minimumHeight = PieIconTokens.largeIconSize
    private val buttonKind = ComponentSize2.SmallProductive
    private val primaryStyle = ButtonStyle2.Primary
    private val ghostStyle = ButtonStyle2.Ghost

    val contentPaddingValues: PaddingValues
        @Composable get() = PaddingValues(ThemeValues.spacings.medium)

    /**
     * Only the end side is padded, leaving space after the icon; in right-to-left layouts the end
     * side is the left side.
     */
    val iconPaddingValues: PaddingValues
        @Composable get() =
            PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = ThemeValues.spacings.large,
                bottom = 0.dp
            )

    /**
     * No start padding; top, end and bottom each use the small spacing.
     */
    val closeButtonPaddingValues: PaddingValues
        @Composable get() =
            PaddingValues(
                start = 0.dp,
                top = ThemeValues.spacings.small,
                end = ThemeValues.spacings.small,
                bottom = ThemeValues.spacings.small
            )

    fun getMinimumHeight(): Dp = minimumHeight

    val textSpacing: Dp
        @Composable get() = ThemeValues.spacings.small

    /**
     * Full-width notifications use the full shape and inline ones use the inline shape; the when
     * has no else branch, so a new position needs a case here before the code compiles.
     */
    @Composable
    fun shape(position: NotificationPosition): CornerBasedShape {
        return when (position) {
            NotificationPosition.FullWidth -> ThemeValues.shapes.full
            NotificationPosition.InlineWithContent -> ThemeValues.shapes.inline
        }
    }

    /**
     * A Custom icon is returned as is, whatever the type. A Default icon is looked up from the
     * type, and a null icon yields null. For example, Default with Warning gives the
     * alert-triangle icon, but Default with Neutral still gives null.
     */
    fun resolveIcon(
        variant: NotificationType,
        icon: NotificationIcon?
    ): PieIcon.DecorativeIcon? {

        when (icon) {
            is NotificationIcon.Custom -> {
                return icon.painter
            }

            is NotificationIcon.Default -> {
                return icon.getDefaultResolvedIcon(variant)
            }

            null -> {
                return null
            }
        }
    }

    /**
     * Neutral and NeutralAlternative have no default icon; each other type wraps its own drawable
     * resource as a decorative icon.
     */
    private fun NotificationIcon.Default.getDefaultResolvedIcon(type: NotificationType): PieIcon.DecorativeIcon? =
        when (type) {
            NotificationType.Neutral -> null
            NotificationType.NeutralAlternative -> null
            NotificationType.Warning -> PieIcon.DecorativeIcon(
                PieDrawableIds.ic_pie_alert_info_alert_triangle.ofResource()
            )

            NotificationType.Positive -> PieIcon.DecorativeIcon(
                PieDrawableIds.ic_pie_functionality_check_circle.ofResource()
            )

            NotificationType.Error -> PieIcon.DecorativeIcon(
                PieDrawableIds.ic_pie_alert_info_alert_circle.ofResource()
            )

            NotificationType.Info -> PieIcon.DecorativeIcon(
                PieDrawableIds.ic_pie_alert_info_info_circle.ofResource()
            )
        }

    /**
     * Only the colour of the theme's title typography is changed, to the primary text colour; the
     * body style below does the same.
     */
    val titleTextStyle: TextStyle
        @Composable get() =
            with(ThemeValues) {
                typography.title.copy(color = colors.textPrimary)
            }

    val textTextStyle: TextStyle
        @Composable get() =
            with(ThemeValues) {
                typography.body.copy(color = colors.textPrimary)
            }

    /**
     * These plain getters return constants and, unlike the composable getters, can be called
     * outside composition.
     */
    fun getCloseButtonSize(): ButtonSize = closeButtonSize

    fun getButtonVariant(): ButtonVariant = buttonVariant

    fun getCloseIcon(): Int = closeIcon

    /**
     * Each type gets its own surface colour. Neutral, NeutralAlternative and Warning share the
     * primary text colour for the icon, while Positive, Error and Info use their own icon colours;
     * for example, Error yields errorSurface with errorIcon.
     */
    @Composable
    fun colors(variant: NotificationType): Colors {

        return when (variant) {
            NotificationType.Neutral ->
                Colors(
                    backgroundColor = ThemeValues.colors.neutralSurface,
                    iconColor = ThemeValues.colors.textPrimary
                )

            NotificationType.NeutralAlternative ->
                Colors(
                    backgroundColor = ThemeValues.colors.neutralAlternativeSurface,
                    iconColor = ThemeValues.colors.textPrimary
                )

            NotificationType.Warning ->
                Colors(
                    backgroundColor = ThemeValues.colors.warningSurface,
                    iconColor = ThemeValues.colors.textPrimary
                )

            NotificationType.Positive ->
                Colors(
                    backgroundColor = ThemeValues.colors.positiveSurface,
                    iconColor = ThemeValues.colors.positiveIcon
                )

            NotificationType.Error ->
                Colors(
                    backgroundColor = ThemeValues.colors.errorSurface,
                    iconColor = ThemeValues.colors.errorIcon
                )

            NotificationType.Info ->
                Colors(
                    backgroundColor = ThemeValues.colors.infoSurface,
                    iconColor = ThemeValues.colors.infoIcon
                )
        }
    }
}
