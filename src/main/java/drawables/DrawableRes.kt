package drawables

import com.renvalio.app.R

/** Drawables of the location screens. */
object DrawableRes {
    val iconography_jet_google_logo: Int = R.drawable.iconography_jet_google_logo
}
