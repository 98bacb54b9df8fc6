package icons

import com.renvalio.app.R

/** The checkout's icons, by the names its code reads them under. */
object IconResources {
    val ic_pie_alert_info_info_circle: Int = R.drawable.ic_pie_alert_info_info_circle
}
