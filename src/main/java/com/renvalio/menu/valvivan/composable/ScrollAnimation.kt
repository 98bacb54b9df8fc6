package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.ScrollState

/**
 * Scrolls back to the start.
 */
private suspend fun scrollAnimation(scrollState: ScrollState) {
    // Suspends until the animated scroll reaches offset 0, so it must run in a coroutine.
    scrollState.animateScrollTo(0)
}
