/*
 * Bundles the inputs for the basket body and renders it for a given content padding.
 * renderBasketContent first reads the notes sheet's visibility from the shared MutableState. It
 * then shows the snack bar, wired to the view model entries' event and clearing callback. Finally
 * it passes the model, flags, padding and callbacks to BasketScreenHandler. The sheet state is
 * shared with the caller, and notesSheetRenderedAction sets it to true through setSheetVisible.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.basket.route.BasketUiModel
import com.privomex.pie.components.PieToastHostState
import com.renvalio.imageprovider.DishImageRequest
import filters.FiltersEvent
import app.membership.state.MembershipState

private class BasketScreenBodySlot(
    private val viewModelEntries: ViewModelEntries,
    private val snackbarState: PieToastHostState,
    private val uiModel: BasketUiModel,
    private val isBasketSync: Boolean,
    private val filtersEvent: FiltersEvent,
    private val resolveString: suspend (DishImageRequest) -> String,
    private val isNotesEnabled: Boolean,
    private val onPurchasable: (MembershipState.Purchasable) -> Unit,
    private val sheetVisibleState: MutableState<Boolean>,
) {
    @Composable
    fun renderBasketContent(contentPadding: PaddingValues) {
        val showSheet = isSheetVisible(sheetVisibleState)
        SnackBar(viewModelEntries.snackBarEvent, snackbarState, viewModelEntries.clearSnackEvents)
        BasketScreenHandler(
            uiModel = uiModel,
            isBasketSync = isBasketSync,
            contentPadding = contentPadding,
            filtersEvent = filtersEvent,
            resolveString = resolveString,
            shouldShowBasketNotesTip = viewModelEntries.showNotesTip,
            onNotesTipRenderedAction = { viewModelEntries.showNotesTipAction() },
            isPieNotesEnabled = isNotesEnabled,
            onPurchasable,
            notesSheetRenderedAction = { setSheetVisible(sheetVisibleState, true) },
            isSheetVisible = showSheet,
        )
    }
}
