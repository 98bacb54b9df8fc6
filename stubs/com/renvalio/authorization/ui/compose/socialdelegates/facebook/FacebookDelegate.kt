// Stand-in for the Facebook login delegate (the Facebook SDK's login manager), a sign-in service
// that can't be had here: no Facebook account signs in, so every attempt reports that Facebook is
// not connected.
package com.renvalio.authorization.ui.compose.socialdelegates.facebook

import android.content.Context
import androidx.compose.runtime.Composable
import app.socialauth.SocialDelegate
import auth.passwordless.FacebookIsNotConnected
import auth.passwordless.LoginResult
import authconfig.SocialCredentialsConfig
import logging.AuthorizationLogger
import tracking.LoginTracker

class FacebookDelegate(
    private val config: SocialCredentialsConfig,
    private val authorizationLogger: AuthorizationLogger,
    private val loginTracker: LoginTracker,
) : SocialDelegate() {
    var onResult: (LoginResult) -> Unit = {}

    @Composable
    override fun Initialise(context: Context) = Unit

    override suspend fun awaitResult() {
        authorizationLogger.log("Facebook app ${config.clientId}: not connected")
        onResult(FacebookIsNotConnected)
    }
}
