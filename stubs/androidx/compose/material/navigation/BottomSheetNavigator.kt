// Stand-in for androidx.compose.material:material-navigation, which no registry here serves: a
// navigator whose destinations show in a material ModalBottomSheetLayout. The top entry of its back
// stack is the open sheet; hiding the sheet pops it.
package androidx.compose.material.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.FloatingWindow
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.LocalOwnersProvider
import androidx.navigation.get
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow

@Navigator.Name("bottomSheet")
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) : Navigator<BottomSheetNavigator.Destination>() {

    internal val backStackEntries: StateFlow<List<NavBackStackEntry>>
        get() = if (isAttached) state.backStack else MutableStateFlow(emptyList())

    override fun createDestination(): Destination = Destination(this) {}

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.pushWithTransition(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popWithTransition(popUpTo, savedState)
    }

    /** The sheet that this navigator shows: the top entry of its back stack. */
    @Composable
    internal fun Sheet() {
        val saveableStateHolder = rememberSaveableStateHolder()
        val entries by backStackEntries.collectAsState()
        val latest = entries.lastOrNull()
        LaunchedEffect(latest) {
            if (latest == null) {
                sheetState.hide()
                return@LaunchedEffect
            }
            sheetState.show()
            state.markTransitionComplete(latest)
            // A sheet hidden by the user (a drag or the scrim) leaves the back stack.
            snapshotFlow { sheetState.isVisible }.first { !it }
            if (backStackEntries.value.lastOrNull() == latest) state.popWithTransition(latest, false)
        }
        Column {
            if (latest == null) {
                Spacer(Modifier.height(1.dp))
            } else {
                latest.LocalOwnersProvider(saveableStateHolder) {
                    (latest.destination as Destination).content(this, latest)
                }
                // A sheet whose content draws in a window of its own (a modal sheet or dialog) takes no
                // height here; without any height the sheet could not show and would leave the stack.
                Spacer(Modifier.height(1.dp))
            }
        }
    }

    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow
}

@Composable
fun rememberBottomSheetNavigator(skipHalfExpanded: Boolean = true): BottomSheetNavigator {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = skipHalfExpanded)
    return remember(sheetState) { BottomSheetNavigator(sheetState) }
}

@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape = androidx.compose.material.MaterialTheme.shapes.large,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    sheetBackgroundColor: Color = androidx.compose.material.MaterialTheme.colors.surface,
    sheetContentColor: Color = androidx.compose.material.contentColorFor(sheetBackgroundColor),
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    content: @Composable () -> Unit,
) {
    androidx.compose.material.ModalBottomSheetLayout(
        sheetContent = { bottomSheetNavigator.Sheet() },
        modifier = modifier,
        sheetState = bottomSheetNavigator.sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetShape = sheetShape,
        sheetElevation = sheetElevation,
        sheetBackgroundColor = sheetBackgroundColor,
        sheetContentColor = sheetContentColor,
        scrimColor = scrimColor,
        content = content,
    )
}

fun NavGraphBuilder.bottomSheet(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable ColumnScope.(backStackEntry: NavBackStackEntry) -> Unit,
) {
    addDestination(
        BottomSheetNavigator.Destination(provider[BottomSheetNavigator::class], content).apply {
            this.route = route
            arguments.forEach { (name, argument) -> addArgument(name, argument) }
            deepLinks.forEach { addDeepLink(it) }
        },
    )
}
