/*
 * Checks that AuthenticatorService is the only service in the package declared for the account
 * authenticator action, and that its authenticator hands out a token only after login. The test
 * logs in through a StoredAuthRepository on the PREFERENCES file and expects getAuthToken on the
 * service to see that login.
 */
package com.renvalio.authorization

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.authorization.ui.platform.AuthenticatorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticatorServiceTest {

    @Test
    fun theDeclaredAuthenticatorHandsOutTheKeptTokenOnlyWhileSignedIn() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val auth = StoredAuthRepository(app.getSharedPreferences(StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE))
        val intent = Intent("android.accounts.AccountAuthenticator").setPackage(app.packageName)
        // single() fails unless exactly one service in the package answers the action.
        assertEquals(AuthenticatorService::class.java.name, app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name)

        val service = Robolectric.buildService(AuthenticatorService::class.java, intent).create().get()
        // onBind must return a binder that converts to IAccountAuthenticator for AccountManager to
        // call the service.
        assertNotNull(IAccountAuthenticator.Stub.asInterface(service.onBind(intent)))
        // The account type is read from the app's own string resource.
        val account = Account("alex.taylor@example.com", app.getString(com.renvalio.app.R.string.account_type))

        // Before login the request returns an error bundle with the bad-authentication code
        // instead of a token.
        assertEquals(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, service.accountAuth.getAuthToken(null, account, null, Bundle()).getInt(AccountManager.KEY_ERROR_CODE))
        auth.login("token-1", LoginType.OtpLogin, null)
        // After login the same call returns the stored token.
        assertEquals("token-1", service.accountAuth.getAuthToken(null, account, null, Bundle()).getString(AccountManager.KEY_AUTHTOKEN))
    }
}
