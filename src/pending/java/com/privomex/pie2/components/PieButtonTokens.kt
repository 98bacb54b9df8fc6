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
  fun colors(state: ButtonState, size: ComponentSize, variant: ButtonStyle): Colors = when (variant) {
    ButtonStyle.Primary -> when (size) {
      ComponentSize.Large, ComponentSize.Medium, ComponentSize.SmallExpressive -> Colors(
        state = state,
        backgroundColor = ThemeValues.colors.brand,
        contentColor = ThemeValues.colors.contentLight,
      )
      // The two smallest Primary sizes use the alternative palette and overlay, the same as
      // `PrimaryAlternative`.
      ComponentSize.SmallProductive, ComponentSize.ExtraSmall -> Colors(
        state = state,
        backgroundColor = ThemeValues.colors.brandAlternative,
        contentColor = ThemeValues.colors.contentAlternative,
        activeOverlayColor = ThemeValues.colors.overlayAlternative,
      )
    }
    ButtonStyle.Secondary -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundSecondary,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle.PrimaryAlternative -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.brandAlternative,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
    )
    ButtonStyle.Destructive -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundDestructive,
      contentColor = ThemeValues.colors.contentLight,
    )
    ButtonStyle.Outline -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle.Ghost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle.GhostDark -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDark,
      activeOverlayColor = ThemeValues.colors.overlayDark,
      iconColor = ThemeValues.colors.iconGhost,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle.GhostSecondary -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDefault,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle.DestructiveGhost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentDestructive,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle.Inverse -> Colors(
      state = state,
      backgroundColor = ThemeValues.colors.backgroundInverse,
      contentColor = ThemeValues.colors.contentDefault,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle.InverseOutline -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
      iconColor = ThemeValues.colors.brand,
    )
    ButtonStyle.InverseGhost -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentAlternative,
      activeOverlayColor = ThemeValues.colors.overlayAlternative,
      iconColor = ThemeValues.colors.brand,
      disabledBackgroundColor = Color.Transparent,
    )
    ButtonStyle.InverseGhostLight -> Colors(
      state = state,
      backgroundColor = Color.Transparent,
      contentColor = ThemeValues.colors.contentLight,
      iconColor = ThemeValues.colors.iconGhost,
      activeOverlayColor = ThemeValues.colors.overlayLight,
      disabledBackgroundColor = Color.Transparent,
    )
  }

  /**
   * This reads the theme on every access, so it must be called from composition.
   */
  val shape
    @Composable
    get() = ThemeValues.shapes.rounded

  /**
   * The wider gap goes on the label side and the narrower one on the outer edge. A Leading icon
   * gets start = extraSmall and end = small; a Trailing icon gets the mirror image.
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
    size: ComponentSize,
  ) = when (size) {
    ComponentSize.Large, ComponentSize.Medium, ComponentSize.SmallExpressive -> ThemeValues.typography.labelLarge
    ComponentSize.SmallProductive -> ThemeValues.typography.labelMedium
    ComponentSize.ExtraSmall -> ThemeValues.typography.labelSmall
  }

  /**
   * This returns a plain `Float` of dp units, not `Dp`. Callers must wrap it again before using it
   * as a dimension.
   */
  @Composable
  fun minHeight(
    size: ComponentSize,
  ) = minSize(size).height.value

  /**
   * Every size is square, so `minHeight` and `minWidth` always agree.
   */
  @Composable
  fun minSize(
    size: ComponentSize,
  ) = when (size) {
    ComponentSize.Large -> squareDpSize(56.dp.value)
    ComponentSize.Medium -> squareDpSize(48.dp.value)
    ComponentSize.SmallExpressive, ComponentSize.SmallProductive -> squareDpSize(40.dp.value)
    ComponentSize.ExtraSmall -> squareDpSize(32.dp.value)
  }

  @Composable
  fun minWidth(
    size: ComponentSize,
  ) = minSize(size).width.value

  /**
   * Returns null for the Disabled state, so a disabled outline button draws no border.
   */
  @Composable
  fun outlineBorderStroke(
    state: ButtonState,
  ) = BorderStroke(strokeWidth, ThemeValues.colors.border).takeIf { state !is ButtonState.Disabled }

  @Composable
  fun paddingValues(
    size: ComponentSize,
  ) = when (size) {
    // 14 dp top and bottom take 28 of Large's 56 dp minimum height. Medium's 10 dp takes 20 of its
    // 48.
    ComponentSize.Large -> PaddingValues(horizontal = ThemeValues.spacings.large, vertical = 14.dp)
    ComponentSize.Medium -> PaddingValues(horizontal = ThemeValues.spacings.large, vertical = 10.dp)
    ComponentSize.SmallExpressive, ComponentSize.SmallProductive -> PaddingValues(
      horizontal = ThemeValues.spacings.medium,
      vertical = ThemeValues.spacings.small,
    )
    // 6 dp top and bottom take 12 of ExtraSmall's 32 dp minimum height.
    ComponentSize.ExtraSmall -> PaddingValues(horizontal = ThemeValues.spacings.small, vertical = 6.dp)
  }

  /**
   * Destructive styles change with the theme. In dark theme Destructive uses SoftAlpha and
   * DestructiveGhost uses Default, while light theme gives both StrongAlpha. The inverse outline
   * and ghost styles also use SoftAlpha only in dark theme.
   */
  @Composable
  fun rippleStyle(
    variant: ButtonStyle,
  ) = if (ThemeValues.colors.isDarkTheme) {
    when (variant) {
      ButtonStyle.Primary, ButtonStyle.PrimaryAlternative, ButtonStyle.Destructive, ButtonStyle.InverseOutline,
      ButtonStyle.InverseGhost, ButtonStyle.InverseGhostLight,
        -> RippleStyle.SoftAlpha
      ButtonStyle.Secondary, ButtonStyle.Outline, ButtonStyle.Ghost, ButtonStyle.GhostDark, ButtonStyle.GhostSecondary,
      ButtonStyle.DestructiveGhost, ButtonStyle.Inverse,
        -> RippleStyle.Default
    }
  } else {
    when (variant) {
      ButtonStyle.Primary, ButtonStyle.PrimaryAlternative -> RippleStyle.SoftAlpha
      ButtonStyle.Secondary, ButtonStyle.Outline, ButtonStyle.Ghost, ButtonStyle.GhostDark, ButtonStyle.GhostSecondary,
      ButtonStyle.Inverse, ButtonStyle.InverseOutline, ButtonStyle.InverseGhost, ButtonStyle.InverseGhostLight,
        -> RippleStyle.Default
      ButtonStyle.Destructive, ButtonStyle.DestructiveGhost -> RippleStyle.StrongAlpha
    }
  }

  /**
   * Like `minHeight`, this returns dp as a `Float`.
   */
  @Composable
  fun iconSize(
    size: ComponentSize,
  ) = when (size) {
    ComponentSize.Large -> 24.dp.value
    ComponentSize.Medium -> 24.dp.value
    ComponentSize.SmallExpressive -> 20.dp.value
    ComponentSize.SmallProductive -> 20.dp.value
    ComponentSize.ExtraSmall -> 16.dp.value
  }

  @Composable
  fun spinnerSize(
    size: ComponentSize,
  ) = when (size) {
    ComponentSize.Large, ComponentSize.Medium -> SpinnerSize.Medium
    ComponentSize.SmallExpressive, ComponentSize.SmallProductive, ComponentSize.ExtraSmall -> SpinnerSize.Small
  }

  /**
   * The spinner colour style is chosen to read against each variant's background. For example,
   * Destructive and InverseGhostLight share InverseLight.
   */
  @Composable
  fun spinnerVariant(
    variant: ButtonStyle,
  ) = when (variant) {
    ButtonStyle.Primary, ButtonStyle.PrimaryAlternative, ButtonStyle.InverseOutline,
    ButtonStyle.InverseGhost,
      -> ColorStyle.Inverse
    ButtonStyle.Secondary, ButtonStyle.Outline, ButtonStyle.Ghost, ButtonStyle.GhostSecondary,
    ButtonStyle.DestructiveGhost, ButtonStyle.Inverse,
      -> ColorStyle.Secondary
    ButtonStyle.GhostDark -> ColorStyle.Dark
    ButtonStyle.Destructive, ButtonStyle.InverseGhostLight -> ColorStyle.InverseLight
  }

  /**
   * Unset optional colours fall back as follows: `iconColor` to `contentColor`,
   * `disabledIconColor` to `disabledContentColor`, and any remaining null disabled or overlay
   * colour to the theme defaults in the companion object.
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
     * When disabled, the background ignores `backgroundColor`. Ghost styles pass
     * `Color.Transparent` so they stay invisible instead of turning into `backgroundDisabled`.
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

    @Composable
    fun contentColor() = rememberUpdatedState(
      when (state) {
        is ButtonState.Enabled, is ButtonState.Loading -> contentColor
        is ButtonState.Disabled -> disabledContentColor ?: DefaultDisabledContentColor
      },
    )

    @Composable
    fun iconColor() = rememberUpdatedState(
      when (state) {
        is ButtonState.Enabled, is ButtonState.Loading -> iconColor
        is ButtonState.Disabled -> disabledIconColor ?: DefaultDisabledContentColor
      },
    )

    @Composable
    fun toMaterial3Colors(): ButtonColors {
      // The disabled slots get the same colours as the enabled ones because `state` has already
      // chosen them. Material's own enabled flag therefore never changes the colours.
      return ButtonColors(
        containerColor = backgroundColor().value,
        contentColor = contentColor().value,
        disabledContentColor = contentColor().value,
        disabledContainerColor = backgroundColor().value,
      )
    }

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
