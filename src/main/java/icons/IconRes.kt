package icons

import com.renvalio.app.R

/** The design system's icons, by the names the code reads them under. */
object IconRes {
    val ic_pie_location_geolocation: Int = R.drawable.ic_pie_location_geolocation
    val ic_pie_chevron_chevron_right: Int = R.drawable.ic_pie_chevron_chevron_right
    val ic_jet_plus: Int = R.drawable.ic_jet_plus
}
