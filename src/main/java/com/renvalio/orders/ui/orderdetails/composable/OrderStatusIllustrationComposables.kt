/*
 * Holds one empty composable that takes BoxScope as an ordinary argument, not as a receiver.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object OrderStatusIllustrationComposables {
    val illustrationLambda: @Composable (BoxScope) -> Unit = {
    }
}
