/*
 * Chooses a bottom bar, a side rail, a permanent drawer or no navigation at all, and lays the
 * choice out beside the screen content. The choice comes from the window's size class, its posture
 * and its width in dp, together with a requested configuration. JetNavigationScaffold takes the
 * state and tracking callbacks from a view model and passes them as plain values to
 * InnerJetNavigationScaffold. That function computes the layout type, records a view event and
 * lets NavigationSuiteScaffoldLayout place the chosen component next to the content. The three
 * component functions draw the same item list with the same selection test, badge rules and click
 * order: track first, then navigate. They differ in size, label layout and the tracked navigation
 * type.
 */
package app.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailDefaults
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowSize
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.privomex.singleactivity.ui.RouteState
import configuration.NavigationConfiguration.RequestedConfiguration
import configuration.NoBottomBar
import navigation.DisplayNavigationItem
import navigation.NavigationComponentsViewModel
import navigation.NavigationUiState
import text.resolve
import theme.ThemeValues
import tracking.NavigationType
import tracking.toJetNavigationType
import kotlin.reflect.KClass

/**
 * The outer entry point binds the view model's uiState and its two tracking methods to the inner
 * scaffold's parameters, so the inner function receives only values and lambdas.
 */
@Composable
fun JetNavigationScaffold(
    requestedConfiguration: RequestedConfiguration,
    navDestination: NavDestination?,
    navigateToTopLevelDestination: (RouteState) -> Unit,
    currentTopLevelDestination: @Composable (NavDestination?, NavigationUiState) -> RouteState?,
    content: @Composable (InsetsHolder, NavigationUiState) -> Unit,
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions of this function keep using the same view model.
    val viewModel: NavigationComponentsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so state may lag until the screen is
    // visible again.
    val navigationUiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The method references bind to this view model instance, so each tracking call from any
    // navigation component reaches it.
    InnerJetNavigationScaffold(
        requestedConfiguration = requestedConfiguration,
        navigationUiState = navigationUiState,
        navDestination = navDestination,
        navigateToTopLevelDestination = navigateToTopLevelDestination,
        trackNavigationView = viewModel::trackNavigationView,
        trackNavigationSelected = viewModel::trackNavigationSelected,
        currentTopLevelDestination = currentTopLevelDestination,
        content = content,
    )
}

/**
 * This takes UI state and callbacks as parameters, so it can run without the view model that the
 * outer scaffold obtains.
 */
@Composable
fun InnerJetNavigationScaffold(
    requestedConfiguration: RequestedConfiguration,
    navigationUiState: NavigationUiState,
    navDestination: NavDestination?,
    navigateToTopLevelDestination: (RouteState) -> Unit,
    trackNavigationView: (NavigationType, RouteState?) -> Unit,
    trackNavigationSelected: (NavigationType, DisplayNavigationItem) -> Unit,
    currentTopLevelDestination: @Composable (NavDestination?, NavigationUiState) -> RouteState?,
    content: @Composable (InsetsHolder, NavigationUiState) -> Unit,
) {
    // The size class and posture come from here, but the drawer threshold also needs the raw width
    // below, which the size class alone cannot express.
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // The window size arrives in pixels and is converted with the current density, so it can be
    // compared against dp thresholds. With density 2.0, 2400px becomes 1200dp, just enough for the
    // drawer.
    val windowSize = with(LocalDensity.current) { currentWindowSize().toSize().toDpSize() }
    // This is recomputed whenever the function recomposes, so rotating or resizing the window, or
    // toggling isFullNavigationSuiteEnabled, can switch the component that is shown.
    val navLayoutType = getNavLayoutType(
        requestedConfiguration = requestedConfiguration,
        adaptiveInfo = adaptiveInfo,
        windowSize = windowSize,
        isFullNavigationSuiteEnabled = navigationUiState.isFullNavigationSuiteEnabled,
    )
    // The insets are derived from the same layout type that picks the component, so the side that
    // content pads always matches the component on screen; None yields zero insets.
    val contentWindowInsets = navLayoutType.windowInsets()

    // This may return null, and the null is passed to view tracking as is.
    val currentDestinationButton = currentTopLevelDestination(navDestination, navigationUiState)
    // Keyed on layout type and current destination, a view is tracked once when either changes,
    // not on every recomposition. Resizing from bar to rail tracks a new view even on the same
    // destination.
    LaunchedEffect(navLayoutType, currentDestinationButton) {
        // View events use the type mapped from the layout. The click handlers below pass fixed
        // types instead: BAR, RAIL_COLLAPSED and DRAWER.
        val navigationType = navLayoutType.toJetNavigationType()
        trackNavigationView.invoke(navigationType, currentDestinationButton)
    }

    // The layout places navigationSuite and content according to layoutType. The when below
    // switches on that same value, so the component drawn always matches the space the layout
    // reserves for it.
    NavigationSuiteScaffoldLayout(
        navigationSuite = {
            when (navLayoutType) {
                // A click on a bar item is tracked as BAR.
                NavigationSuiteType.NavigationBar -> {
                    JetBottomNavigationBar(
                        navigationUiState = navigationUiState,
                        navDestination = navDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected,
                    )
                }
                // A click on a rail item is tracked as RAIL_COLLAPSED.
                NavigationSuiteType.NavigationRail -> {
                    JetNavigationRail(
                        navigationUiState = navigationUiState,
                        navDestination = navDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected,
                    )
                }
                // A click on a drawer item is tracked as DRAWER.
                NavigationSuiteType.NavigationDrawer -> {
                    PermanentNavigationDrawerContent(
                        navigationUiState = navigationUiState,
                        navDestination = navDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected,
                    )
                }
                else -> {}
            }
        },
        layoutType = navLayoutType,
    ) {
        // Content receives the insets of whichever component was chosen, so it must apply them
        // itself.
        content(InsetsHolder(contentWindowInsets), navigationUiState)
    }
}

