package forms

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import feedback.LoadedForm

/** Loads and shows the feedback forms of the app. */
interface FormHandler {
    fun setCallback(ubCallback: FormCallback)

    fun loadForm(
        lifecycleOwner: LifecycleOwner,
        formId: String,
        variables: HashMap<String, Any>?,
        screenshot: Bitmap?,
        onLoadSuccess: (LoadedForm) -> Unit,
        onLoadFail: () -> Unit,
        onFormClosed: () -> Unit
    )

    fun showForm(
        context: Context,
        fragmentManager: FragmentManager,
        variables: HashMap<String, Any>,
        delayInMillis: Long,
        campaignId: String
    )

    /** Hears what happens to the forms that the handler shows. */
    interface FormCallback
}
