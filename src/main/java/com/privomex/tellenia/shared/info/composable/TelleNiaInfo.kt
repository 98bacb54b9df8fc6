/*
 * Opens the how-it-works info as a modal bottom sheet over an activity. Inside the sheet content,
 * it looks up the navigator, money formatter and limit provider from the component. It then builds
 * showcase data from the current limit and shows the modal. Clicks inside the modal navigate to a
 * Resource.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import com.renvalio.widgets.compose.bottomsheet.showAsModalBottomSheet
import injection.getComponent
import navigation.Resource

private val dependencyClass = InfoDependencies::class.java

public fun AppCompatActivity.showTelleNiaHowItWorksModal() {
    val context = applicationContext
    showAsModalBottomSheet { sheetState, modifier ->
        val navigator = remember { context.getComponent(dependencyClass).navigator() }
        val priceFormatter = remember { context.getComponent(dependencyClass).moneyFormatter() }
        val providerFor = remember { context.getComponent(dependencyClass).config() }
        val data = createShowcaseData(moneyFormatter = priceFormatter, stampCardPercentage = providerFor.getLimit())

        TelleNiaInfoModal(
            sheetState = sheetState,
            data = data,
            onDismiss = {},
            onClick = { clickContext -> navigator.navigate(clickContext, Resource()) },
            modifier = modifier,
        )

        // Receives the sheet's current value on each recomposition.
        StampCardHowItWorksSystemBarColour(sheetState.currentValue)
    }
}
