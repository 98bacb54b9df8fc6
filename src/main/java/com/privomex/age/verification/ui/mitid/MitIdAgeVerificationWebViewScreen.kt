/*
 * Shows the MitID verification web page in a WebView and turns its outcomes into either a
 * FlowResult passed to onCloseScreen or navigation to the exchange-code route. An exchange code
 * can come from two sources: an event sent by the hosting AgeVerificationFlowActivity to the
 * listener registered here, or a redirect caught by MitIdWebViewClient. Both sources navigate the
 * same way. The top bar title starts as the screen name and then shows the URL of each page that
 * finishes loading.
 */
package com.privomex.age.verification.ui.mitid

import res.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import callback.EventSink
import app.theme.AppTheme
import com.privomex.age.verification.ui.AgeVerificationEvent
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.ExchangeCodeArgs
import com.privomex.age.verification.ui.FlowResult
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.PieTopAppBar as pieAppBar
import com.privomex.pie.utils.Action

/**
 * Screen displaying MIT ID age verification web flow.
 *
 * @param urlToLoad the deeplink URL to load into the WebView
 * @param navController the controller that should be used for navigation
 * @param onCloseScreen callback to be executed with the flow result when the screen should close
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun MitIdAgeVerificationWebViewScreen(
    urlToLoad: String,
    navController: NavController,
    onCloseScreen: (FlowResult) -> Unit,
    modifier: Modifier = Modifier
) {
    val screenName = stringResource(id = R.string.screen_age_verification_mitid_webview_title)
    // remember keeps the title across recompositions; onUrlLoaded overwrites it, so after the
    // first page load it shows a URL, not screenName.
    var pageTitle by remember { mutableStateOf(screenName) }

    val context = LocalContext.current

    // Keyed on Unit, so the listener is registered once while the screen is in composition. It
    // keeps the onCloseScreen and navController captured at that moment.
    DisposableEffect(key1 = Unit) {
        val eventListener = EventSink<AgeVerificationEvent> ageVerificationFlowActivityEventListener@{ event ->
            when (event) {
                is AgeVerificationEvent.ErrorEvent -> {
                    // The error from the activity event is passed on unchanged, unlike the web
                    // view client, which reports a matcher error as GENERIC_ERROR.
                    onCloseScreen(
                        FlowResult.Error(
                            ageVerificationIntentError = event.ageVerificationIntentError
                        )
                    )
                    return@ageVerificationFlowActivityEventListener
                }

                is AgeVerificationEvent.ExchangeCodeEvent -> navController.navigate(
                    ExchangeCodeArgs.create(exchangedCode = event.exchangeCode)
                ) {
                    // Pops the entries above the "mit-id" route, so going back from the
                    // exchange-code screen skips this web view.
                    popUpTo("mit-id")
                }

                is AgeVerificationEvent.FinishedEvent -> Unit
            }
        }

        // Walk up the context wrappers to find the hosting activity.
        var currentContext: Context = context
        // Compose contexts can be wrappers around the activity, so each baseContext is checked
        // until the context is no longer a ContextWrapper.
        while (currentContext is ContextWrapper) {
            if (currentContext is AgeVerificationFlowActivity) {
                val activity: AgeVerificationFlowActivity = currentContext
                activity.addEventListener(eventListener)
                // onDispose removes the same listener instance, so events arriving after the
                // screen leaves composition are not handled.
                return@DisposableEffect onDispose { activity.removeEventListener(eventListener) }
            }
            currentContext = currentContext.baseContext
        }
        // Reached only when no AgeVerificationFlowActivity is in the wrapper chain; the exception
        // is thrown inside the effect, when it first runs.
        throw IllegalStateException("Expected an activity context but instead found: $currentContext")
    }

    // The close action always reports DismissedByUser with shouldNavigateBackToBasket set to
    // false.
    Scaffold(
        modifier = modifier,
        topBar = {
            pieAppBar(
                content = TopBarContent.TitleContent.RegularTitle(pageTitle),
                navigation = TopBarNavigation.CloseNavigation(
                    Action(
                        label = stringResource(R.string.activity_age_verification_back_label),
                        onClick = {
                            onCloseScreen(
                                FlowResult.Cancelled(
                                    shouldNavigateBackToBasket = false,
                                    cancellationReason = FlowResult.Cancelled.CancellationReason.DismissedByUser
                                )
                            )
                        }
                    )
                )
            )
        },
        backgroundColor = AppTheme.colors.background
    ) { scaffoldPadding ->
        AndroidView(
            modifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    isScrollContainer = true
                    settings.setSupportZoom(false)
                    // JavaScript is turned on for the web flow, which is why the composable
                    // suppresses the SetJavaScriptEnabled lint.
                    settings.javaScriptEnabled = true

                    // The factory runs once when the view is created, so the client's callbacks
                    // keep the values captured then. The update block calls loadUrl on the first
                    // composition and again on each later update pass.
                    webViewClient = MitIdWebViewClient(
                        owner = "MitIdAgeVerificationWebViewScreen",
                        onExchangedCodeFetched = { code ->
                            navController.navigate(
                                route = ExchangeCodeArgs.create(exchangedCode = code)
                            ) {
                                // Uses the same popUpTo as the activity-event path, so both code
                                // sources leave the same back stack.
                                popUpTo("mit-id")
                            }
                        },
                        onExchangeCodeFailed = { err ->
                            onCloseScreen(FlowResult.Error(ageVerificationIntentError = err))
                        },
                        onExternalDeeplinkNavigation = {
                            // An external app took over; drop this screen from the back stack.
                            navController.popBackStack()
                        },
                        onUrlLoaded = { loadedUrl -> pageTitle = loadedUrl },
                        onUrlError = { redirectUrl ->
                            onCloseScreen(
                                FlowResult.Cancelled(
                                    shouldNavigateBackToBasket = false,
                                    cancellationReason = FlowResult.Cancelled.CancellationReason.RedirectUrlError(redirectUrl)
                                )
                            )
                        }
                    )
                }
            },
            update = { webView ->
                webView.loadUrl(urlToLoad)
            }
        )
    }
}
