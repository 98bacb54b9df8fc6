package pdf

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a PDF at a web address in the device's viewer for it. */
object PdfViewer {

    /**
     * Starts the viewer for [pdfUrl]; from an activity the screen leaves with [exitAnimation].
     * With no app that shows PDFs, [onNoViewer] runs instead.
     */
    fun open(context: Context, pdfUrl: String, exitAnimation: Int, onNoViewer: () -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(pdfUrl), "application/pdf")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(0, exitAnimation)
        } catch (e: ActivityNotFoundException) {
            onNoViewer()
        }
    }
}
