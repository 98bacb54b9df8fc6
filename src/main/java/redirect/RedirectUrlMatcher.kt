package redirect

import android.net.Uri
import com.privomex.age.verification.ui.IdentityProvider

/**
 * Recognises the redirect back from an identity provider ([scheme]'s redirect URI) and hands the
 * code it carries ([keyForSuccess]) or its error ([keyForError]) to the [listener].
 */
class RedirectUrlMatcher(
    private val scheme: IdentityProvider,
    private val keyForSuccess: String,
    private val keyForError: String,
) {
    var listener: Listener? = null

    interface Listener {
        fun onSuccess(code: String)
        fun onError(rawError: String)
    }

    /**
     * True when [uri] is the provider's redirect; the listener then hears of its code or error.
     * A redirect with neither is reported as an error.
     */
    fun matches(uri: Uri): Boolean {
        val redirect = Uri.parse(scheme.redirectUri)
        if (!uri.scheme.equals(redirect.scheme, ignoreCase = true) ||
            !uri.authority.equals(redirect.authority, ignoreCase = true) ||
            uri.path.orEmpty().trimEnd('/') != redirect.path.orEmpty().trimEnd('/')
        ) return false
        val code = uri.getQueryParameter(keyForSuccess)
        val error = uri.getQueryParameter(keyForError)
        when {
            !code.isNullOrEmpty() && error == null -> listener?.onSuccess(code)
            else -> listener?.onError(error ?: "missing $keyForSuccess")
        }
        return true
    }
}
