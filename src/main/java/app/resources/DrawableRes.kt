package app.resources

import com.renvalio.app.R

/** Drawables of the restaurant list's reorder cards. */
object DrawableRes {
    val iconography_jet_restaurant_logo_placeholder: Int = R.drawable.iconography_jet_restaurant_logo_placeholder
}
