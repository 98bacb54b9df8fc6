package app.ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme

/**
 * What the app bar shows as its title: a text, or a search field in its place.
 */
sealed interface CustomizationStatus {
    data class TitleText(val text: String) : CustomizationStatus

    data class TitleWithSearch(val searchField: @Composable () -> Unit) : CustomizationStatus
}

/**
 * The app bar of v1 screens: an optional navigation icon, the title and the actions at the end.
 */
@Composable
fun FlexibleAppBar(
    title: CustomizationStatus,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            when (title) {
                is CustomizationStatus.TitleText -> Text(
                    text = title.text,
                    style = AppTheme.typography.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                is CustomizationStatus.TitleWithSearch -> title.searchField()
            }
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.onSurface,
    )
}

/**
 * The "up" navigation icon of an app bar, which calls [onClick] when tapped.
 */
fun navigateUpIcon(onClick: () -> Unit, contentDescription: String): @Composable () -> Unit = {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = contentDescription,
        )
    }
}
