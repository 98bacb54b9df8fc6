/*
 * Hosts the stamp-card screen. It draws TelleNiaScreen from the view model's state and turns the
 * screen's callbacks into view-model reloads, logins through intentRouter, and deep links opened
 * as ACTION_VIEW intents. The view model loads on creation and again in onRestart.
 */
package com.privomex.tellenia

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.routing.IntentRouter
import app.tellenia.composables.createStampCardDateFormatter
import app.tellenia.model.StampCardWidgetModel
import com.privomex.tellenia.shared.info.composable.showTelleNiaInfo
import com.privomex.tellenia.ui.composable.TelleNiaScreen
import destinations.LoginDestination
import logging.CrashLogger
import logging.Logger
import money.MoneyFormatter
import theme.AppTheme

/**
 * The customer's stamp cards (renvalio://stamp-cards, opened from the rewards tab): the rewards ready
 * to use and the cards being filled, from the program's server. A card opens its restaurant's menu.
 */
class TelleNiaActivity : TelleNiaBaseActivity() {

    /**
     * These must be set before onCreate's content composes, because the money formatter and the
     * click handlers read them; reading one while it is unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var crashLogger: CrashLogger
    lateinit var moneyFormatter: MoneyFormatter
    lateinit var intentRouter: IntentRouter

    private val viewModel: TelleNiaViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val state by viewModel.state.collectAsState()
                // The second argument of onStampCardClick is ignored, so a card always opens its
                // restaurant's menu.
                TelleNiaScreen(
                    state = state,
                    onStampCardClick = { card, _ -> openMenu(card) },
                    onFindOutMoreClicked = { showTelleNiaInfo(this) },
                    onOpenSerpClick = { open(STAMP_CARD_RESTAURANTS_LINK) },
                    onTermsAndConditionsClick = { intentRouter.navigate(this, navigation.Resource()) },
                    onLoginClick = { intentRouter.navigate(this, LoginDestination()) },
                    onCreateAccountClick = { intentRouter.navigate(this, LoginDestination(createAccount = true)) },
                    onRetryClick = viewModel::load,
                    onListScrolled = { Logger.log("TelleNia", "cards $it on screen") },
                    onUpPressed = ::finish,
                    moneyFormatter = { moneyFormatter.format(it, autoCents = true) },
                    dateFormatter = createStampCardDateFormatter(),
                    now = System::currentTimeMillis,
                )
            }
        }
    }

    /** Back from logging in, the cards are read again. */
    override fun onRestart() {
        super.onRestart()
        // Reading the cards again here also turns a LoggedOut state into the cards once the
        // customer has logged in.
        viewModel.load()
    }

    private fun openMenu(card: StampCardWidgetModel) {
        // A card without a restaurant does nothing.
        val restaurant = card.restaurant ?: return
        open(RESTAURANT_LINK + restaurant.id)
    }

    private fun open(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // If no app can handle the link, the exception is logged and the screen stays as it
            // was.
            crashLogger.log(e)
        }
    }

    private companion object {
        const val RESTAURANT_LINK = "renvalio://serp?restaurant="

        /** The restaurants that give stamps, in the search. */
        const val STAMP_CARD_RESTAURANTS_LINK = "renvalio://serp?filter=stamp-cards"
    }
}
