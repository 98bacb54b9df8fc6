package com.privomex.age.verification.ui

import android.net.Uri
import androidx.navigation.NavBackStackEntry

/**
 * The exchange code that MitID redirected back with, as the argument of the "mit-id.passed"
 * destination.
 */
internal object ExchangeCodeArgs {

    /** The route to the "mit-id.passed" destination with [exchangedCode]. */
    fun create(exchangedCode: String): String =
        "mit-id.passed?exchange_code=" + Uri.encode(exchangedCode)

    /** The exchange code of [backStackEntry]; empty when the route carried none. */
    fun from(backStackEntry: NavBackStackEntry): String =
        backStackEntry.arguments?.getString("exchange_code").orEmpty()
}
