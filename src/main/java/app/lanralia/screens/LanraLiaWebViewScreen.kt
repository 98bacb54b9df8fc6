/*
 * Hosts a single WebView in Compose. rememberWebView creates it once with JavaScript, DOM storage
 * and geolocation enabled. LanraLiaWebViewScreen attaches clients that report loading, idle, error
 * and location-request events through callbacks, and exposes a JavaScript interface. Before the
 * first load it replaces the cookie store with uiState.cookies and then opens uiState.url.
 */
package app.lanralia.screens

import state.WebViewUiState
import web.JetPayChromeClient
import web.JetPayWebViewClient
import web.JsWebViewInterface
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun LanraLiaWebViewScreen(
    uiState: WebViewUiState,
    webView: WebView,
    onPageLoading: () -> Unit,
    onPageIdle: () -> Unit,
    onPageError: () -> Unit,
    onLocationRequested: () -> Unit,
    jsWebViewInterface: JsWebViewInterface
) {
    // remember has no keys, so the client keeps the callbacks from the first composition; later
    // lambdas passed in are not used.
    val webViewClient = remember {
        JetPayWebViewClient(
            onPageError = onPageError,
            onPageLoading = onPageLoading,
            onPageIdle = onPageIdle
        )
    }

    // The origin is read from the first uiState only; a later geolocationOrigin change does not
    // reach this client.
    val webChromeClient = remember {
        JetPayChromeClient(
            geoLocationOrigin = uiState.geolocationOrigin,
            onLocationRequested = onLocationRequested
        )
    }

    // update can run again on recomposition. Each run re-registers the JavaScript interface;
    // the cookies are cleared and applied only before the first load.
    AndroidView(
        factory = { webView },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.webViewClient = webViewClient
            view.webChromeClient = webChromeClient
            view.addJavascriptInterface(jsWebViewInterface, "AndroidWebInterface")

            if (view.url == null) {
                // Cookies must be set before loadUrl so that the first request already carries
                // them.
                applyCookies(view, uiState.baseUrl, uiState.cookies)
                // The load only happens while the WebView has no URL, so recompositions do not
                // restart navigation. With no page loaded yet, uiState.url is always loaded.
                webView.loadUrl(uiState.url)
            }
        }
    )
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun rememberWebView(): WebView {
    val context = LocalContext.current
    // The WebView is kept across recompositions, so page state and history survive. ErrorScreen's
    // retry reloads this same instance when it is passed there.
    return remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
            }
        }
    }
}

/**
 * Every cookie in the shared store is removed, not just those for baseUrl, and then each map entry
 * is set for baseUrl.
 */
private fun applyCookies(webView: WebView, baseUrl: String, cookies: Map<String, String>) {
    CookieManager.getInstance().apply {
        setAcceptCookie(true)
        // Third-party cookies are enabled only for this WebView.
        setAcceptThirdPartyCookies(webView, true)
        removeAllCookies { /* No callback needed */ }
        // Each entry becomes one secure cookie. For example, ("session", "abc") gives
        // "session=abc; secure". An empty map leaves the store cleared.
        cookies.forEach { (name, value) ->
            setCookie(baseUrl, "$name=$value; secure")
        }
    }
}
