/*
 * Gives composables a per-activity money formatter and intent router. Each is fetched from the
 * activity's Hilt components through the ServicesProvider entry point on first access, then reused
 * from its Lazy.
 */
package freedelivery.management.compose

import android.app.Activity
import dagger.hilt.android.EntryPointAccessors
import money.MoneyFormatter
import app.routing.IntentRouter

class FreeDeliveryServices(private val activity: Activity) {

    /**
     * lazy defaults to synchronized mode, so the entry-point lookup runs at most once per
     * instance, even if two threads read it first at the same time.
     */
    private val moneyFormatterLazy: Lazy<MoneyFormatter> = lazy(
        initializer = { resolveMoneyFormatter() }
    )

    val moneyFormatter: MoneyFormatter
        get() = moneyFormatterLazy.value

    private fun resolveMoneyFormatter(): MoneyFormatter {
        return EntryPointAccessors.fromActivity(activity, ServicesProvider::class.java).moneyFormatter()
    }

    private val navigatorLazy: Lazy<IntentRouter> = lazy(
        initializer = { resolveNavigator() }
    )

    val navigator: IntentRouter
        get() = navigatorLazy.value

    private fun resolveNavigator(): IntentRouter {
        return EntryPointAccessors.fromActivity(activity, ServicesProvider::class.java).navigator()
    }
}
