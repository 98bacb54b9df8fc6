package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * Builds the platform dialog that shows a JetDialogFragment's content view.
 */
class DialogBuilder(context: Context) : AlertDialog.Builder(context)
