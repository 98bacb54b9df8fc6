/*
 * Composable accessors fetch app-wide services from the AppComponent entry point for the current
 * context and log each one as it is provided. Because remember is keyed on the context, the lookup
 * and the log run once per call site and run again only when the context changes, not on every
 * recomposition.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.brand.CountryCode
import app.routing.IntentRouter
import com.renvalio.di.AppComponent
import dependencies.EntryPoints
import logging.AccountLog
import money.MoneyFormatter

@Composable
internal fun accessCountryCode(): CountryCode {
    // This can only run during composition, since LocalContext.current reads a composition local.
    val context = LocalContext.current
    return remember(context) {
        EntryPoints.get(context, AppComponent::class.java).countryCode().also {
            AccountLog.log(TAG, "Providing $it")
        }
    }
}

@Composable
internal fun accessMoneyFormatter(): MoneyFormatter {
    val context = LocalContext.current
    return remember(context) {
        EntryPoints.get(context, AppComponent::class.java).moneyFormatter().also {
            AccountLog.log(TAG, "Providing $it")
        }
    }
}

@Composable
internal fun accessNavigator(): IntentRouter {
    val context = LocalContext.current
    return remember(context) {
        EntryPoints.get(context, AppComponent::class.java).navigator().also {
            AccountLog.log(TAG, "Providing $it")
        }
    }
}

private const val TAG = "DependencyAccessor"
