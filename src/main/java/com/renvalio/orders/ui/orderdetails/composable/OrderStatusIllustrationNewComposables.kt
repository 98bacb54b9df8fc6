/*
 * Holds one empty composable that takes BoxScope as an explicit argument, so callers must pass the
 * scope themselves.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object OrderStatusIllustrationNewComposables {
    val newIllustrationLambda: @Composable (BoxScope) -> Unit = {
    }
}
