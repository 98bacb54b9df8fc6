package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable
import auth.passwordless.LoginResult

/**
 * Initialise must run inside a composition; awaitResult only from a coroutine.
 */
public abstract class SocialDelegate {

    @Composable
    public abstract fun Initialise(context: Context)

    public abstract suspend fun awaitResult()

    /** The callback the delegate reports its sign-in result to. */
    private var onResult: (LoginResult) -> Unit = {}

    public fun setOnResult(callback: (LoginResult) -> Unit) {
        onResult = callback
    }

    protected fun report(result: LoginResult): Unit = onResult(result)
}
