/*
 * Holds composable lambdas as object properties, so every caller reuses the same instance instead
 * of building a new one. The pieces are an empty action row, a search text field, a search icon
 * tinted from the app theme, and an icon button wrapping that icon. Three app bars combine the
 * "Title" text with these actions.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import F0.painterResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icon.DrawableResources
import app.theme.AppTheme

internal object ComposableSingletonsJetAppBarKt {
    val emptyActions: @Composable RowScope.() -> Unit = {}

    private val appBarWithTitle: @Composable () -> Unit = {
        JetAppBar("Title", navigationIcon({}))
    }

    /**
     * The change callback does nothing, so the field always shows the same fixed text, whatever
     * the user types.
     */
    val searchField: @Composable RowScope.() -> Unit = {
        TextField("Search whatever", {}, Modifier.fillMaxWidth())
    }

    private val appBarWithSearchField: @Composable () -> Unit = {
        JetAppBar("Title", navigationIcon({}), actions = searchField)
    }

    /**
     * With a null content description, accessibility services treat the icon as decorative.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painterResource(DrawableResources.ic_pie_functionality_search),
            null,
            tint = AppTheme.colors.iconTint
        )
    }

    /**
     * The click handler does nothing, so tapping the button has no effect.
     */
    val searchAction: @Composable RowScope.() -> Unit = {
        IconButton({}, content = searchIcon)
    }

    private val appBarWithSearchAction: @Composable () -> Unit = {
        JetAppBar("Title", navigationIcon({}), actions = searchAction)
    }
}
