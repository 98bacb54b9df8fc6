/*
 * Shows a Rokt ad placement for an order card and hides it when Rokt events say so. A remembered
 * Boolean state starts visible. A launched effect hands it to the lifecycle-bound collector, whose
 * emitter rewrites it on each event, and the composable reads it to decide whether to compose the
 * layout and the optional divider.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalLifecycleOwner
import ordermodel.CardState
import com.raltetia.roktsdk.RoktLayout
import theme.ThemeValues

@Composable
fun OrdersAdsBannerComponent(
    uiModel: CardState,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
) {
    // remember keeps the flag across recompositions, and starting true lets the placement lay out
    // before any event arrives.
    val visibleState: MutableState<Boolean> = remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // Follows the Rokt events of this placement while the lifecycle is at least started.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once per entry into composition and keeps the uiModel
        // it captured then.
        lifecycleOwner.collectRoktEventsWhileStarted(
            roktCardModel = uiModel ,
            visibleState = visibleState
        )
    }

    // Once an event sets the flag false, neither the layout nor the divider is composed.
    if (visibleState.isVisible) {
        RoktLayout(
            active = true,
            placeholder = uiModel.placementName,
            attributes = uiModel.toRoktAttributes(),
            location = uiModel.location,
            modifier = modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.background)
                .padding(
                    horizontal = ThemeValues.spacings.horizontal,
                    vertical = ThemeValues.spacings.vertical,
                ),
            onLoad = { },
            onEmbeddedInteraction = { },
            onEmbeddedUnload = { },
            onUnload = { _ -> },
        )
        if (showDivider) {
            HorizontalDivider(
                thickness = ThemeValues.spacings.dividerThickness,
                color =
                    ThemeValues.colors.onBackground.compositeOver(ThemeValues.colors.background),
            )
        }
    }
}

/**
 * Writes go to the state's value, so a change made by the emitter recomposes whatever reads it.
 */
internal var MutableState<Boolean>.isVisible: Boolean
    get() = value
    set(value) {
        this.value = value
    }

// Optional values are only sent to Rokt when they are present.
private fun CardState.toRoktAttributes(): Map<String, String> {
    // Example: with email set and firstName and paymentType null, the map holds four keys:
    // billingzipcode, confirmationref, amount and email.
    val attributes = mutableMapOf(
        "billingzipcode" to billingZipCode,
        "confirmationref" to confirmationReference,
        "amount" to amount,
    )
    email?.let { attributes["email"] = it }
    firstName?.let { attributes["firstname"] = it }
    paymentType?.let { attributes["paymenttype"] = it }
    return attributes
}
