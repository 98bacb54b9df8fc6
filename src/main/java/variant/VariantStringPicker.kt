package variant

import androidx.annotation.StringRes
import com.renvalio.app.R

/** Picks the basket summary's title for the app's brand variant; this build has one variant. */
class VariantStringPicker {
    @StringRes
    fun pick(): Int = R.string.basket_summary_title
}
