/*
 * Builds a long-duration Material snackbar and tints its background by type. Medium keeps the
 * snackbar's default background.
 */
package snackbar

import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import design.SnackbarType

/** Shows the message [messageResId] on [view]'s screen, coloured by its [type]. */
fun showSnackbar(view: View, type: SnackbarType, @StringRes messageResId: Int) {
    // Snackbar.make searches up from view for a suitable parent to attach to.
    val snackbar = Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG)
    when (type) {
        SnackbarType.Success -> snackbar.setBackgroundTint(Color.rgb(0x01, 0x7a, 0x39))
        SnackbarType.Error -> snackbar.setBackgroundTint(Color.rgb(0xb3, 0x1b, 0x1b))
        SnackbarType.Medium -> Unit
    }
    snackbar.show()
}
