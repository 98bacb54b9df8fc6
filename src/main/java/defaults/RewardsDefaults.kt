/*
 * Compose helpers for the rewards screens, each remembered so it is rebuilt only when its key
 * changes. They supply the display mode from the screen width, a money formatter for the market's
 * currency from resources, and the navigator of the nearest component.
 */
package defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.checkout.mapping.AppLanguage
import dagger.hilt.internal.GeneratedComponentManager
import display.DisplayMode
import java.util.Currency
import money.MoneyFormatter
import navigation.RewardsNavigator
import com.privomex.rewards.R
import theme.LocalComponent

/** Tiles sit side by side from a medium width (600dp) up. */
@Composable
fun rememberDisplayMode(): DisplayMode {
    val width = LocalConfiguration.current.screenWidthDp
    // Keyed on width, so a rotation recomputes it: 599dp gives Compact, and 600dp gives Expanded.
    return remember(width) { if (width >= 600) DisplayMode.Expanded else DisplayMode.Compact }
}

/** Amounts in the market's currency. */
@Composable
fun rememberMoneyFormatter(): MoneyFormatter {
    val context = LocalContext.current
    // Keyed on context; the market_currency_code string must be a code that Currency.getInstance
    // accepts.
    return remember(context) { MoneyFormatter(Currency.getInstance(context.getString(R.string.market_currency_code))) }
}

/** The navigator of the showing activity's component, else the application's. */
@Composable
fun rememberRewardsNavigator(): RewardsNavigator {
    val component = LocalComponent.current
    val context = LocalContext.current
    return remember(component, context) {
        // When the composition's component isn't an AppLanguage, the application's generated
        // component is cast to one instead, so the application must implement
        // GeneratedComponentManager.
        val holder = component as? AppLanguage
            ?: (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppLanguage
        holder.navigator()
    }
}
