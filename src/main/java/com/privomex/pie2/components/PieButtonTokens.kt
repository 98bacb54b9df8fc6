/*
 * Resolves how a button looks from its style variant, size and state: colours, shape, padding,
 * label text style, minimum dimensions, icon and spinner sizes, ripple style and outline border.
 * Most members read the current theme through ThemeValues and are @Composable, so they can only be
 * called during composition. colors() picks a base palette per variant, and for Primary also per
 * size, then wraps it with the state in Colors. Colors then resolves the background, content and
 * icon colours for Enabled, Loading and Disabled, using theme defaults where an overlay or
 * disabled colour was left null. toMaterial3Colors hands those resolved colours to Material3.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.squareDpSize
import com.privomex.pie2.utils.strokeWidth
import theme.RippleStyle
import theme.ThemeValues

internal object PieButtonTokens {
  @Composable
  fun colors(state: ButtonState, size: ComponentSize2, variant: ButtonStyle2): Colors = when (variant) {
    ButtonStyle2.Primary -> when (size) {
      ComponentSize2.Large, ComponentSize2.Medium, ComponentSize2.SmallExpressive -> Colors(
        state = state,
        backgroundColor = ThemeValues.colors.brand,
        contentColor = ThemeValues.colors.contentLight,
      )
      // At the two smallest sizes Primary uses exactly the same values as PrimaryAlternative.
      ComponentSize2.SmallProductive, ComponentSize2.ExtraSmall -> Colors(
        state = state,
        backgroundColor = ThemeValues.colors.brandAlternative,
        contentColor = ThemeValues.colors.contentAlternative,
        activeOverlayColor = ThemeValues.colors.overlayAlternative,
      )
    }
    ButtonStyle2.Secondary -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundSecondary,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle2.PrimaryAlternative -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.brandAlternative,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
    )
    ButtonStyle2.Destructive -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundDestructive,
      contentColor = ThemeValues.colors.contentLight,
    )
    ButtonStyle2.Outline -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle2.Ghost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle2.GhostDark -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDark,
      activeOverlayColor = ThemeValues.colors.overlayDark,
      iconColor = ThemeValues.colors.iconGhost,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle2.GhostSecondary -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle2.DestructiveGhost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDestructive,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle2.Inverse -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundInverse,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle2.InverseOutline -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle2.InverseGhost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
      iconColor = ThemeValues.colors.brand,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle2.InverseGhostLight -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentLight,
      iconColor = ThemeValues.colors.iconGhost,
      activeOverlayColor = ThemeValues.colors.overlayLight,
      disabledBackgroundColor = Color.Transparent,
    )
  }

  /**
   * The getter is composable, so each read returns the shape of the theme that is current at that
   * point.
   */
  val shape
    @Composable
    get() = ThemeValues.shapes.rounded

  /**
   * The side of the icon that faces the label gets small spacing and the outer side gets
   * extraSmall. For Leading, start is extraSmall and end is small. Trailing mirrors this.
   */
  @Composable
  fun iconPaddingValues(
    iconPosition: IconPosition,
  ) = PaddingValues(
    start = ThemeValues.spacings.small.takeIf { iconPosition == IconPosition.Trailing } ?: ThemeValues.spacings.extraSmall,
    end = ThemeValues.spacings.small.takeIf { iconPosition == IconPosition.Leading } ?: ThemeValues.spacings.extraSmall,
  )

  @Composable
  fun labelTextStyle(
    size: ComponentSize2,
  ) = when (size) {
    ComponentSize2.Large, ComponentSize2.Medium, ComponentSize2.SmallExpressive -> ThemeValues.typography.labelLarge
    ComponentSize2.SmallProductive -> ThemeValues.typography.labelMedium
    ComponentSize2.ExtraSmall -> ThemeValues.typography.labelSmall
  }

  /**
   * This returns a raw Float of dp units rather than a Dp. For example, Large gives 56f.
   */
  @Composable
  fun minHeight(
    size: ComponentSize2,
  ) = minSize(size).height.value

  /**
   * Every size maps to a square, so minHeight and minWidth always agree. SmallExpressive and
   * SmallProductive share 40.dp here, although their typography and padding may differ elsewhere.
   */
  @Composable
  fun minSize(
    size: ComponentSize2,
  ) = when (size) {
    ComponentSize2.Large -> squareDpSize(56.dp)
    ComponentSize2.Medium -> squareDpSize(48.dp)
    ComponentSize2.SmallExpressive, ComponentSize2.SmallProductive -> squareDpSize(40.dp)
    ComponentSize2.ExtraSmall -> squareDpSize(32.dp)
  }

  @Composable
  fun minWidth(
    size: ComponentSize2,
  ) = minSize(size).width.value

  /**
   * This returns null for Disabled, so a disabled button is drawn with no outline at all.
   */
  @Composable
  fun outlineBorderStroke(
    state: ButtonState,
  ) = BorderStroke(strokeWidth, ThemeValues.colors.border).takeIf { state !is ButtonState.Disabled }

  @Composable
  fun paddingValues(
    size: ComponentSize2,
  ) = when (size) {
    ComponentSize2.Large -> PaddingValues(horizontal = ThemeValues.spacings.large, vertical = 14.dp)
    ComponentSize2.Medium -> PaddingValues(horizontal = ThemeValues.spacings.large, vertical = 10.dp)
    ComponentSize2.SmallExpressive, ComponentSize2.SmallProductive -> PaddingValues(
      horizontal = ThemeValues.spacings.medium,
      vertical = ThemeValues.spacings.small,
    )
    ComponentSize2.ExtraSmall -> PaddingValues(horizontal = ThemeValues.spacings.small, vertical = 6.dp)
  }

  /**
   * Several variants swap ripple style with the theme. Destructive is SoftAlpha in dark and
   * StrongAlpha in light. DestructiveGhost is Default in dark and StrongAlpha in light.
   * InverseOutline, InverseGhost and InverseGhostLight are SoftAlpha in dark and Default in light.
   * Both `when` blocks are exhaustive with no else branch, so a new variant must be added to each.
   */
  @Composable
  fun rippleStyle(
    variant: ButtonStyle2,
  ) = if (ThemeValues.colors.isDarkTheme) {
    when (variant) {
      ButtonStyle2.Primary, ButtonStyle2.PrimaryAlternative, ButtonStyle2.Destructive, ButtonStyle2.InverseOutline,
      ButtonStyle2.InverseGhost, ButtonStyle2.InverseGhostLight,
        -> RippleStyle.SoftAlpha
      ButtonStyle2.Secondary, ButtonStyle2.Outline, ButtonStyle2.Ghost, ButtonStyle2.GhostDark, ButtonStyle2.GhostSecondary,
      ButtonStyle2.DestructiveGhost, ButtonStyle2.Inverse,
        -> RippleStyle.Default
    }
  } else {
    when (variant) {
      ButtonStyle2.Primary, ButtonStyle2.PrimaryAlternative -> RippleStyle.SoftAlpha
      ButtonStyle2.Secondary, ButtonStyle2.Outline, ButtonStyle2.Ghost, ButtonStyle2.GhostDark, ButtonStyle2.GhostSecondary,
      ButtonStyle2.Inverse, ButtonStyle2.InverseOutline, ButtonStyle2.InverseGhost, ButtonStyle2.InverseGhostLight,
        -> RippleStyle.Default
      ButtonStyle2.Destructive, ButtonStyle2.DestructiveGhost -> RippleStyle.StrongAlpha
    }
  }

  /**
   * Like minHeight, this returns a Float of dp units, for example 24f for Large and Medium or 16f
   * for ExtraSmall.
   */
  @Composable
  fun iconSize(
    size: ComponentSize2,
  ) = when (size) {
    ComponentSize2.Large -> 24.dp.value
    ComponentSize2.Medium -> 24.dp.value
    ComponentSize2.SmallExpressive -> 20.dp.value
    ComponentSize2.SmallProductive -> 20.dp.value
    ComponentSize2.ExtraSmall -> 16.dp.value
  }

  /**
   * The five button sizes collapse into two spinner sizes: Medium for Large and Medium, and Small
   * for the rest.
   */
  @Composable
  fun spinnerSize(
    size: ComponentSize2,
  ) = when (size) {
    ComponentSize2.Large, ComponentSize2.Medium -> ComponentSize.Medium
    ComponentSize2.SmallExpressive, ComponentSize2.SmallProductive, ComponentSize2.ExtraSmall -> ComponentSize.Small
  }

  /**
   * The `when` is exhaustive, so every ButtonStyle2 value must be assigned a spinner colour style.
   */
  @Composable
  fun spinnerVariant(
    variant: ButtonStyle2,
  ) = when (variant) {
    ButtonStyle2.Primary, ButtonStyle2.PrimaryAlternative, ButtonStyle2.InverseOutline,
    ButtonStyle2.InverseGhost,
      -> ColorStyle.Inverse
    ButtonStyle2.Secondary, ButtonStyle2.Outline, ButtonStyle2.Ghost, ButtonStyle2.GhostSecondary,
    ButtonStyle2.DestructiveGhost, ButtonStyle2.Inverse,
      -> ColorStyle.Secondary
    ButtonStyle2.GhostDark -> ColorStyle.Dark
    ButtonStyle2.Destructive, ButtonStyle2.InverseGhostLight -> ColorStyle.InverseLight
  }

  /**
   * The state is captured when the object is built, so a state change needs a new Colors instance.
   * Default arguments resolve left to right: iconColor copies contentColor, and disabledIconColor
   * copies disabledContentColor. No branch of colors() passes either disabled content colour, so
   * both fall back to the theme's disabled content colour.
   */
  data class Colors(
    private val state: ButtonState,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val activeOverlayColor: Color? = null,
    private val iconColor: Color = contentColor,
    private val disabledBackgroundColor: Color? = null,
    private val disabledContentColor: Color? = null,
    private val disabledIconColor: Color? = disabledContentColor,
  ) {
    /**
     * Loading blends the overlay over the background with normal alpha compositing. A
     * half-transparent overlay therefore tints the background, while a fully opaque overlay
     * replaces it. Disabled ignores backgroundColor entirely. The rememberUpdatedState wrapper
     * refreshes its value on every recomposition.
     */
    @Composable
    fun backgroundColor() = rememberUpdatedState(
      when (state) {
        is ButtonState.Enabled -> backgroundColor
        // While loading, the overlay colour is drawn on top of the background.
        is ButtonState.Loading -> (activeOverlayColor ?: DefaultActiveOverlayColor).compositeOver(
          backgroundColor,
        )
        is ButtonState.Disabled -> disabledBackgroundColor ?: DefaultDisabledBackgroundColor
      },
    )

    /**
     * Loading keeps the enabled content colour, so only the background signals loading.
     */
    @Composable
    fun contentColor() = rememberUpdatedState(
      when (state) {
        is ButtonState.Enabled, is ButtonState.Loading -> contentColor
        is ButtonState.Disabled -> disabledContentColor ?: DefaultDisabledContentColor
      },
    )

    /**
     * In the disabled case the fallback chain is disabledIconColor, then disabledContentColor,
     * then the theme default.
     */
    @Composable
    fun iconColor() = rememberUpdatedState(
      when (state) {
        is ButtonState.Enabled, is ButtonState.Loading -> iconColor
        is ButtonState.Disabled -> disabledIconColor ?: DefaultDisabledContentColor
      },
    )

    /**
     * Both the enabled and disabled slots receive the colours already resolved for the current
     * state. As a result, Material3's own enabled flag changes nothing visually, and the disabled
     * look comes only from ButtonState.
     */
    @Composable
    fun toMaterial3Colors(): ButtonColors {
      return ButtonColors(
        containerColor = backgroundColor().value,
        contentColor = contentColor().value,
        disabledContentColor = contentColor().value,
        disabledContainerColor = backgroundColor().value,
      )
    }

    /**
     * These fallbacks are composable getters read at the time of use, so they follow the active
     * theme, including dark or light switches.
     */
    companion object {
      val DefaultActiveOverlayColor: Color
        @Composable
        get() = ThemeValues.colors.overlayDefault

      val DefaultDisabledBackgroundColor: Color
        @Composable
        get() = ThemeValues.colors.backgroundDisabled

      val DefaultDisabledContentColor: Color
        @Composable
        get() = ThemeValues.colors.contentDisabled
    }
  }
}
