/*
 * Keeps one stepper state across recompositions and builds a new one when any key changes. The
 * quantity limit keeps ItemCounterLimit's default.
 */
package app.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.basket.Restriction2

@Composable
fun rememberJetQuantityStepperState(
    counter: Int,
    minValue: Int,
    removeAvailable: Boolean,
    quantityRestrictionState: Restriction2,
): JetQuantityStepperState =
    remember(counter, minValue, removeAvailable, quantityRestrictionState) {
        JetQuantityStepperState(
            counter = counter,
            minValue = minValue,
            isRemoveAvailable = removeAvailable,
            quantityRestrictedData = quantityRestrictionState,
        )
    }
