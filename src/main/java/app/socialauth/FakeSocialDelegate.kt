package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable
import auth.passwordless.LoginResult

/**
 * Used for UI tests in place of the Google and Facebook social delegates.
 */
public class FakeSocialDelegate : SocialDelegate() {

    /**
     * Results are always ignored, since nothing here reassigns this callback. Initialise and
     * awaitResult return at once.
     */
    private var onResultCallback: (LoginResult) -> Unit = ::ignoreResult

    private fun ignoreResult(result: LoginResult): Unit = Unit

    @Composable
    override fun Initialise(context: Context) = Unit

    override suspend fun awaitResult() = Unit
}
