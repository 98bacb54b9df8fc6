/*
 * Shows the onboarding flow in a layout that suits the window width. OnboardingContentScreen keeps
 * the current route and page number as saveable state and updates them by collecting the nav
 * controller's back stack flow. It passes them, with one NavHostController, to whichever layout it
 * picks. The wide two-pane layout is used only when the flow's wide-screen state is enabled and
 * the width class is not Compact. Otherwise the compact layout stacks the nav host above a paging
 * indicator.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import dimens.onboardingLogoHeight
import kotlinx.coroutines.launch
import logging.Logger
import onboarding.OnboardingRoute
import onboarding.OnboardingNavigator
import onboarding.R
import onboarding.rememberOnboardingContainer
import pie.R as PieR
import theme.ThemeValues

/**
 * Fills the screen with a ConstraintLayout that places the nav host above a paging indicator
 * pinned to the bottom. It passes false where the wide layout passes true, and it takes no logo or
 * allergen options.
 */
@Composable
internal fun CompactOnboardingContentScreen(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    onboardingActivityInputProcessor: OnboardingNavigator,
    onboardingReady: () -> Unit,
    currentRoute: String,
    currentPageNumber: Int,
    navController: NavHostController
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TAG_ONBOARDING_CONTENT")
    ) {
        // One reference for each of the two children, so each child's constraints can point at the
        // other.
        val (pagingIndicator, welcomeContent) = createRefs()

        OnboardingNavHost(
            navController,
            onboardingContentState,
            { onboardingActivityInputProcessor.navigateToTermsAndConditions() },
            { onboardingActivityInputProcessor.navigateToPrivacyPolicy() },
            onboardingReady,
            false,
            currentPageNumber,
            Modifier
                .fillMaxWidth()
                .constrainAs(welcomeContent) {
                    // Tying the bottom to the indicator's top keeps the pages from running under
                    // the indicator.
                    bottom.linkTo(pagingIndicator.top)
                    top.linkTo(parent.top)
                    // fillToConstraints makes the height equal the gap between the parent top and
                    // the indicator top, so the pages take all the space the indicator leaves.
                    height = Dimension.fillToConstraints
                },
            onboardingContentState.startRoute
        )

        // The indicator gets the same page number and route that drive the nav host, so the two
        // stay in step as the back stack changes.
        OnboardingPagingIndicator(
            onboardingContentState.isPagerView,
            currentPageNumber,
            currentRoute,
            onboardingContentState.totalNumberOfPages,
            Modifier
                .fillMaxWidth()
                .constrainAs(pagingIndicator) {
                    bottom.linkTo(parent.bottom)
                    // The indicator is measured at its own height first, and that height decides
                    // how much room the content above it gets.
                    height = Dimension.wrapContent
                }
        )
    }
}

/**
 * Draws a background-coloured quadrilateral whose left edge slants from the bottom-left corner up
 * to one fifth of the width along the top. For a 500 by 300 canvas the corners are (0,300),
 * (100,0), (500,0) and (500,300).
 */
@Composable
private fun DrawTrapezium() {
    val fillColor = ThemeValues.colors.background
    Canvas(
        modifier = Modifier.fillMaxSize()
    ) {
        val path = Path()

        path.apply {
            moveTo(0f, size.height) // Bottom left
            lineTo(size.width / 5, 0f) // Top left
            lineTo(
                size.width,
                0f
            ) // Top right

            // Bottom right corner.
            lineTo(size.width, size.height)

            // Closes the shape back to the bottom-left start, giving four sides.
            close()
        }

        drawPath(
            path = path,
            color = fillColor
        )
    }
}

