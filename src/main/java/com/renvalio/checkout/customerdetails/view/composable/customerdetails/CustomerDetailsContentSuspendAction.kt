package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

// Awaits the sheet state's suspending call first, then calls the keyboard controller.
private suspend fun CustomerDetailsContentSuspendAction(
    sheetState: SheetState?,
    keyboardController: SoftwareKeyboardController?
) {
    sheetState?.hide()
    // Runs only after the sheet call returns; a null controller is skipped.
    keyboardController?.hide()
}
