package com.privomex.age.verification.ui

import android.net.Uri
import androidx.navigation.NavBackStackEntry

/**
 * An object responsible for encoding and decoding the redirect URL parameter when it's used as navigation argument.
 */
internal object RedirectUrlCodec {

    /**
     * Encodes the given [redirectUrl] and returns the formatted navigation destination that can be used to navigate
     * to the mitId redirect screen.
     */
    internal fun encodeRedirectUrl(redirectUrl: String): String {
        // Percent-encodes the URL so its own "?", "&" and "=" cannot split the route's query; for
        // example "a?b=c" becomes "a%3Fb%3Dc".
        val encodedRedirectUrl = Uri.encode(redirectUrl)
        return "mit-id.webview-redirect?redirect_url={redirect_url}".replace("{redirect_url}", encodedRedirectUrl)
    }

    /**
     * Retrieves the redirect URL navigation argument from the given [backStackEntry].
     *
     * @param backStackEntry the back stack entry used to get the redirect URL argument's value from
     * @return the redirect URL parsed from the given [backStackEntry]
     * @throws IllegalStateException when the entry is missing the redirect URL argument
     */
    internal fun decodeRedirectUrl(backStackEntry: NavBackStackEntry): String {
        // Navigation has already decoded the argument, which reverses encodeRedirectUrl. A missing
        // arguments bundle and a missing key both end in the exception.
        return backStackEntry
            .arguments
            ?.getString("redirect_url")
            ?: throw IllegalStateException("Url cannot be null when opening a web view")
    }
}
