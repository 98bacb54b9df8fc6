/*
 * Builds a GoogleSignInClient from the default sign-in options that requests the user's email and
 * an ID token for the given client ID, plus each scope named in scopes.
 */
package social.google2

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

internal object GoogleSignInClientFactory {
    fun getSignInClient(
        clientId: String,
        context: Context,
        scopes: List<String>
    ): GoogleSignInClient {
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(clientId)
        // Each string becomes its own Scope on the shared builder; an empty list adds no extra
        // scopes.
        scopes.forEach {
            gsoBuilder.requestScopes(Scope(it))
        }
        return GoogleSignIn.getClient(context, gsoBuilder.build())
    }
}
