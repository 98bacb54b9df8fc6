/*
 * Holds composable lambdas that render the settings screen in set states: loading, several set
 * item lists, and an item list that alternates over time. Others render a single flag row or an
 * info toast for snackbar data. Each screen lambda calls SettingsContent with zero padding and a
 * SettingsUiState built on the spot, so only the items or the isLoading flag differ between them.
 * Private lambdas wrap public ones in a material3 Surface, giving each a themed background.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.ToastVariant
import kotlinx.coroutines.delay
import app.pie.PieDrawableIds
import settings.ui.SettingsUiState

// Composable lambda singletons of the settings screen
object ComposableSingletons {

    /**
     * Matches the snackbar slot signature of SnackbarHost. It passes the data to PieToast with the
     * Info tone whatever the data holds.
     */
    val infoIconLambda: @Composable (SnackbarData) -> Unit =
        { PieToast(it, tone = ToastVariant.Tone.Info) }

    /**
     * Only isLoading is set; every other SettingsUiState field keeps its default.
     */
    val emptyRowLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(isLoading = true))
    }

    // Swaps the shown items every two seconds
    val toggleListLambda: @Composable () -> Unit = {
        var items by remember { mutableStateOf(getDefaultSettingsItems()) }
        var toggled by remember { mutableStateOf(true) }

        LaunchedEffect(Unit) {
            // Ends only when the coroutine is cancelled, which happens at delay once this lambda
            // leaves composition. LaunchedEffect(Unit) starts the loop once, not on each
            // recomposition.
            while (true) {
                delay(2000)
                // Both values are remembered state, so writing them triggers recomposition with
                // the new items. Trace: it starts with toggled true and default items. At 2s items
                // becomes getSettingsItemsFor() and toggled turns false; at 4s items go back to
                // defaults and toggled turns true.
                items = if (toggled) getSettingsItemsFor() else getDefaultSettingsItems()
                toggled = !toggled
            }
        }

        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = items))
    }

    /**
     * Differs from checkedRowLambda only in calling getSettingsItemsFor without the true argument.
     */
    val switchRowLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = getSettingsItemsFor()))
    }

    val checkedRowLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = getSettingsItemsFor(true)))
    }

    /**
     * clickRowLambda and clickRowWithIconLambda have identical bodies; both show
     * getDefaultSettingsItems().
     */
    val clickRowLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = getDefaultSettingsItems()))
    }

    val clickRowWithIconLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = getDefaultSettingsItems()))
    }

    val hiddenSwitchRowLambda: @Composable () -> Unit = {
        SettingsContent(PaddingValues(0.dp), SettingsUiState(items = getHiddenSwitchRowItems()))
    }

    /**
     * onFlagChanged is a no-op, so flag changes from this row are reported nowhere.
     */
    val ukFlagLabelLambda: @Composable () -> Unit = {
        FlagSectionRow(
            drawableResId = PieDrawableIds.ic_pie_flag_united_kingdom,
            countryCode = " ",
            onFlagChanged = {},
            label = "UK"
        )
    }

    /**
     * The wrappers pair with public lambdas by their content argument, not by name; this one shows
     * clickRowWithIconLambda inside a Surface.
     */
    private val tonalButtonLambda: @Composable () -> Unit = { Surface(content = clickRowWithIconLambda) }

    private val filledButtonLambda: @Composable () -> Unit = { Surface(content = toggleListLambda) }

    private val outlinedButtonLambda: @Composable () -> Unit = { Surface(content = clickRowLambda) }

    private val tonalButtonAltLambda: @Composable () -> Unit = { Surface(content = ukFlagLabelLambda) }

    private val elevatedButtonLambda: @Composable () -> Unit = { Surface(content = switchRowLambda) }

    private val textButtonLambda: @Composable () -> Unit = { Surface(content = emptyRowLambda) }

    private val iconButtonLambda: @Composable () -> Unit = { Surface(content = hiddenSwitchRowLambda) }

    private val listItemLambda: @Composable () -> Unit = { Surface(content = checkedRowLambda) }
}
