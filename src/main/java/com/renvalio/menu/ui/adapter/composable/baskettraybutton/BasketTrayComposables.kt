package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.DisplayBasketTray
import menu.R
import theme.AppTheme

/**
 * The basket tray under a menu screen: the basket's title and status, and its button with the
 * number of items and the amount. A tap on the button reports the tap ([onTrayClicked]) and
 * opens the basket ([onViewBasket]), also while the basket loads; a group order button, which
 * calls [onSecondaryClicked], takes the basket button's place (BasketTrayContainerKt's rule).
 */
@Composable
fun BasketTrayContainerComposable(
    displayBasketTray: DisplayBasketTray,
    onTrayClicked: () -> Unit,
    onViewBasket: () -> Unit,
    onSecondaryClicked: () -> Unit,
) = AppTheme {
    val resources = LocalContext.current.resources
    Surface(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(displayBasketTray.title.resolve(resources))
            Text(displayBasketTray.statusMessage.resolve(resources))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (displayBasketTray.showGroupOrderButton) {
                    OutlinedButton(onClick = onSecondaryClicked, modifier = Modifier.testTag("GroupOrderButton")) {
                        Text(stringResource(R.string.menu_search_tray_group_order))
                    }
                } else {
                    Button(
                        onClick = {
                            onTrayClicked()
                            onViewBasket()
                        },
                        modifier = Modifier.weight(1f).testTag("BasketTrayButton"),
                        colors = ButtonDefaults.buttonColors(contentColor = AppTheme.colors.contentOnLight),
                    ) {
                        Text(
                            stringResource(R.string.menu_search_tray_view_basket, displayBasketTray.numberOfItems, displayBasketTray.amount),
                        )
                    }
                }
            }
        }
    }
}

/** The banner over an empty basket tray telling how to top up the basket ([message]); a tap calls [onClick]. */
@Composable
fun BasketTopUpOverlayBanner(message: String, onClick: () -> Unit) = AppTheme {
    Surface(Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("BasketTopUpOverlayBanner")) {
        Text(message, Modifier.padding(16.dp))
    }
}
