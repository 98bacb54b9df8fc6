/*
 * Hosts the app's one activity: it hands the launching intent to a coordinator that shares the
 * MainViewModel, then renders the Compose main screen with the resulting redirect.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.renvalio.analytics.branchio.BranchIoInitialiser
import kotlinx.coroutines.flow.StateFlow
import mainscreen.MainScreenTopLevel
import splash.SplashScreenInstaller
import startup.ReadyStateProvider
import startup.SingleActivityHost

class MainActivity : SingleActivityBaseActivity(), ReadyStateProvider, SingleActivityHost, BranchIoInitialiser {

    /**
     * Goes through the lazily created ViewModel delegate, so the first call to this method creates
     * the ViewModel.
     */
    override fun getReadyState(): StateFlow<Boolean> = viewModel.isReadyState

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Built lazily on first use, which is in onCreate after super.onCreate, and wraps the same
     * ViewModel instance.
     */
    private val coordinator: IntentHandler by lazy { createCoordinator() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installed before super.onCreate()
        SplashScreenInstaller.install(this)

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The redirect is computed once here, and later intents reach the same coordinator through
        // onNewIntent without setting the content again.
        val redirect = coordinator.handleIntent(intent, savedInstanceState)
        setContent {
            MainScreenTopLevel(redirect.unwrapRedirect(), viewModel)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        coordinator.onNewIntent(intent)
    }

    private fun createCoordinator(): MainScreenIntentHandler = MainScreenIntentHandler(viewModel)
}
