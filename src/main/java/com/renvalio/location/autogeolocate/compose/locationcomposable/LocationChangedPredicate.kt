/*
 * Answers true whenever the scroll position differs from its maximum, meaning it is not at the
 * end.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.ScrollState

private class LocationChangedPredicate(private val scrollState: ScrollState): () -> Boolean {
    override fun invoke(): Boolean = scrollState.value != scrollState.maxValue
}
