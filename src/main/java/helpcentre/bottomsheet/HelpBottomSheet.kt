/*
 * Shows help content in a modal bottom sheet whose look follows the sheet's state. When fully
 * expanded it uses the theme's sheet shape, an animated app bar with back and close actions, and
 * scaffold padding around the content. When partially expanded it uses fixed 12dp top corners, no
 * bar and no padding. System back and the bar's back action call onDismiss, the close action calls
 * onClose, and a dismiss request from the sheet or a Hidden state calls onBack.
 */
package helpcentre.bottomsheet

import app.help.R
import app.pie.PieDrawableIds
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.AppBarAction
import com.privomex.pie2.components.AppBarActions
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.ofResource
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import theme.ThemeValues

/**
 * The default state opens Expanded and, with skipHiddenState false, can still be hidden; the
 * modifier parameter is applied to the inner Surface, not to the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpBottomSheet(
    modifier: Modifier = Modifier,
    title: String = "",
    sheetState: SheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.Expanded,
        skipHiddenState = false
    ),
    onDismiss: () -> Unit = {},
    onClose: () -> Unit = {},
    onBack: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // While hidden, nothing below is composed, including the sheet and its back handler.
    if (sheetState.currentValue == SheetValue.Hidden) return
    val isExpanded = sheetState.currentValue == SheetValue.Expanded
    // For example, a PartiallyExpanded value gives isExpanded false, so the 12dp-cornered shape is
    // used and the top bar stays hidden.
    val shape = if (isExpanded) {
        ThemeValues.shapes.bottomSheet()
    } else {
        RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    }

    // Keyed on the current value, so the effect restarts on each state change and calls onBack
    // only when that value reads Hidden.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.Hidden) {
            onBack()
        }
    }

    // Only while the sheet is visible is a system back press routed to onDismiss.
    BackHandler(enabled = sheetState.isVisible) { onDismiss() }

    ModalBottomSheet(
        onDismissRequest = { onBack() },
        modifier = Modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = ThemeValues.colors.sheetBackground(),
        scrimColor = Color.Black.copy(alpha = 0.32f)
    ) {
        Scaffold(
            modifier = Modifier,
            topBar = {
                AnimatedVisibility(visible = isExpanded) {
                    // A blank title falls back to the help centre title string in an invisible
                    // bar; otherwise the title is shown in a regular bar. Zero insets stop the bar
                    // from adding system-bar padding inside the sheet.
                    pieAppBar(
                        mode = if (title.isBlank()) TopBarComponent.AppBar.InvisibleAppBar(
                            stringResource(R.string.title_activity_help_centre)
                        ) else TopBarComponent.AppBar.RegularAppBar(title),
                        action = NavigationAction.Back(
                            action = Action(
                                label = stringResource(R.string.jet_appbar_navigation_back_description),
                                onClick = { onDismiss() }
                            )
                        ),
                        actions = AppBarActions(
                            actions = listOf(
                                AppBarAction(
                                    icon = PieIcon.DecorativeIcon(PieDrawableIds.ic_pie_functionality_close.ofResource()),
                                    label = stringResource(R.string.jet_appbar_navigation_back_description),
                                    onClick = { onClose() },
                                    testTag = "Close"
                                )
                            ),
                            overflowMenuContentDescription = null
                        ),
                        windowInsets = WindowInsets(0.dp),
                    )
                }
            }
        ) { scaffoldPadding ->
            // A partially expanded sheet ignores the scaffold's padding
            Surface(
                modifier = modifier
                    .padding(if (!isExpanded) PaddingValues(0.dp) else scaffoldPadding)
            ) {
                content()
            }
        }
    }
}
