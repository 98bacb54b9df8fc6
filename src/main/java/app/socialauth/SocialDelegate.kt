/*
 * Base for social sign-in delegates: a composable setup hook and a suspending wait.
 */
package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable

public abstract class SocialDelegate {

    @Composable
    public abstract fun Initialise(context: Context)

    public abstract suspend fun awaitResult()
}
