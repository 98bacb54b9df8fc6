package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as k1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController as E1_2
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import customerdetails.events.CustomerDetailsEventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.checkout.state.CustomerDetailsUiState

/**
 * The app bar for the Checkout screen with a default back arrow and a checkout title
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarCheckout(
    displayCustomerDetails: CustomerDetailsUiState,
    keyboardController: E1_2? = null,
    drawerState: k1_2? = null,
    eventSender: CustomerDetailsEventSender? = null,
    onBackPressed: () -> Unit,
) {
    // The scope survives recomposition, so the back click can launch the drawerState call outside
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val contentDescription = stringResource(checkoutui.R.string.checkout_details_content_description_back_icon)

    val actionProvider = NavigationAction.Back(
        Action(
            label = contentDescription,
            onClick = {
                // Handle back press with modal/keyboard awareness
                handleBackPressed(
                    keyboardController = keyboardController,
                    drawerState = drawerState,
                    coroutineScope = coroutineScope,
                    onBackPressed = onBackPressed
                )
            }
        )
    )

    val topBarComponent = TopBarComponent.AppBar.RegularAppBar(
        // The checkout's title: the UI state's title is the notes sheet's (the state's mapper
        // sets it so, getNotesTitle), not the screen's.
        title = stringResource(checkoutui.R.string.checkout_screen_title_checkout)
    )

    pieAppBar(
        action = actionProvider,
        mode = topBarComponent
    )
}

/**
 * keyboardController.hide() runs first whenever a controller is given. After that, either
 * drawerState.hide() is launched (when the sheet is visible) or onBackPressed runs, never both.
 * With a null drawerState, back navigation always happens.
 */
private fun handleBackPressed(
    keyboardController: E1_2?,
    drawerState: k1_2?,
    coroutineScope: CoroutineScope,
    onBackPressed: () -> Unit,
) {
    // Hide keyboard
    keyboardController?.hide()

    // Close modal if open
    if (drawerState?.isVisible == true) {
        coroutineScope.launch {
            drawerState?.hide()
        }
    } else {
        // Navigate back
        onBackPressed()
    }
}
