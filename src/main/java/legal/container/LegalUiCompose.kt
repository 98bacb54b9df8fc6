/*
 * Builds the legal screen. A themed entry point hosts a navigation graph with a "legal" list
 * destination and a "dataConsent" bottom-sheet destination. legalContainerState.legalItemsProvider
 * supplies the items, which are loaded in a LaunchedEffect into remembered state that the list
 * route reads. The provider receives a callback that opens the consent sheet. Each item is drawn
 * as a LegalListRow inside a LazyColumn, under a scaffold whose app bar carries a back action. The
 * screen-shown event is sent once when the screen enters composition.
 */
package legal.container

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import designsystem.AppTheme
import model.AppLanguage
import resources.R
import theme.ThemeValues

/**
 * Holds the navigation and item state for the whole screen. When the caller passes no state,
 * legalContainerState falls back to rememberLegalContainer().
 */
@Composable
private fun InnerLegalScreen(
    modifier: Modifier = Modifier,
    legalContainerState: LegalContainerState = rememberLegalContainer(),
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = ThemeValues.colors.backgroundDefault),
    ) {
        // The bottom-sheet navigator must exist before the nav controller and be passed to it, so
        // that bottomSheet destinations can be shown by ModalBottomSheetLayout.
        val bottomSheetNavigator = rememberBottomSheetNavigator()
        val navController = rememberNavController(bottomSheetNavigator)
        // The list starts empty, so the first frame has no rows. Because it is keyed on
        // navController, a new controller resets it to empty until the effect below fills it
        // again.
        val legalItems = remember(navController) {
            mutableStateOf(emptyList<AppLanguage>())
        }

        // Runs again whenever the provider or the controller changes, replacing the whole list
        // with whatever getLegalItems returns.
        LaunchedEffect(legalContainerState.legalItemsProvider, navController) {
            legalItems.value =
                    legalContainerState.legalItemsProvider.getLegalItems {
                        // With launchSingleTop, repeated taps while "dataConsent" is already on
                        // top do not stack a second sheet.
                        navController.navigate("dataConsent", navOptions { launchSingleTop = true })
                    }
        }

        // Keyed on Unit, so onScreenShown runs once each time this enters composition, not on
        // every recomposition.
        LaunchedEffect(key1 = Unit) {
            legalContainerState.screenEvents.onScreenShown()
        }

        // The sheet has no shape, elevation, background or scrim, so the consent content draws its
        // own appearance. Gestures are off, so the sheet cannot be swiped away and closes through
        // the consent callbacks, which pop the back stack.
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetGesturesEnabled = false,
            sheetShape = RoundedCornerShape(0.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            scrimColor = Color.Transparent,
        ) {
            NavHost(
                navController = navController,
                startDestination = "legal",
                modifier = Modifier.fillMaxSize(),
            ) {
                // These route strings must match startDestination ("legal") and the navigate call
                // above ("dataConsent").
                composable("legal") { backStackEntry ->
                    with(LegalRouteContent(legalItems)) { renderLegalRoute(backStackEntry) }
                }

                bottomSheet(
                    "dataConsent",
                ) { backStackEntry ->
                    with(LegalBottomSheetContent(navController)) { renderBottomSheet(backStackEntry) }
                }
            }
        }
    }
}

/**
 * Draws one full-width, tappable row: a 24dp tinted icon followed by the title text, at least
 * rowMinHeight tall. The icon's content description is null, so the text is the row's only label.
 */
@Composable
internal fun LegalListRow (
    @DrawableRes icon: Int,
    @StringRes name: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ThemeValues.spacings.rowMinHeight)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = ThemeValues.spacings.contentPadding)
                .size(24.dp),
            tint = ThemeValues.colors.iconDefault,
        )
        Text(
            text = stringResource(name),
            modifier = Modifier.padding(horizontal = ThemeValues.spacings.contentPadding),
            style = ThemeValues.typography.bodyStyle,
        )
    }
}

/**
 * The app bar's back action calls onBackPressed, and the test tag lets UI tests find the scaffold.
 */
@Composable
internal fun LegalListScreen(
    displayLegalItems: List<AppLanguage>,
    onBackPressed: () -> Unit
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TAG_LEGAL_SCREEN_LIST_SCAFFOLD"),
        containerColor = ThemeValues.colors.backgroundDefault,
        contentWindowInsets = WindowInsets.systemBars,
        topBar = {
            pieAppBar(
                action = NavigationAction.Back(
                    Action(
                        label = stringResource(R.string.legal_go_back),
                        onClick = onBackPressed,
                    ),
                ),
                mode = TopBarComponent.AppBar.RegularAppBar(
                    title = stringResource(R.string.title_legal)
                ),
            )
        }
    ) {
        // it is the scaffold's inner padding; passing it on keeps the list below the app bar and
        // inside the system-bar insets.
        LegalScreenContent(displayLegalItems, it)
    }
}

@Composable
private fun LegalScreenContent(
    displayLegalItems: List<AppLanguage>,
    paddingValues: PaddingValues
) {
    // The extra top padding leaves a gap between the app bar and the first row.
    LazyColumn(
        modifier = androidx.compose.ui.Modifier
            .padding(paddingValues)
            .padding(top = ThemeValues.spacings.contentPadding),
    ) {
        // Adds one lazy item per entry. No key is given, so items are identified by their
        // position, and an empty list shows an empty column.
        displayLegalItems.forEach { language ->
            item {
                with(LegalItemContent(language)) { renderLegalItem() }
            }
        }
    }
}

/**
 * Public entry point: wraps the screen in AppTheme and leaves the container state at its default.
 */
@Composable
public fun LegalScreenTopLevel(
    modifier: Modifier = Modifier,
) {
    AppTheme(true) {
        InnerLegalScreen(modifier)
    }
}
