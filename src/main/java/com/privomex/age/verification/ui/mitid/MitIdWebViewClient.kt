package com.privomex.age.verification.ui.mitid

import webview.BaseWebViewClient
import redirect.RedirectUrlMatcher
import ageverification.AgeVerificationIntentError
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.privomex.age.verification.ui.IdentityProvider

/**
 * Handles redirection after age verification.
 *
 * @param onExchangedCodeFetched a callback to be executed when the exchange code is fetched from the redirect URL
 * @param onExchangeCodeFailed a callback to be executed when fetching the exchange code failed
 * @param onExternalDeeplinkNavigation a callback to be executed when an external deep link was successfully navigated to
 * @param onUrlLoaded a callback to be executed when the web view loads a URL
 * @param onUrlError a callback to be executed with the redirect URL when a navigation failure occurred on this URL
 */
internal class MitIdWebViewClient(
    private val owner: String,
    private val onExchangedCodeFetched: (exchangeCode: String) -> Unit,
    private val onExchangeCodeFailed: (err: AgeVerificationIntentError) -> Unit,
    private val onExternalDeeplinkNavigation: () -> Unit,
    private val onUrlLoaded: (url: String) -> Unit,
    private val onUrlError: (url: String) -> Unit
) : BaseWebViewClient() {

    private companion object {
        private val ALLOWED_SCHEMES = setOf("http", "https")
    }

    private val urlMatcher = RedirectUrlMatcher(
        scheme = IdentityProvider.MIT_ID,
        keyForSuccess = "code",
        keyForError = "error",
    ).apply {
        listener = ExchangeCodeListener()
    }

    override fun getOwner(): String = owner

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. On API 30 and above,
     * the REQUIRE flags make startActivity throw ActivityNotFoundException instead of falling back
     * to a browser or a chooser.
     */
    private fun buildViewIntent(uri: Uri) = Intent(Intent.ACTION_VIEW, uri).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            flags = flags or Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
        }
    }

    /**
     * http and https stay in the WebView, except for authorities starting with "appswitch" (any
     * case). Those are handed to another app.
     */
    private fun Uri.isWebScheme() =
        !authority.isAppswitchAuthority() && scheme in ALLOWED_SCHEMES


    private fun handleDeepLink(uri: Uri, context: Context): Boolean {
        // The order matters: web URLs load first, then redirect matches are consumed, then
        // anything else goes to an external app. Returning true stops the WebView from loading the
        // URL.
        return when {
            uri.isWebScheme() -> false // Web deeplinks
            urlMatcher.matches(uri) -> true // Exchange logic

            else -> startIntentSafely(
                context = context,
                intent = buildViewIntent(uri = uri)
            )
                .also {
                    // Only a successful launch pops the screen. A failed launch returns false, so
                    // the WebView tries the URL itself.
                    if (it)
                        onExternalDeeplinkNavigation()
                } // Other deeplinks
        }
    }

    private fun String?.isAppswitchAuthority() =
        this?.startsWith("appswitch", ignoreCase = true) == true

    private fun startIntentSafely(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // No app can handle the intent, so the caller lets the WebView try the URL.
            false
        }
    }

    override fun onResourceError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Every reported error whose request has a URL closes the flow. Requests without a URL are
        // ignored.
        request?.url?.toString()?.let { onUrlError(it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        url?.let { onUrlLoaded(it) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Return true for navigation handled here
        // Return false to let the WebView load it
        if (view==null || request ==null) return false
        val context = view.context
        val url = request.url ?: return false
        return handleDeepLink(uri = url, context = context)
    }

    /**
     * Older overload kept for API levels without WebResourceRequest. It takes the same path as the
     * newer overload.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Return true for navigation handled here
        // Return false to let the WebView load it
        if (view==null || url==null) return false
        val context = view.context
        val uri = Uri.parse(url)
        return handleDeepLink(uri = uri, context = context)
    }

    private inner class ExchangeCodeListener : RedirectUrlMatcher.Listener {
        override fun onSuccess(code: String) {
            onExchangedCodeFetched(code)
        }

        override fun onError(rawError: String) {
            // The raw error text is dropped, so every redirect error becomes GENERIC_ERROR.
            onExchangeCodeFailed(AgeVerificationIntentError.GENERIC_ERROR)
        }
    }
}