/**
 * Each navigation type passes on only the inset side it occupies, so content pads that side and
 * leaves the rest to itself. A type with no navigation passes zero insets.
 */
@Composable
private fun NavigationSuiteType.windowInsets(): WindowInsets =
    when (this) {
        // Only the bottom side of the bar's default insets is passed on.
        NavigationSuiteType.NavigationBar -> {
            NavigationBarDefaults.windowInsets.only(WindowInsetsSides.Bottom)
        }
        NavigationSuiteType.NavigationRail -> {
            // WindowInsetsSides.Left is a physical side, not Start, so the left side is passed on
            // even in a right-to-left layout.
            NavigationRailDefaults.windowInsets.only(WindowInsetsSides.Left)
        }
        NavigationSuiteType.NavigationDrawer -> {
            // The drawer, like the rail, passes on only its physical left side.
            DrawerDefaults.windowInsets.only(WindowInsetsSides.Left)
        }
        else -> {
            // Zero on all four sides; this branch covers None and any other type the when does not
            // list.
            WindowInsets(0, 0, 0, 0)
        }
    }

/**
 * Draws one NavigationBarItem per entry in navigationUiState.items, in list order; an empty list
 * draws an empty bar.
 */
@Composable
private fun JetBottomNavigationBar(
    navigationUiState: NavigationUiState,
    navDestination: NavDestination?,
    navigateToTopLevelDestination: (RouteState) -> Unit,
    trackNavigationSelected: (NavigationType, DisplayNavigationItem) -> Unit,
) {
    // fillMaxWidth stretches the bar across the window, and the fixed test tag lets UI tests find
    // the bar node.
    NavigationBar(
        modifier = Modifier.fillMaxWidth()
            .testTag("TAG_JET_NAVIGATION_BAR"),
        containerColor = NavigationDefaults.navigationContainerColor,
        contentColor = NavigationDefaults.navigationContentColor,
    ) {
        navigationUiState.items.forEach { navItem ->
            val destination = navItem.routeState
            // Selection is tested per item against the route class, so two items that share a
            // route class would both show as selected.
            val selected = navDestination.isRouteInHierarchy(destination.route::class)
            val hasLargeIcon = navItem.hasLargeIcon
            // Large icons are 30dp instead of 24dp and are nudged 5dp right.
            val iconModifier = if (hasLargeIcon) {
                Modifier.size(30.dp).offset(x = 5.dp)
            } else {
                Modifier.size(24.dp)
            }
            // The notification dot wins: text appears only when there is no dot and badgeText is
            // non-null, so an item with both shows just the dot.
            val hasNotificationDot = navItem.hasNotificationDot
            val badgeText = navItem.badgeText
            val colors = NavigationDefaults.navigationBarItemColors
            val itemModifier = Modifier.testTag(navItem.testTag)
            // onClick tracks and then navigates. Nothing here skips the already-selected item, so
            // tapping it again tracks and navigates again. The label keeps one line with an
            // ellipsis and is lifted 3dp when the icon is large.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    trackNavigationSelected.invoke(
                        NavigationType.BAR,
                        navItem,
                    )
                    navigateToTopLevelDestination.invoke(destination)
                },
                icon = {
                    BadgedBox(
                        badge = {
                            if (hasNotificationDot) {
                                // The dot badge has no content and sits 2dp right and 2dp up from
                                // the icon's corner.
                                Badge(
                                    modifier = Modifier.offset(2.dp, (-2).dp),
                                    containerColor = NavigationDefaults.badgeContainerColor,
                                    contentColor = NavigationDefaults.badgeContentColor,
                                )
                            } else if (badgeText != null) {
                                // The text badge is offset 10dp right instead of 2dp, at the same
                                // height.
                                Badge(
                                    modifier = Modifier.offset(10.dp, (-2).dp),
                                    containerColor = NavigationDefaults.badgeContainerColor,
                                    contentColor = NavigationDefaults.badgeContentColor,
                                ) {
                                    // The badge text is held at 12 regardless of font scale, so a
                                    // large system font does not enlarge the badge.
                                    Text(
                                        text = badgeText.resolve(),
                                        style = ThemeValues.typography.badgeText.withNonScalableFontSize(12),
                                    )
                                }
                            }
                        },
                    ) {
                        // With a null contentDescription the icon itself is not announced; the
                        // item's label text carries the name.
                        Icon(
                            painter = painterResource(navItem.iconRes),
                            contentDescription = null,
                            modifier = iconModifier,
                        )
                    }
                },
                modifier = itemModifier,
                label = {
                    Text(
                        text = navItem.label.resolve(),
                        modifier = if (hasLargeIcon) Modifier.offset(y = (-3).dp) else Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeValues.typography.label.withNonScalableFontSize(12),
                    )
                },
                colors = colors,
            )
        }
    }
}

