/*
 * Shows a theme picker inside a bottom sheet. ThemeSwitcherScreen finds the hosting Activity,
 * wraps the sheet in AppTheme, and passes the view model's theme getter and saver down through
 * InnerThemeSwitcherScreen to ThemeSwitcherContent. That content inflates an XML layout whose
 * toggle group shows the saved theme id and reports each newly checked button id back to be saved
 * and applied.
 */
package themeswitcher.composable

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.material.button.MaterialButtonToggleGroup
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import theme.AppTheme
import themeswitcher.R
import themeswitcher.RestaurantsAndFilters

@Composable
fun InnerThemeSwitcherScreen(onDismiss: () -> Unit, getCurrentThemeId: () -> Int, saveAndApplyTheme: (Int) -> Unit) {
    // The sheet header has no controls, title or contents, and dismissing only forwards to
    // onDismiss.
    PieBottomSheetModal(BottomSheetHeader(
        BottomSheetHeader.BottomSheetControls.NoneControls,
        BottomSheetHeader.BottomSheetTitle.NoneTitle,
        BottomSheetHeader.BottomSheetContents.EmptyContents
    ), {
        onDismiss()
    }) {
        item {
            ThemeSwitcherContent(getCurrentThemeId, saveAndApplyTheme, Modifier.fillMaxWidth())
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ThemeSwitcherScreen(
    onDismiss: () -> Unit,
    viewModel: RestaurantsAndFilters = hiltViewModel()
) {
    // Unwrap the context until the hosting activity is reached
    var context = LocalContext.current
    // Walks the baseContext chain and throws once a non-wrapper context is reached without finding
    // an Activity.
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            throw IllegalStateException("Expected an activity context but instead found: $context")
        }
        context = context.baseContext
    }
    // calculateWindowSizeClass needs the Activity itself, which is why the context is unwrapped
    // first.
    AppTheme(true, windowSizeClass = calculateWindowSizeClass(context)) {
        InnerThemeSwitcherScreen(onDismiss, viewModel::getCurrentThemeId, viewModel::saveAndApplyTheme)
    }
}

@Composable
private fun ThemeSwitcherContent(getCurrentThemeId: () -> Int, saveAndApplyTheme: (Int) -> Unit, modifier: Modifier = Modifier) {
    // update runs again on recomposition, so old listeners are cleared before check(); otherwise
    // restoring the saved id would call saveAndApplyTheme and listeners would stack up.
    AndroidView(
        factory = { context ->
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.fragment_theme_switcher, null, false)
        },
        modifier = modifier,
        update = { view ->
            val toggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.theme_toggle_group)

            toggleGroup.clearOnButtonCheckedListeners()

            // Restore saved theme
            toggleGroup.check(getCurrentThemeId())

            toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    // Unchecking the previous button also fires the listener, with isChecked
                    // false, and is ignored. The saved theme id is the button's view id.
                    saveAndApplyTheme(checkedId)
                }
            }
        }
    )
}
