package branding

import com.privomex.plus.membership.management.R

import android.content.Context

/** Picks the brand's name for the app's variant. */
class VariantStringPicker(private val context: Context) {
    fun pick(): String = context.getString(R.string.branding_brand_name)
}
