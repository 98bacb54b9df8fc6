/*
 * Renders two basket trays in one column and taps their buttons by test tag. One tray shows the
 * group order button and the other is a loading basket tray. The recorded tap order shows which
 * callbacks each button calls. onNodeWithTag needs exactly one match, so the test also confirms
 * that only one tray has each button.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.basket.CompletionStatus
import app.basket.DisplayBasketTray
import app.basket.OfferState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import text.LocalizedText

/** The tray's buttons by BasketTrayContainerKt's rule: the group order button takes the basket button's place; a loading basket still opens. */
@RunWith(RobolectricTestRunner::class)
class BasketTrayContainerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGroupButtonReplacesTheBasketButtonAndALoadingBasketStillOpens() {
        val taps = mutableListOf<String>()
        // One flag sets every field that differs: the group tray is not loading, has 0 items and
        // shows the group button; the other tray is loading, has 2 items and shows no group
        // button.
        fun tray(group: Boolean) = DisplayBasketTray(
            isLoading = !group, numberOfItems = if (group) 0 else 2, amount = "£12.00", title = LocalizedText.of("Basket"),
            statusMessage = LocalizedText.of(""), uiStatus = CompletionStatus.COMPLETE, showDeliveryIsAvailable = false,
            showGroupOrderButton = group, isGroupOrder = false, offerProgressBar = OfferState.OfferUnavailable,
            displayTopUpOverlay = null, isDroneDelivery = false, showPriceInTheNextLine = false,
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                // Both containers get the same three callbacks, so only the recorded strings tell
                // which button was hit.
                BasketTrayContainerComposable(tray(group = true), { taps += "tray" }, { taps += "basket" }, { taps += "group" })
                BasketTrayContainerComposable(tray(group = false), { taps += "tray" }, { taps += "basket" }, { taps += "group" })
            }
        }
        // One basket button (the loading tray's), the group tray has only its group button.
        compose.onNodeWithTag("GroupOrderButton").performClick()
        // This tap finds the loading tray's button; a second BasketTrayButton from the group tray
        // would make onNodeWithTag throw.
        compose.onNodeWithTag("BasketTrayButton").performClick()
        // The single basket-button tap records "tray" and then "basket", so that button calls the
        // tray callback first and the basket callback second.
        assertEquals(listOf("group", "tray", "basket"), taps)
    }
}
