package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The results' top bar: the [navigationIcon] if any, the [title] (none when empty) and the
 * [actions] in one row on the theme's background, raised by [elevation].
 */
@Composable
fun SerpTopAppBar(
    title: String,
    navigationIcon: (@Composable () -> Unit)?,
    actions: @Composable RowScope.() -> Unit,
    elevation: Dp = 4.dp,
) {
    Row(
        Modifier.fillMaxWidth().shadow(elevation).background(AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        navigationIcon?.invoke()
        if (title.isNotEmpty()) Text(title, Modifier.weight(1f).padding(horizontal = 16.dp))
        actions()
    }
}
