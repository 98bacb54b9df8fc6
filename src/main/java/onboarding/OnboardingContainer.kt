/*
 * Finds the AppCompatActivity behind the current Compose context and wraps it in an
 * OnboardingHost. The host is remembered so its lazily built navigators survive recomposition.
 */
package onboarding

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberOnboardingContainer(): OnboardingHost {
    val context = LocalContext.current
    // Keyed on context, so a different context builds a new host.
    return remember(context) {
        // Unwrap context wrappers until the hosting activity is reached
        var current = context
        while (current !is AppCompatActivity) {
            if (current is ContextWrapper) {
                current = current.baseContext
            } else {
                // The wrapper chain ended at a context that is neither a wrapper nor an activity,
                // so onboarding has no host.
                throw IllegalStateException(
                    "Expected an activity context but instead found: $current"
                )
            }
        }

        current.let(::OnboardingHost)
    }
}
