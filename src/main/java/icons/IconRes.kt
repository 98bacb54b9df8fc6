package icons

import com.renvalio.app.R

/** The design system's icons that the location screens draw. */
object IconRes {
    val ic_pie_location_geolocation: Int = R.drawable.ic_pie_location_geolocation
    val ic_pie_chevron_chevron_right: Int = R.drawable.ic_pie_chevron_chevron_right
}
