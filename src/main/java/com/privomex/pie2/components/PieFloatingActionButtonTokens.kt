/*
 * Translates floating action button inputs into the plain button types (IconButtonSize,
 * LoadingState, ButtonVariant) or their expressive counterparts (ComponentSize2, ButtonState,
 * ButtonStyle2). Elevation and shape come from the current theme, so they can only be read inside
 * composition.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import theme.ThemeValues

internal object PieFloatingActionButtonTokens {
    val elevation
        @Composable
        get() = ThemeValues.elevations.floating

    val shape
        @Composable
        get() = ThemeValues.shapes.floating

    fun toSize(size: AvatarSpec.IconSize): IconButtonSize =
        when (size) {
            AvatarSpec.IconSize.XSmall -> IconButtonSize.ExtraSmall
            AvatarSpec.IconSize.Small -> IconButtonSize.Small
            AvatarSpec.IconSize.Medium -> IconButtonSize.Medium
            AvatarSpec.IconSize.Large -> IconButtonSize.Large
        }

    /**
     * Unlike toSize, Small maps to SmallExpressive here rather than a plain Small size.
     */
    fun toExpressiveSize(size: AvatarSpec.IconSize): ComponentSize2 =
        when (size) {
            AvatarSpec.IconSize.XSmall -> ComponentSize2.ExtraSmall
            AvatarSpec.IconSize.Small -> ComponentSize2.SmallExpressive
            AvatarSpec.IconSize.Medium -> ComponentSize2.Medium
            AvatarSpec.IconSize.Large -> ComponentSize2.Large
        }

    /**
     * Never yields LoadingState.Disabled; every loading input keeps its content description, which
     * may be null.
     */
    fun toState(state: ActionState2): LoadingState =
        when (state) {
            ActionState2.Enabled -> LoadingState.Enabled
            is ActionState2.LoadingState -> LoadingState.Loading(state.contentDescription)
        }

    fun toExpressiveState(state: ActionState2): ButtonState =
        when (state) {
            ActionState2.Enabled -> ButtonState.Enabled
            is ActionState2.LoadingState -> ButtonState.Loading(state.contentDescription)
        }

    /**
     * Each emphasis maps to the variant of the same name, so only two of the variants are
     * reachable.
     */
    fun toVariant(variant: ButtonEmphasis): ButtonVariant =
        when (variant) {
            ButtonEmphasis.Primary -> ButtonVariant.Primary
            ButtonEmphasis.Inverse -> ButtonVariant.Inverse
        }

    fun toExpressiveVariant(variant: ButtonEmphasis): ButtonStyle2 =
        when (variant) {
            ButtonEmphasis.Primary -> ButtonStyle2.Primary
            ButtonEmphasis.Inverse -> ButtonStyle2.Inverse
        }
}
