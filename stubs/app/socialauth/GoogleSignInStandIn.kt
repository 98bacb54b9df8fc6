// Stand-in for the Google sign-in delegate (Google Identity / Credential Manager with a Google
// account), a sign-in service that can't be had here: no Google account signs in, so every attempt
// reports that Google is not connected.
package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable
import auth.passwordless.GoogleIsNotConnected

class GoogleSignInStandIn : SocialDelegate() {
    @Composable
    override fun Initialise(context: Context) = Unit

    override suspend fun awaitResult() = report(GoogleIsNotConnected)
}
