package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.ThemeValues
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.NoOpAction

internal object AppBarSingletons {

  /**
   * Each lambda is created once and held by the object, so every caller gets the same instance.
   */
  val topAppBarLambda: @Composable RowScope.() -> Unit = { topAppBarContent() }

  @Composable
  private fun topAppBarContent() {}

  /**
   * Query changes are discarded; the parameter exists only so this matches (String) -> Unit.
   */
  private fun ignoreQueryChange(it: String) {}

  private val gridLambda: @Composable () -> Unit = { gridContent() }

  private val iconLambda: @Composable () -> Unit = { iconContent() }

  @Composable
  private fun iconContent() {
    Surface(content = gridLambda)
  }

  @Composable
  private fun gridContent() {
    // One column per FillStyle entry, so the items below fill a single row with one style per
    // column.
    LazyVerticalGrid(
      columns = GridCells.Fixed(count = FillStyle.entries.size),
      content = gridItems
    )
  }

  /**
   * Items follow FillStyle.entries order, matching the column count above.
   */
  private val gridItems: LazyGridScope.() -> Unit = {
    FillStyle.entries.forEach { style ->
      item { gridItemContent(style) }
    }
  }

  @Composable
  private fun LazyGridItemScope.gridItemContent(style: FillStyle) {
    // Each column shows the Regular, Prominent and Search variants for one style.
    Column(
      modifier = Modifier.background(ThemeValues.colors.background),
      verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
      horizontalAlignment = Alignment.Start
    ) {
      pieAppBar(
        variant = style,
        action = NavigationAction.Back(
          action = Action(
            label = "Back",
            onClick = NoOpAction()
          )
        ),
        mode = TopBarComponent.AppBar.RegularAppBar(title = "AppBar Component")
      )
      pieAppBar(
        variant = style,
        action = NavigationAction.Back(
          action = Action(
            label = "Back",
            onClick = NoOpAction()
          )
        ),
        mode = TopBarComponent.AppBar.ProminentAppBar(title = "AppBar Component")
      )
      // requestFocus is false because this bar repeats once per style and the default would make
      // each one ask for focus.
      pieAppBar(
        variant = style,
        action = NavigationAction.Back(
          action = Action(
            label = "Back",
            onClick = NoOpAction()
          )
        ),
        mode = TopBarComponent.SearchBar(
          clearTextContentDescription = "Clear text",
          onQueryChange = ::ignoreQueryChange,
          requestFocus = false,
          placeholder = "Something..."
        )
      )
    }
  }
}
