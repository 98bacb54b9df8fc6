/*
 * Serves the injected AccountAuthenticator to clients that bind to this service: onBind ignores
 * the intent and returns that authenticator's binder.
 */
package com.renvalio.authorization.ui.platform

import authenticator.AccountAuthenticator
import authenticator.BaseAuthenticatorService

import android.content.Intent
import android.os.IBinder

import javax.inject.Inject

class AuthenticatorService : BaseAuthenticatorService() {
    @Inject lateinit var accountAuth: AccountAuthenticator
    override fun onBind(intent: Intent?): IBinder = accountAuth.iBinder
}
