/*
 * Builds fixed composable lambdas that show FlexibleAppBar in three setups: a text title, a
 * search-field title, and a text title with an action button, each with an up-navigation icon.
 * Smaller pieces such as searchField, searchIcon and actionButton are passed as slots into the
 * larger ones. All click handlers are remembered no-op lambdas.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import icon.DrawableResources

internal object FlexibleAppBarComposables {
  /**
   * Has a RowScope receiver, so it fits the same slot type as actionButton but draws nothing.
   */
  val emptyContent: @Composable RowScope.() -> Unit = {
  }

  val emptyAppBarTitle: @Composable () -> Unit = {
  }

  val upNavigationIcon: @Composable () -> Unit = {
    FlexibleAppBar(
      title = CustomizationStatus.TitleText("Title"),
      navigationIcon = navigateUpIcon(
        onClick = remember { {} },
        contentDescription = "up",
      ),
    )
  }

  /**
   * The value is a fixed string and onValueChange discards input, so typing never changes the
   * shown text.
   */
  val searchField: @Composable () -> Unit = {
    BasicTextField(
      value = "Search whatever",
      onValueChange = remember { { value: String -> } },
      textStyle = AppTheme.typography.body2().copy(
        color = AppTheme.colors.onSurface,
      ),
    )
  }

  /**
   * Wraps searchField in TitleWithSearch, so the field takes the title's place.
   */
  val titleWithSearch: @Composable () -> Unit = {
    FlexibleAppBar(
      title = CustomizationStatus.TitleWithSearch(searchField),
      navigationIcon = navigateUpIcon(
        onClick = remember { {} },
        contentDescription = "up",
      ),
    )
  }

  val searchIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableResources.ic_pie_functionality_search),
      tint = AppTheme.colors.secondaryVariant(),
      contentDescription = null,
    )
  }

  /**
   * Its RowScope receiver lets it be passed as the actions slot in titleWithActions.
   */
  val actionButton: @Composable RowScope.() -> Unit = {
    IconButton(
      onClick = remember { {} },
      content = searchIcon,
    )
  }

  val titleWithActions: @Composable () -> Unit = {
    FlexibleAppBar(
      title = CustomizationStatus.TitleText("Title"),
      navigationIcon = navigateUpIcon(
        onClick = remember { {} },
        contentDescription = "up",
      ),
      actions = actionButton,
    )
  }
}
