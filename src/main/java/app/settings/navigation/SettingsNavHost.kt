/*
 * Shows the settings area as a navigation graph inside a modal bottom sheet layout.
 * SettingsTopLevel unwraps the composition's context to its Activity, applies AppTheme with that
 * activity's window size class, and calls InnerSettingsTopLevel. InnerSettingsTopLevel creates one
 * NavHostController backed by a BottomSheetNavigator and shares it with the visibility handler,
 * the host's pop-to-root stream, a SettingsNavigationHandler and SettingsNavHost. SettingsNavHost
 * registers a nested graph of settings screens, dialogs and one bottom sheet, plus two routes that
 * sit outside that graph. The same SettingsViewModel drives the main settings screen, two dialogs
 * and the basket finder visibility.
 */
package app.settings.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.renvalio.settings.ui.SettingsViewModel
import accountinfo.personalDetailsScreenTopLevel
import apptheme.AppThemeBottomSheetContent
import app.settings.dialogs.DeleteAppDataDialog
import app.settings.dialogs.LocationServicesDialog
import host.HostScreenController
import host.LocalHostScreenController
import host.ReportHostEvent
import settings.ui.compose.SettingsScreen
import theme.AppTheme

// Keeps the basket finder visibility in sync with the current route and reports it to the host
@Composable
private fun BasketFinderVisibilityHandler(
	navController: NavHostController,
	viewModel: SettingsViewModel
) {
	// Recomposes this handler whenever the back stack changes; the entry is null until the NavHost
	// has placed its first destination.
	val backStackEntry by navController.currentBackStackEntryAsState()
	// May be null, and that null is passed on to the ViewModel unchanged.
	val route = backStackEntry?.destination?.route
	
	// Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
	val uiState by viewModel.uiState.collectAsStateWithLifecycle()
	
	// Update basket finder visibility when the route changes
	LaunchedEffect(key1 = route) {
		// The effect restarts only when the route value changes, so moving between two dialogs on
		// the same screen triggers one call per new route, and a repeated route triggers none.
		viewModel.updateBasketFinderVisibility(route)
	}
	
	// Runs on every recomposition with the current state, so the host may briefly see the previous
	// route's value until the ViewModel's update reaches uiState.
	ReportHostEvent(HostScreenController.HostEvent.BasketFinderVisibility(uiState.basketFinderVisibility))
}

// -----------------------------------------------------------------------------------------------------------------
// Navigation Back Stack and Dependencies
// -----------------------------------------------------------------------------------------------------------------

// Inner Settings Top Level
@Composable
private fun InnerSettingsTopLevel(
	dependencies: SettingsDependencies = rememberSettingsContainer(),
	viewModel: SettingsViewModel = hiltViewModel()
) {

	// The same navigator instance must go both into rememberNavController and into
	// ModalBottomSheetLayout, or bottomSheet destinations have no navigator to show them.
	val bottomSheetNavigator = rememberBottomSheetNavigator()
	val navController = rememberNavController(bottomSheetNavigator)
	val hostController = LocalHostScreenController.current

	// Shares this navController and ViewModel so route changes drive the visibility value.
	BasketFinderVisibilityHandler(navController, viewModel)

	// Return to the start destination whenever the host requests it
	LaunchedEffect(hostController) {
		// Collects for as long as this composable is in the composition, and restarts if a
		// different host controller is provided.
		hostController.popToRootRequests().collect {
			// findStartDestination follows nested start destinations, so this resolves to the main
			// settings screen rather than the nested graph; with inclusive false that screen stays
			// on top, and if it is already current nothing is popped.
			navController.popBackStack(navController.graph.findStartDestination().id, false)
		}
	}

	// Used by composables
	val settingsRouter = SettingsNavigationHandler(
		dependencies.activity,
		dependencies.navigator,
		dependencies.tracker,
		navController,
		dependencies.config
	)

	// Settings NavHost
	SettingsNavHost(
		settingsRouter = settingsRouter,
		navController = navController,
        bottomSheetNavigator = bottomSheetNavigator,
        settingsViewModel = viewModel,
        launchInDefaultBrowser = {
            dependencies.activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.food-orders.example/#personalinfo")))
        }
	)
}

// -----------------------------------------------------------------------------------------------------------------
// Settings NavHost
// -----------------------------------------------------------------------------------------------------------------

/**
 * Settings NavHost - main navigation host
 */
