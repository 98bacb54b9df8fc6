package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import K0.h0_2
import k0.s0_2

object PieFormLabelTokens
{
    data class Colors(val contentColor: s0_2, val errorColor: s0_2, val labelColor: s0_2)

    // Composable getters re-read AppTheme on each access, so the tokens follow the current theme
    // and are never cached here.
    val labelTextStyle: h0_2 @Composable get() = AppTheme.typography.xSmallMedium
    val contentTextStyle: h0_2 @Composable get() = AppTheme.typography.xSmallRegular
    val containerPaddingValues: PaddingValues @Composable get() = PaddingValues(bottom = AppTheme.spacing.xxSmall.dp)
    val trailingPadding: PaddingValues @Composable get() = PaddingValues(start = AppTheme.spacing.xSmall.dp)
    val optionalPadding: PaddingValues @Composable get() = PaddingValues(start = AppTheme.spacing.small.dp)

    // A new Colors is built on every read.
    val colors: Colors @Composable get() = Colors(
        contentColor = AppTheme.color.secondary,
        errorColor = AppTheme.color.systemRed,
        labelColor = AppTheme.color.tertiary
    )
}
