/*
 * Lists the limit provider, money formatter and intent router that the info modal looks up from
 * the component.
 */
package com.privomex.tellenia.shared.info.composable

import veltavo.CountryLimitProvider
import money.MoneyFormatter
import app.routing.IntentRouter

interface InfoDependencies {
    public fun config(): CountryLimitProvider

    public fun moneyFormatter(): MoneyFormatter
    public fun navigator(): IntentRouter
}