@Composable
fun SettingsNavHost(
	settingsRouter: SettingsNavigationHandler,
	navController: NavHostController,
    bottomSheetNavigator: BottomSheetNavigator,
    settingsViewModel: SettingsViewModel,
    launchInDefaultBrowser: () -> Unit,
) {

	// Transitions for navigation items
	val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
		slideIntoContainer(
			towards = AnimatedContentTransitionScope.SlideDirection.Start,
			animationSpec = tween(300)
		)
	}

	// Mirrors enterTransition with the same 300 ms duration; because no pop transitions are given,
	// Navigation Compose reuses these two for back navigation as well.
	val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
		slideOutOfContainer(
			towards = AnimatedContentTransitionScope.SlideDirection.End,
			animationSpec = tween(300)
		)
	}

	// Modal bottom sheet layout hosting the navigation graph
	ModalBottomSheetLayout(
		bottomSheetNavigator = bottomSheetNavigator,
		sheetShape= RoundedCornerShape(0.dp),
		sheetElevation = 0.dp,
		sheetBackgroundColor = Color.Unspecified,
		sheetContentColor= Color.Unspecified,
		scrimColor = Color.Unspecified,
	) {
		// The zero shape, zero elevation and Unspecified colours mean the layout adds no visible
		// sheet styling of its own around the sheet content.
		NavHost(
			navController = navController,
			startDestination = SettingsRoute.SETTINGS_SCREEN_NAV.route
		) {
			// Nested settings graph starting at the main settings screen
			navigation(
				startDestination = SettingsRoute.SETTINGS_SCREEN.route,
				route = SettingsRoute.SETTINGS_SCREEN_NAV.route
			) {
				// Main Settings Screen
				composable(
					route = SettingsRoute.SETTINGS_SCREEN.route
				) {
					// The start destination of the nested graph, and therefore where the
					// pop-to-root request lands.
					SettingsScreen(settingsRouter, settingsViewModel)
				}

				// Account Info Screen
				composable(
					route = SettingsRoute.ACCOUNT_INFO_UK.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					// The back callback pops only this entry, returning to whatever was below it.
					personalDetailsScreenTopLevel(
						launchInDefaultBrowser,
						{ navController.popBackStack() },
						Modifier
					)
				}

				// Location Services Dialog
				dialog(
					route = SettingsRoute.LOCATION_SERVICES.route
				) {
					// A dialog destination draws over the screen beneath it, which stays composed
					// on the back stack.
					LocationServicesDialog(settingsRouter, settingsViewModel)
				}

				// App Theme Bottom Sheet
				bottomSheet(
					route = SettingsRoute.APP_THEME.route
				) {
					// Shown by ModalBottomSheetLayout through the bottom sheet navigator; popping
					// the back stack dismisses the sheet.
					AppThemeBottomSheetContent(
						{ navController.popBackStack() }
					)
				}

				// Delete App Data Dialog
				dialog(
					route = SettingsRoute.DELETE_APP_DATA.route
				) {
					// Receives the same router and ViewModel instances as the main settings
					// screen.
					DeleteAppDataDialog(settingsRouter, settingsViewModel)
				}

				// Language selector screen
				composable(
					route = SettingsRoute.LANGUAGE_SELECTOR.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					// This and the following screens receive no router or ViewModel from this
					// graph and use the shared slide transitions.
					LanguageSelectorScreen()
				}

				// Legal screen
				composable(
					route = SettingsRoute.LEGAL_SCREEN.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					LegalScreen()
				}

				// Exclusions screen
				composable(
					route = SettingsRoute.EXCLUSIONS_SCREEN.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					ExclusionsScreen()
				}

				// Notification preferences screen
				composable(
					route = SettingsRoute.NOTIFICATION_PREFERENCES_SCREEN.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					NotificationPreferencesScreen()
				}

				// Account credit screen
				composable(
					route = SettingsRoute.ACCOUNT_CREDIT_SCREEN.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					AccountCreditScreen()
				}

				// Delete account screen
				composable(
					route = SettingsRoute.DELETE_ACCOUNT_SCREEN.route,
					enterTransition = enterTransition,
					exitTransition = exitTransition
				) {
					DeleteAccountScreen()
				}
			}

            // Account info screen
            composable(
                route = SettingsRoute.ACCOUNT_INFO.route,
                enterTransition = enterTransition,
                exitTransition = exitTransition
            ) {
                // This and the change password route belong to the root graph, not the nested
                // settings graph, and receive the navController directly; a pop-to-root request
                // removes them.
                AccountInfoScreen(navController)
            }

            // Change password screen
            composable(
                route = SettingsRoute.CHANGE_PASSWORD.route,
                enterTransition = enterTransition,
                exitTransition = exitTransition
            ) {
                // Like the account info route, it sits above the nested graph, so it is reached by
                // route from anywhere in this NavHost.
                ChangePasswordWrapper(navController)
            }
        }
	}
}

// -----------------------------------------------------------------------------------------------------------------
// Settings Top Level Branch
// -----------------------------------------------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SettingsTopLevel() {
	// Unwrap the context until the hosting activity is found
	var context: Context = LocalContext.current
	// Walks the wrapper chain through baseContext; for example a theme wrapper around the activity
	// is passed after one step.
	while (context !is Activity) {
		if (context !is ContextWrapper) {
			// Reached when the chain ends at a context that is neither an Activity nor a wrapper,
			// so no activity can be found.
			throw IllegalStateException("Expected an activity context but instead found: $context")
		}
		context = context.baseContext
	}
	// The loop only exits once context is an Activity.
	val activity = context

	// calculateWindowSizeClass takes an Activity, which is why the context is unwrapped first.
	AppTheme(true, windowSizeClass = calculateWindowSizeClass(activity)) {
		// The defaults are resolved here, outside the settings NavHost, so hiltViewModel binds to
		// the enclosing ViewModelStoreOwner and every settings destination shares that one
		// instance.
		InnerSettingsTopLevel()
	}
}
