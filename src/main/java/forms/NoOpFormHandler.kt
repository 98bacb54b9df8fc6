/*
 * Satisfies FormHandler with methods that accept their arguments and do nothing, so no form is
 * ever loaded or shown.
 */
package forms

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import feedback.LoadedForm

/**
 * The callback is never stored. loadForm calls none of its three callbacks, so a caller waiting on
 * success, failure or close gets no reply.
 */
class NoOpFormHandler : FormHandler {
    override fun setCallback(ubCallback: FormHandler.FormCallback) {
        // Do nothing
    }

    override fun loadForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: (LoadedForm) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    ) {
        // Dummy implementation that does nothing
    }

    override fun showForm(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    ) {
        // Dummy implementation that does nothing
    }
}
