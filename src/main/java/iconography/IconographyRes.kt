package iconography

import com.renvalio.app.R

/** Brand iconography of the location screens. */
object IconographyRes {
    val iconography_jet_google_logo: Int = R.drawable.iconography_jet_google_logo
}