/**
 * Draws the same items with the same selection test as the bar, stacked in a Column. Labels allow
 * two lines, centred, with automatic hyphenation.
 */
@Composable
private fun JetNavigationRail(
    navigationUiState: NavigationUiState,
    navDestination: NavDestination?,
    navigateToTopLevelDestination: (RouteState) -> Unit,
    trackNavigationSelected: (NavigationType, DisplayNavigationItem) -> Unit,
) {
    // fillMaxHeight runs the rail the full window height, and sizeIn caps only its maximum width,
    // at 80dp.
    NavigationRail(
        modifier = Modifier.fillMaxHeight()
            .sizeIn(maxWidth = 80.dp)
            .testTag("TAG_JET_NAVIGATION_RAIL"),
        containerColor = NavigationDefaults.navigationContainerColor,
        contentColor = NavigationDefaults.navigationContentColor,
    ) {
        // spacedBy puts itemSpacing only between items, not before the first or after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            navigationUiState.items.forEach { navItem ->
                val destination = navItem.routeState
                // Uses the same hierarchy test as the bar, so the rail highlights the same item
                // the bar would for a given destination.
                val selected = navDestination.isRouteInHierarchy(destination.route::class)
                // Large rail icons use the same 30dp size and 5dp shift as the bar.
                val iconModifier = if (navItem.hasLargeIcon) {
                    Modifier.size(30.dp).offset(x = 5.dp)
                } else {
                    Modifier.size(24.dp)
                }
                val hasNotificationDot = navItem.hasNotificationDot
                val badgeText = navItem.badgeText
                val colors = NavigationDefaults.navigationRailItemColors
                // The horizontal padding is applied after the test tag, so the tagged node
                // includes the padding.
                val itemModifier = Modifier.testTag(navItem.testTag)
                    .padding(horizontal = ThemeValues.spacing.itemPadding)
                // Every rail click is tracked as RAIL_COLLAPSED, while the view event for this
                // layout comes from the layout type mapping.
                NavigationRailItem(
                    selected = selected,
                    onClick = {
                        trackNavigationSelected.invoke(
                            NavigationType.RAIL_COLLAPSED,
                            navItem,
                        )
                        navigateToTopLevelDestination.invoke(destination)
                    },
                    icon = {
                        BadgedBox(
                            badge = {
                                if (hasNotificationDot) {
                                    // The dot takes priority over text here as well, at the same
                                    // offsets as in the bar.
                                    Badge(
                                        modifier = Modifier.offset(2.dp, (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor,
                                        contentColor = NavigationDefaults.badgeContentColor,
                                    )
                                } else if (badgeText != null) {
                                    Badge(
                                        modifier = Modifier.offset(10.dp, (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor,
                                        contentColor = NavigationDefaults.badgeContentColor,
                                    ) {
                                        // Rail badge text is held at 12 regardless of font scale,
                                        // as in the bar.
                                        Text(
                                            text = badgeText.resolve(),
                                            style = ThemeValues.typography.badgeText.withNonScalableFontSize(12),
                                        )
                                    }
                                }
                            },
                        ) {
                            // The rail icon is also unlabelled for accessibility; the two-line
                            // label carries the name.
                            Icon(
                                painter = painterResource(navItem.iconRes),
                                contentDescription = null,
                                modifier = iconModifier,
                            )
                        }
                    },
                    modifier = itemModifier,
                    label = {
                        Text(
                            text = navItem.label.resolve(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = ThemeValues.typography.label.withNonScalableFontSize(12).copy(
                                textAlign = TextAlign.Center,
                                hyphens = Hyphens.Auto,
                            ),
                        )
                    },
                    colors = colors,
                )
            }
        }
    }
}

/**
 * A drawer sheet 250dp wide whose item column scrolls vertically, so every item stays reachable
 * when the window is too short for the list.
 */
@Composable
private fun PermanentNavigationDrawerContent(
    navigationUiState: NavigationUiState,
    navDestination: NavDestination?,
    navigateToTopLevelDestination: (RouteState) -> Unit,
    trackNavigationSelected: (NavigationType, DisplayNavigationItem) -> Unit,
) {
    // The fixed test tag identifies the drawer node in UI tests.
    PermanentDrawerSheet(
        modifier = Modifier.width(250.dp)
            .testTag("TAG_JET_NAVIGATION_DRAWER"),
        drawerContainerColor = NavigationDefaults.navigationContainerColor,
        drawerContentColor = NavigationDefaults.navigationContentColor,
    ) {
        // The padding comes before verticalScroll, so the 16dp stays outside the scrolling area
        // rather than scrolling with the items.
        Column(
            modifier = Modifier.padding(16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            navigationUiState.items.forEach { navItem ->
                val destination = navItem.routeState
                // The selection test matches the bar and the rail, so switching layouts keeps the
                // same item highlighted.
                val selected = navDestination.isRouteInHierarchy(destination.route::class)
                val hasLargeIcon = navItem.hasLargeIcon
                val iconModifier = if (hasLargeIcon) {
                    // In the drawer, large icons shift only 3dp right, not 5dp.
                    Modifier.size(30.dp).offset(x = 3.dp)
                } else {
                    Modifier.size(24.dp)
                }
                val hasNotificationDot = navItem.hasNotificationDot
                val badgeText = navItem.badgeText
                val colors = NavigationDefaults.navigationDrawerItemColors
                val itemModifier = Modifier.testTag(navItem.testTag)
                // The label has 16dp horizontal padding and is pulled 6dp left when the icon is
                // large. It sets no maxLines, so a long label wraps onto further lines.
                NavigationDrawerItem(
                    label = {
                        val labelModifier = Modifier.padding(horizontal = 16.dp)
                        Text(
                            text = navItem.label.resolve(),
                            modifier = if (hasLargeIcon) labelModifier.offset(x = (-6).dp) else labelModifier,
                            style = ThemeValues.typography.label.withNonScalableFontSize(12),
                        )
                    },
                    selected = selected,
                    onClick = {
                        trackNavigationSelected.invoke(
                            NavigationType.DRAWER,
                            navItem,
                        )
                        navigateToTopLevelDestination.invoke(destination)
                    },
                    modifier = itemModifier,
                    icon = {
                        BadgedBox(
                            badge = {
                                if (hasNotificationDot) {
                                    // The dot takes priority over text in the drawer too.
                                    Badge(
                                        modifier = Modifier.offset(2.dp, (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor,
                                        contentColor = NavigationDefaults.badgeContentColor,
                                    )
                                } else if (badgeText != null) {
                                    Badge(
                                        modifier = Modifier.offset(10.dp, (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor,
                                        contentColor = NavigationDefaults.badgeContentColor,
                                    ) {
                                        // Drawer badge text is also held at 12 regardless of font
                                        // scale.
                                        Text(
                                            text = badgeText.resolve(),
                                            style = ThemeValues.typography.badgeText.withNonScalableFontSize(12),
                                        )
                                    }
                                }
                            },
                        ) {
                            // The drawer icon carries no description; the label next to it names
                            // the item.
                            Icon(
                                painter = painterResource(navItem.iconRes),
                                contentDescription = null,
                                modifier = iconModifier,
                            )
                        }
                    },
                    colors = colors,
                )
            }
        }
    }
}

// Divides out the user's font scale so the resulting size ignores it.
private val Int.nonScaledSp: TextUnit
    /**
     * The getter is composable because it reads LocalDensity, so it can be used only during
     * composition. At fontScale 1.3, 12 becomes about 9.23sp.
     */
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp

/**
 * Worked case: with the full suite enabled, a non-tabletop window of MEDIUM width and regular
 * height gets the rail. Adaptive and NoBottomBar keep the rail, and Hidden turns it into None.
 */
@Composable
private fun getNavLayoutType(
    requestedConfiguration: RequestedConfiguration,
    adaptiveInfo: WindowAdaptiveInfo,
    windowSize: DpSize,
    isFullNavigationSuiteEnabled: Boolean,
): NavigationSuiteType {
    // The bar is the fallback: a rail or drawer appears only when the full suite is enabled, the
    // device is not in tabletop posture, and neither width nor height is compact. A landscape
    // phone with compact height therefore still gets the bar.
    val navLayoutType = if (
        isFullNavigationSuiteEnabled &&
        !adaptiveInfo.windowPosture.isTabletop &&
        !adaptiveInfo.windowSizeClass.isCompact()
    ) {
        // The drawer needs both the EXPANDED width class and at least 1200dp of actual width. An
        // expanded window 1000dp wide gets the rail, and one 1280dp wide gets the drawer.
        if (adaptiveInfo.windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED &&
            windowSize.width >= 1200.dp
        ) {
            // Reached only when both drawer conditions hold, the EXPANDED width class and at least
            // 1200dp of width.
            NavigationSuiteType.NavigationDrawer
        } else {
            // Covers MEDIUM width, and EXPANDED width below 1200dp.
            NavigationSuiteType.NavigationRail
        }
    } else {
        // Reached when the suite is disabled, the posture is tabletop, or either dimension is
        // compact; a tabletop window gets the bar even at 1280dp wide.
        NavigationSuiteType.NavigationBar
    }

    // The requested configuration can only remove navigation, never add it. Hidden always yields
    // None, whatever the window.
    return when (requestedConfiguration) {
        is RequestedConfiguration.Adaptive -> navLayoutType
        is RequestedConfiguration.Hidden -> NavigationSuiteType.None
        is NoBottomBar -> {
            // NoBottomBar suppresses only the bottom bar. On wide windows the rail or drawer
            // computed above is still shown.
            if (navLayoutType == NavigationSuiteType.NavigationBar) NavigationSuiteType.None else navLayoutType
        }
    }
}

/**
 * The window counts as compact if either dimension is compact, not only the width.
 */
private fun WindowSizeClass.isCompact(): Boolean =
    windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
        windowHeightSizeClass == WindowHeightSizeClass.COMPACT

/**
 * The whole parent chain is checked, so an item stays selected while a nested destination under
 * its route is shown. A null destination selects nothing.
 */
fun NavDestination?.isRouteInHierarchy(route: KClass<*>): Boolean =
    this?.hierarchy?.any { it.hasRoute(route) } ?: false

/**
 * Only fontSize is replaced. Every other field of the receiver style is kept, including any sp
 * line height, which still follows the font scale.
 */
@Composable
private fun TextStyle.withNonScalableFontSize(sizeInDp: Int): TextStyle {
    // The size is divided by the font scale, so text keeps the same on-screen size as the given
    // number. At fontScale 1.5, 12 becomes 8sp, which renders like 12sp at scale 1.0.
    return copy(
        fontSize = sizeInDp.nonScaledSp,
    )
}
