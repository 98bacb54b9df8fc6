package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.k1_2
import androidx.compose.ui.platform.E1_2

// Awaits the sheet state's suspending call first, then calls the keyboard controller.
private suspend fun CustomerDetailsContentSuspendAction(
    sheetState: k1_2?,
    keyboardController: E1_2?
) {
    sheetState?.o()
    // Runs only after the sheet call returns; a null controller is skipped.
    keyboardController?.a()
}
