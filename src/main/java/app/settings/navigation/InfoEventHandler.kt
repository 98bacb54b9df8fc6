/*
 * Turns each settings info event into a side effect: a logout plus a snackbar message, an error
 * message, a countdown hint, or copying the installation ID to the clipboard. The caller supplies
 * the message, dismiss and logout callbacks, so this code never touches the snackbar host itself.
 */
package app.settings.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.compose.material3.SnackbarDuration
import com.renvalio.settings.ui.InfoEvent
import resources.R

/**
 * The clip label is left empty, and the ID replaces whatever the primary clip held before.
 */
private fun copyInstallationId(installationId: String, context: Context) {
  val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  val clip = ClipData.newPlainText("", installationId)
  clipboard.setPrimaryClip(clip)
}

fun handleInfoEvent(
  infoEvent: InfoEvent,
  context: Context,
  displayMessage: (String, SnackbarDuration) -> Unit,
  dismissMessage: () -> Unit,
  googleLogout: () -> Unit
): Unit? {
  // The when is exhaustive over InfoEvent and its value is returned, so the result is null only
  // for a CopyId event without an ID.
  return when (infoEvent) {
    is InfoEvent.LoggedOut -> {
      // Logout runs before the confirmation message, so the message shows only after the logout
      // callback returns.
      googleLogout()
      val message = context.getString(R.string.main_settings_logout_message)
      displayMessage(message, SnackbarDuration.Short)
    }
    is InfoEvent.Error -> {
      val message = context.getString(R.string.main_settings_logout_error_message)
      displayMessage(message, SnackbarDuration.Long)
    }
    is InfoEvent.Remaining -> {
      // For example, a count of 3 gives "3 more for copying Installation ID".
      displayMessage(
        "%d more for copying Installation ID".format(infoEvent.count),
        SnackbarDuration.Short
      )
    }
    is InfoEvent.CopyId -> {
      val id = infoEvent.installationId
      if (id != null) {
        copyInstallationId(id, context)
        // Up to API 32 a snackbar confirms the copy; from API 33 the platform shows its own
        // clipboard confirmation, so only stale messages are cleared.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
          displayMessage("Installation ID copied", SnackbarDuration.Short)
        } else {
          // Dismiss any existing messages
          dismissMessage()
        }
      } else {
        null
      }
    }
  }
}