/**
 * Holds the route and page state, follows navigation, and picks the wide or compact layout for the
 * current window.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun OnboardingContentScreen(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    onboardingActivityInputProcessor: OnboardingNavigator,
    onboardingReady: () -> Unit,
) {
    // rememberSaveable keeps the route across configuration changes. It starts at the flow's start
    // route until the first back stack entry arrives.
    var currentRoute by rememberSaveable {
        mutableStateOf(onboardingContentState.startRoute)
    }
    // Page index into the flow's graph, starting at the first page.
    var currentPageNumber by rememberSaveable {
        mutableIntStateOf(0)
    }

    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the collector is started once per composition rather than on every
    // recomposition. The remembered scope it runs in is cancelled when this composable leaves
    // composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            navController.currentBackStackEntryFlow.collect { backStackEntry ->
                val currentRouteInternal = backStackEntry.destination.route
                // Entries whose destination has no route are skipped, and the previous route and
                // page stay as they are.
                if (currentRouteInternal != null) {
                    Logger.debug(
                        "OnboardingContentScreen",
                        "Current route $currentRoute, new route $currentRouteInternal"
                    )
                    currentRoute = currentRouteInternal
                    // The page is the route's position in the graph. For a graph of [a, b, c] and
                    // route b this gives 1. A route not in the graph gives -1.
                    currentPageNumber = onboardingContentState.graph.indexOf(currentRoute)
                }
            }
        }
    }

    val context = rememberOnboardingContainer().activity
    // The width class comes from the activity the onboarding container supplies, so it follows the
    // window size, not this composable's size.
    val isCompactWidth =
        calculateWindowSizeClass(context).widthSizeClass == WindowWidthSizeClass.Compact

    // Both conditions must hold. A wide window with the feature disabled still gets the compact
    // layout.
    if (onboardingContentState.wideScreenUiState.isEnabled && !isCompactWidth) {
        WideOnboardingContentScreen(
            onboardingContentState = onboardingContentState,
            onboardingActivityInputProcessor = onboardingActivityInputProcessor,
            onboardingReady = onboardingReady,
            logoResId = onboardingContentState.wideScreenUiState.logoResId,
            currentPageNumber = currentPageNumber,
            navController = navController,
            showAllergens = onboardingContentState.wideScreenUiState.showAllergens,
        )
    } else {
        CompactOnboardingContentScreen(
            onboardingContentState = onboardingContentState,
            onboardingActivityInputProcessor = onboardingActivityInputProcessor,
            onboardingReady = onboardingReady,
            currentRoute = currentRoute,
            currentPageNumber = currentPageNumber,
            navController = navController,
        )
    }
}

/**
 * Two-pane layout with an optional allergens banner across the top. The nav host sits in the left
 * pane and a logo panel in the right.
 */
@Composable
internal fun WideOnboardingContentScreen(
    onboardingContentState: OnboardingRoute.OnboardingFlow,
    onboardingActivityInputProcessor: OnboardingNavigator,
    onboardingReady: () -> Unit,
    logoResId: Int,
    currentPageNumber: Int,
    navController: NavHostController,
    showAllergens: Boolean
) {
    Column(
        modifier = Modifier
    ) {
        // The banner adds its own status bar padding, so its content sits below the status bar on
        // its surface background.
        if(showAllergens) {
            Row(
                modifier = Modifier
                    .background(color = ThemeValues.colors.surface)
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(ThemeValues.spacings.large)
            ) {
                Icon(
                    painterResource(PieR.drawable.ic_pie_dietary_peanuts_large),
                    contentDescription = null,
                    tint = ThemeValues.colors.iconDefault
                )
                Column(
                    modifier = Modifier.padding(horizontal = ThemeValues.spacings.large)
                ) {
                    Text(
                        stringResource(R.string.onboarding_in_car_allergens_title),
                        color = ThemeValues.colors.contentDefault,
                        style = ThemeValues.typography.headingS
                    )
                    Text(
                        stringResource(R.string.onboarding_in_car_allergens_body),
                        color = ThemeValues.colors.contentDefault,
                        style = ThemeValues.typography.bodyS
                    )
                }
            }
        }

        // The panes fill the space left below the banner and are inset from all safe drawing
        // areas. Their weights split the width 55 to 45.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ThemeValues.colors.backgroundSubtle)
                .windowInsetsPadding(WindowInsets.safeDrawing)
        ) {
            Column(
                modifier = Modifier
                    .weight(0.55f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                // Unlike the compact layout, this passes true for both flags and a plain Modifier.
                // The page number is the same one the parent derives from the back stack.
                OnboardingNavHost(
                    navController,
                    onboardingContentState,
                    { onboardingActivityInputProcessor.navigateToTermsAndConditions() },
                    { onboardingActivityInputProcessor.navigateToPrivacyPolicy() },
                    onboardingReady,
                    true,
                    currentPageNumber,
                    Modifier,
                    onboardingContentState.startRoute,
                    true
                )
            }

            // Box stacks its children, so the trapezium is drawn first and sits behind the centred
            // images.
            Box(
                modifier = Modifier.weight(0.45f)
            ) {
                DrawTrapezium()
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo comes from the flow's wide-screen state. Its height is fixed by a
                    // shared dimension, and it adds padding for the navigation bar.
                    Image(
                        painterResource(logoResId),
                        contentDescription = null,
                        modifier = Modifier
                            .height(onboardingLogoHeight)
                            .navigationBarsPadding()
                            .testTag("TAG_LOGO")
                    )
                    // The welcome drawable shown under the logo, which is the same in every flow.
                    Image(
                        painterResource(R.drawable.onboarding_drawable_welcome_compact),
                        contentDescription = null,
                        modifier = Modifier.testTag("TAG_BURGER_ICON")
                    )
                }
            }
        }
    }
}
