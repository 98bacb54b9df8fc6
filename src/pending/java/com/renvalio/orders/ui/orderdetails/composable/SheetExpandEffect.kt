/*
 * Suspending step that records a new map size for the bottom sheet and, unless isInternatError is
 * set, waits 1400 ms and then calls b() with a target sheet state.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.MutableState
import io.morfly.compose.bottomsheet.material3.j_2
import kotlinx.coroutines.delay
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.MapSize

internal suspend fun SheetExpandEffect(
    sheetSize: MapSize,
    sheetState: j_2<OrderDetailsSheetState>,
    isInternatError: Boolean,
    currentSize: MutableState<MapSize>,
) {
    // For example, current SMALL and new NONE: size becomes NONE, m() runs, and after the wait b()
    // gets PartiallyExpanded.
    if (currentSize.value != MapSize.NONE && sheetSize == MapSize.NONE) {
        currentSize.value = sheetSize
        sheetState.m()
    } else {
        currentSize.value = sheetSize
    }
    if (isInternatError) return
    delay(1400)
    val targetSheetState = when (sheetSize) {
        MapSize.SMALL -> OrderDetailsSheetState.Expanded
        else -> OrderDetailsSheetState.PartiallyExpanded
    }
    sheetState.b(targetSheetState)
}
