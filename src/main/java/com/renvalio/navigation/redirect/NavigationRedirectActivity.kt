/*
 * Shows a fullscreen loading layout until the view model posts a redirect event, then hands it to
 * the navigator and closes. onCreate sets the layout and observer. onStateChanged takes each
 * event's content and passes it to navigateOnResume. That waits for the resumed state and then
 * calls finishWithEvent for a result or cancelRedirect for a cancellation.
 */
package com.renvalio.navigation.redirect

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import livedata.Event
import navigation.Navigator
import request.NavigationRequest
import widgets.R
import cancel.NavigationCancel
import kotlinx.coroutines.launch

/**
 * Activity that shows a loading screen and forwards the redirect event of its view model to the navigator.
 */
internal class NavigationRedirectActivity : BaseRedirectActivity() {
    private val viewModel: RedirectViewModel by viewModels()
    /**
     * Must be assigned before the first event reaches finishWithEvent or cancelRedirect, or
     * reading it throws.
     */
    lateinit var navigator: Navigator

    private fun finishWithEvent(result: RedirectEvent.Result) {
        // Maps each result subtype to its request counterpart; a failure carries only its reason
        // and source.
        val request = when (result) {
            is RedirectEvent.Result.Success -> NavigationRequest.Result.Success(
                result.url,
                result.title,
                result.message,
                result.actionLabel,
                result.source
            )
            is RedirectEvent.Result.Failure -> NavigationRequest.Result.Failure(
                result.reason,
                source = result.source
            )
        }
        navigator.navigate(this@NavigationRedirectActivity, NavigationRequest(request))
        // Finishing after navigating removes the loading screen from the back stack.
        finish()
    }

    private fun navigateOnResume(redirect: RedirectEvent) {
        lifecycleScope.launch {
            // The block runs only once the activity is at least resumed, so navigation waits for
            // the foreground; finish stops further repeats.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                when (redirect) {
                    is RedirectEvent.Result -> finishWithEvent(redirect)
                    RedirectEvent.Cancelled -> cancelRedirect()
                }
            }
        }
    }

    private fun onStateChanged(event: Event<RedirectEvent?>) {
        val redirect = event.contentIfNotHandled
        // A null content skips navigation and leaves the loading screen showing.
        if (redirect != null) {
            navigateOnResume(redirect)
        }
    }

    private fun cancelRedirect() {
        navigator.navigate(this, NavigationCancel())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // False lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            /* decorFitsSystemWindows = */
            false
        )
        setContentView(R.layout.widgets_jet_layout_fullscreen_loading)
        viewModel.event.observe(this) { onStateChanged(it) }
    }
}
