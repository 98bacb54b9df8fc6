/*
 * Exposes the brand logo's drawable resource id as a plain Int.
 */
package brand

import com.renvalio.app.R

object BrandDrawableIds {
    val iconography_jet_brand_logo: Int = R.drawable.iconography_jet_brand_logo
}
