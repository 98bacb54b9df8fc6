/*
 * Keeps two composable lambdas for column slots: one draws the pull-tab icon centred horizontally
 * in the theme pull-tab tint, and one draws nothing.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import graphics.IconResources
import res.painterResource
import resources2.MenuResources
import app.theme.AppTheme
import ui.Alignment

internal object ParticipantOrderDetailsSingletons {
    /**
     * align is callable only because the lambda has ColumnScope as its receiver.
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Icon(
            IconResources.painterResource(MenuResources.ic_content_pull_tab),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            tint = AppTheme.colors.pullTabTint,
        )
    }

    /**
     * The empty body leaves any slot it fills blank.
     */
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
    }
}
