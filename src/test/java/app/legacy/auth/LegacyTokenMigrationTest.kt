/*
 * Checks that a token left in the older app's shared preferences becomes the signed-in state and
 * that the old store ends up empty. The country is saved first, then the legacy values, and only
 * then is a new component built.
 */
package app.legacy.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.brand.CountryCode
import auth2.AuthState
import auth2.LoginType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.countryswitcher.confirm.ConfirmCountryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyTokenMigrationTest {

    private val context: JEApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun aTokenLeftInTheOlderAppsStoreSignsInAtStartAndLeavesTheStore() {
        // The older takeaway app's signed-in Google user, in a country that app served.
        ConfirmCountryRepository(context).saveCountry(CountryCode.NL)
        val legacy = context.getSharedPreferences("takeaway_preferences", Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are stored before the component below is
        // created.
        legacy.edit().putString("user_info_token", "legacy-token").putInt("user_info_social_type", 5).commit()

        // A new component, not the application's generated one, so it is created after the values
        // above are written.
        val authRepository = JEApplicationComponent(context).authRepository

        assertEquals(AuthState.LoggedIn(LoginType.Social(LoginType.SocialPlatform.GOOGLE), null), authRepository.getAuthState())
        // Every key in the legacy store is gone, not only the token.
        assertTrue(legacy.all.isEmpty())
    }
}
