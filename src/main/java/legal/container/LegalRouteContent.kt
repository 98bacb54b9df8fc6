/*
 * Shows the legal list for the "legal" route. It reads items from shared mutable state, so a new
 * list causes a recomposition. The top-bar back action goes to the hosting activity's back
 * dispatcher.
 */
package legal.container

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import model.AppLanguage

internal class LegalRouteContent(
    private val legalItems: MutableState<List<AppLanguage>>,
) {
    @Composable
    fun AnimatedContentScope.renderLegalRoute(
        navBackStackEntry: NavBackStackEntry,
    ) {
        val context = LocalContext.current

        LegalListScreen(
            displayLegalItems = legalItems.value,
            onBackPressed = {
                var ctx = context
                while (ctx is ContextWrapper) {
                    // Walks up the ContextWrapper chain through baseContext until it finds an
                    // AppCompatActivity. If the chain ends first, the loop exits and the
                    // IllegalStateException below is thrown.
                    if (ctx is AppCompatActivity) {
                        ctx.onBackPressedDispatcher.onBackPressed()
                        // Leaves only the onBackPressed lambda, so the throw is skipped once the
                        // dispatcher has been called.
                        return@LegalListScreen
                    }
                    ctx = ctx.baseContext
                }
                throw IllegalStateException("Expected an activity context but instead found: $ctx")
            },
        )
    }
}
