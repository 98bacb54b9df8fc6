/*
 * Maps Compose navigation suite types, navigation items and routes to lowercase strings for
 * navigation tracking.
 */
package tracking

import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import com.privomex.singleactivity.ui.RouteState
import navigation.DisplayNavigationItem

/**
 * The kind of navigation component the main screen shows.
 */
enum class NavigationType {
    NONE,
    BAR,
    RAIL_COLLAPSED,
    DRAWER,
}

/**
 * Any suite type other than bar, rail or drawer maps to NONE, and a rail is always reported as
 * collapsed.
 */
fun NavigationSuiteType.toJetNavigationType(): NavigationType = when (this) {
    NavigationSuiteType.NavigationBar -> NavigationType.BAR
    NavigationSuiteType.NavigationRail -> NavigationType.RAIL_COLLAPSED
    NavigationSuiteType.NavigationDrawer -> NavigationType.DRAWER
    else -> NavigationType.NONE
}

fun NavigationType.toTrackingNavigationType(): String = name.lowercase()

/**
 * A test tag of "TAG_NAVIGATION_HOME" yields "home"; tags without that prefix are only lowercased.
 */
fun DisplayNavigationItem.toTrackingItem(): String = testTag.removePrefix("TAG_NAVIGATION_").lowercase()

/**
 * Uses the simple name of the route's class, or an empty string when the class has no simple name,
 * as with anonymous classes.
 */
fun RouteState.toTrackingRoute(): String = route::class.simpleName.orEmpty().lowercase()
