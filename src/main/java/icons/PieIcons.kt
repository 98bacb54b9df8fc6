/*
 * Gives the voice call buttons' PIE drawable ids through getters, so each read goes to R.drawable
 * instead of a stored field.
 */
package icons

import com.renvalio.app.R

/** The PIE icons of the voice call's buttons. */
object PieIcons {
    /**
     * Each getter returns the id on every read, and nothing is cached.
     */
    val ic_pie_functionality_close: Int get() = R.drawable.ic_pie_functionality_close
    val ic_pie_av_microphone: Int get() = R.drawable.ic_pie_av_microphone
    val ic_pie_chevron_chevron_up: Int get() = R.drawable.ic_pie_chevron_chevron_up
    val ic_pie_chevron_chevron_down: Int get() = R.drawable.ic_pie_chevron_chevron_down
    val ic_pie_alert_info_info_circle_large: Int get() = R.drawable.ic_pie_alert_info_info_circle_large
}
