package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.ScrollState
import screenstate.CustomerDetailComposeScreenEvent
import kotlin.math.roundToInt

/** Animates the scroll state to the position carried by the event */
internal class ScrollToFieldEffect(
	private val scrollState: ScrollState,
	private val event: CustomerDetailComposeScreenEvent.ScrollToPosition,
) : suspend () -> Unit {
	/**
	 * The position is rounded to a whole pixel, e.g. 120.6 becomes 121.
	 */
	override suspend operator fun invoke() {
		scrollState.animateScrollTo(event.position.roundToInt())
	}
}
