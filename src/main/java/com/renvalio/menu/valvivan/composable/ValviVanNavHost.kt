/*
 * Hosts the group-order flow as a Compose navigation graph with four destinations, each keyed by a
 * ValviVanRoute value. The caller picks the first screen through startDestination and passes one
 * GroupOrderParams, which the create and join screens each cast to their own subtype. Every
 * destination asks getMenuViewModel for its view model when it composes. The basket screen is the
 * only one shown here that navigates, and it moves on to the order-completed screen. The basket
 * and order-completed screens slide in and out over 300 ms.
 */
package com.renvalio.menu.valvivan.composable

import basketfees.BasketFeeClickListeners
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.valvivan.welcoming.ValviVanCreateGroupScreen as createValviVanScreen
import app.valvivan.welcoming.ValviVanJoinGroupScreen as valviVanJoinGroupScreen
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.GroupOrderParams
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * The nav host takes the inset padding, so every destination is laid out inside paddingValues.
 */
@Composable
internal fun ValviVanNavHost(
    params: GroupOrderParams?,
    navController: NavHostController,
    imageProvider: DishImageProvider,
    startDestination: String,
    getMenuViewModel: () -> MenuViewModel,
    onBackPressed: () -> Unit,
    basketFeeClickListeners: BasketFeeClickListeners,
    paddingValues: PaddingValues,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.padding(paddingValues = paddingValues),
        builder = {
            buildValviVanGraph(
                params = params,
                onBackPressed = onBackPressed,
                getMenuViewModel = getMenuViewModel,
                imageProvider = imageProvider,
                basketFeeClickListeners = basketFeeClickListeners,
                navController = navController
            )
        }
    )
}

private fun NavGraphBuilder.buildValviVanGraph(
    params: GroupOrderParams?,
    onBackPressed: () -> Unit,
    getMenuViewModel: () -> MenuViewModel,
    imageProvider: DishImageProvider,
    basketFeeClickListeners: BasketFeeClickListeners,
    navController: NavHostController
) {
    // Composing this route needs params to be a CreateGroupOrderParams, and the join route needs a
    // ParticipantGroupOrderParams; a null or other subtype makes the cast throw
    // ClassCastException.
    composable(route = ValviVanRoute.CREATE_GROUP.screenRoute) {
        createValviVanScreen(params as CreateGroupOrderParams, onBackPressed, getMenuViewModel())
    }
    composable(route = ValviVanRoute.JOIN_GROUP.screenRoute) {
        valviVanJoinGroupScreen(params as ParticipantGroupOrderParams, onBackPressed, getMenuViewModel())
    }
    composable(
        route = ValviVanRoute.GROUP_BASKET.screenRoute,
        enterTransition = { groupBasketEnter() },
        exitTransition = { groupBasketExit() }
    ) {
        // The last argument runs when the basket finishes. Popping up to GROUP_BASKET with
        // inclusive set removes the basket entry before ORDER_COMPLETED is pushed, so pressing
        // back on the completed screen skips the basket.
        ValviVanBasketScreen(
            getMenuViewModel(),
            imageProvider,
            onBackPressed,
            basketFeeClickListeners,
            { navController.navigate(ValviVanRoute.ORDER_COMPLETED.screenRoute) { popUpTo(ValviVanRoute.GROUP_BASKET.screenRoute) { inclusive = true } } }
        )
    }
    composable(
        route = ValviVanRoute.ORDER_COMPLETED.screenRoute,
        enterTransition = { orderCompletedEnter() },
        exitTransition = { orderCompletedExit() }
    ) {
        // The completed screen reuses onBackPressed rather than popping navController, so leaving
        // it goes through the caller's back handling.
        ValviVanParticipantOrderDetailsScreen(getMenuViewModel(), onBackPressed)
    }
}

/**
 * Enter slides the content in toward the left, so it arrives from the right edge; the matching
 * exit slides it out to the right. tween(300) sets each slide to 300 ms.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.groupBasketEnter(): EnterTransition {
    return slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(300)
    )
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.groupBasketExit(): ExitTransition {
    return slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        tween(300)
    )
}

/**
 * Same slide and timing as the basket transitions, so both screens move alike.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.orderCompletedEnter(): EnterTransition {
    return slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        tween(300)
    )
}

private fun AnimatedContentTransitionScope<NavBackStackEntry>.orderCompletedExit(): ExitTransition {
    return slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        tween(300)
    )
}
