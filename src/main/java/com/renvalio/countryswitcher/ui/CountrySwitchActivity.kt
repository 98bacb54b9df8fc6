/*
 * Reads the switcher's Args from the intent and shows the Compose screen with them; when the extra
 * is missing, default Args are used instead.
 */
package com.renvalio.countryswitcher.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import com.renvalio.app.HiltStyleActivity
import com.renvalio.countryswitcher.ui.composable.CountrySwitchScreenTopLevel
import destination.CountrySwitchDestination

/** Hosts the country switcher; its args come with the intent. */
class CountrySwitchActivity : HiltStyleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = IntentCompat.getParcelableExtra(intent, EXTRA_ARGS, CountrySwitchDestination.Args::class.java)
            ?: CountrySwitchDestination.Args()
        setContent { CountrySwitchScreenTopLevel(args) }
    }

    companion object {
        /**
         * Callers must put the Args under this key, or the screen starts with defaults.
         */
        const val EXTRA_ARGS = "country_switch_args"
    }
}
