/*
 * Previews every top app bar variant side by side in a grid, one cell per variant. Each cell
 * stacks three bars with the same back navigation: a regular title, a prominent title with
 * secondary text, and a search field. The column count and the loop both read
 * AppBarVariant.entries, so they always agree.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie.utils.Action
import app.theme.AppTheme
import app.theme.JetTheme

@Preview
@Composable
private fun PieTopAppBarPreview() {
    // JetTheme is needed because the content reads AppTheme.colors and AppTheme.spacing.
    JetTheme {
        Surface {
            // One column per app bar variant
            LazyVerticalGrid(columns = GridCells.Fixed(AppBarVariant.entries.size)) {
                // Adding an enum entry adds both a column and its content here, with no other
                // edits.
                for (variant in AppBarVariant.entries) {
                    // Each variant is one grid item, so its three bars share one cell.
                    item {
                        // The themed background and small spacing make each bar's edges visible in
                        // the preview.
                        Column(
                            modifier = Modifier.background(AppTheme.colors.background),
                            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.value),
                        ) {
                            PieTopAppBar(
                                TopBarNavigation.BackNavigation(Action("Back", {})),
                                TopBarContent.TitleContent.RegularTitle("AppBar Component"),
                                variant = variant,
                            )
                            PieTopAppBar(
                                TopBarNavigation.BackNavigation(Action("Back", {})),
                                TopBarContent.TitleContent.ProminentTitle(
                                    "AppBar Component",
                                    "secondary text only for the prominent",
                                ),
                                variant = variant,
                            )
                            // The no-op lambdas keep the preview free of state, so nothing reacts
                            // to input.
                            PieTopAppBar(
                                TopBarNavigation.BackNavigation(Action("Back", {})),
                                TopBarContent.Search(
                                    "Clear text",
                                    onQueryChange = {},
                                    placeholder = "Something...",
                                ),
                                variant = variant,
                            )
                        }
                    }
                }
            }
        }
    }
}
