package restaurants

import androidx.annotation.DrawableRes
import com.renvalio.app.R

/** Picks the free-delivery unlinking page's image for the app's brand variant; this build has one variant. */
class VariantImagePicker {
    @DrawableRes
    fun pick(): Int = R.drawable.free_delivery_unlinking_image
}
