package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.dp

/**
 * Invokes [onZero] when the container has no height left.
 */
suspend fun BoxWithConstraintsScope.heightCheckCoroutine(onZero: () -> Unit) {
    // An unbounded (infinite) height never triggers it; zero or less does.
    if (maxHeight <= 0.dp) onZero()
}
