/*
 * Builds one SettingsDependencies per composition context, keyed on LocalContext so that a new
 * context rebuilds it.
 */
package app.settings.navigation

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberSettingsContainer(): SettingsDependencies {
  val context = LocalContext.current
  return remember(context) {
    // Unwrap the context until the hosting activity is reached
    var current = context
    // Each pass strips one ContextWrapper layer; reaching a non-wrapper context that is not an
    // AppCompatActivity fails fast.
    while (current !is AppCompatActivity) {
      if (current !is ContextWrapper) {
        error("Expected an activity context but instead found: $current")
      }
      current = current.baseContext
    }
    SettingsDependencies(current)
  }
}
