package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import theme.ThemeValues

internal object PieFloatingActionButtonTokens {
    /**
     * Each getter reads the theme on every access, so it can only be called during composition.
     */
    val elevation
        @Composable
        get() = ThemeValues.elevations.floating

    val shape
        @Composable
        get() = ThemeValues.shapes.floating

    /**
     * There is no else branch, so a new IconSize fails to compile here until it is mapped.
     */
    fun toSize(size: AvatarSpec.IconSize): ComponentSize3 =
        when (size) {
            AvatarSpec.IconSize.XSmall -> ComponentSize3.ExtraSmall
            AvatarSpec.IconSize.Small -> ComponentSize3.Small
            AvatarSpec.IconSize.Medium -> ComponentSize3.Medium
            AvatarSpec.IconSize.Large -> ComponentSize3.Large
        }

    /**
     * Small maps to SmallExpressive, not a plain Small. The other sizes keep their names.
     */
    fun toExpressiveSize(size: AvatarSpec.IconSize): ComponentSize2 =
        when (size) {
            AvatarSpec.IconSize.XSmall -> ComponentSize2.ExtraSmall
            AvatarSpec.IconSize.Small -> ComponentSize2.SmallExpressive
            AvatarSpec.IconSize.Medium -> ComponentSize2.Medium
            AvatarSpec.IconSize.Large -> ComponentSize2.Large
        }

    /**
     * Never yields Disabled. The result is Enabled or Loading, and Loading keeps the content
     * description.
     */
    fun toState(state: ActionState2): LoadingState =
        when (state) {
            is ActionState2.EnabledState -> LoadingState.Enabled
            is ActionState2.LoadingState -> LoadingState.Loading(state.contentDescription)
        }

    fun toExpressiveState(state: ActionState2): ButtonState2 =
        when (state) {
            is ActionState2.EnabledState -> ButtonState2.Enabled
            is ActionState2.LoadingState -> ButtonState2.Loading(state.contentDescription)
        }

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
