package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.runtime.compositionLocalOf

/** Whether the restaurant card around the reader still loads: its parts then show a shimmer. */
val isLoading = compositionLocalOf { false }
