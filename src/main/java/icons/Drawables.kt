package icons

import com.renvalio.app.R

/** The icons of the assistant's chat messages and the saved payment methods. */
object Drawables {
    val ic_pie_alert_info_alert_circle: Int get() = R.drawable.ic_pie_alert_info_alert_circle
    val ic_pie_functionality_trash: Int get() = R.drawable.ic_pie_functionality_trash
}
