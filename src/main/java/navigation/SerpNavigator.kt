package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app shell's search (Home) button as the search screen sees it. The screen tells it, through
 * [SelectedSerpButtonHandler], whether the button shows the screen's results ([SelectedSerpButton.Selected])
 * or another view of it ([UnselectedSerpButton], e.g. the dish search's suggestions); a tap on the
 * shell's button while the search screen shows ([onSerpButtonTapped]) is sent to the screen through
 * [navigationEvents] only when the button is unselected, so the screen goes back to its results.
 */
class SerpNavigator {
    sealed interface SelectedSerpButton {
        val isActive: Boolean

        data class Selected(override val isActive: Boolean) : SelectedSerpButton
    }

    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    internal var selectedSerpButton: SelectedSerpButton = SelectedSerpButton.Selected(true)

    fun navigationEvents(): Flow<Unit> = events

    fun onSerpButtonTapped() {
        if (selectedSerpButton is UnselectedSerpButton) events.tryEmit(Unit)
    }
}

/** The search button while the search screen shows another view than its results. */
data class UnselectedSerpButton(override val isActive: Boolean) : SerpNavigator.SelectedSerpButton

/** The shell's one search navigator (its Home button taps reach it from the app state). */
val shellSerpNavigator = SerpNavigator()

val LocalSerpNavigator = staticCompositionLocalOf { shellSerpNavigator }

/** Tells the shell's search button which state the search screen is in. */
@Composable
fun SelectedSerpButtonHandler(selectedSerpButton: SerpNavigator.SelectedSerpButton) {
    val navigator = LocalSerpNavigator.current
    SideEffect { navigator.selectedSerpButton = selectedSerpButton }
}
