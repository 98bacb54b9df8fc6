package strings

import android.content.Context
import androidx.annotation.StringRes

/**
 * Picks the text of a string resource for the app's brand variant. This build has one variant, so
 * the resource's own text is the variant's.
 */
class VariantStringPicker(private val context: Context) {

    fun pick(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int): String = pick(id)
}
