package legal.container

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Remembers a [LegalContainerState] for the activity that hosts the current composition. A new
 * state is created whenever the current context changes.
 */
@Composable
fun rememberLegalContainer(): LegalContainerState {
  val context = LocalContext.current

  // Keyed on the context, so a different host context builds a new state and new dependency
  // lookups.
  return remember(context) {
    val activity =
        context.run {
          // Unwrap the context until the hosting activity is found
          var context = this
          // An activity can be wrapped several times, so unwrap until the first Activity in the
          // chain.
          while (context is ContextWrapper) {
            if (context is Activity) {
              break
            }
            context = context.baseContext
          }
          ((context as? Activity)
              ?: throw IllegalStateException(
                  "Expected an activity context but instead found: $context")) as AppCompatActivity
        }

    // Throws if the chain holds no Activity, and fails the cast if that Activity is not an
    // AppCompatActivity.
    LegalContainerState(activity)
  }
}
