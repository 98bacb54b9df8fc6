/*
 * Groups what a top app bar needs: an optional navigation control, a mode, a modifier, optional
 * actions and a fill style.
 */
package com.privomex.pie2.components

import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.EmptyMarkerOne

data class AppBarModel(
    val navigationControl: NavigationAction?,
    val mode : TopBarComponent,
    val modifier: Modifier = Modifier,
    val actions: AppBarActions? = null,
    val variant: FillStyle = FillStyle.Filled
) : EmptyMarkerOne
