/*
 * Exposes the recommendation cards' icon drawable ids, each getter reading the app's R on every
 * access.
 */
package pieicons

import com.renvalio.app.R

/** The PIE icons of the assistant's recommendation cards. */
object Drawables {
    /**
     * Outline AI icon; the large filled version is a separate resource.
     */
    val ic_pie_technology_ai: Int get() = R.drawable.ic_pie_technology_ai
    val ic_pie_technology_ai_filled_large: Int get() = R.drawable.ic_pie_technology_ai_filled_large
    val ic_pie_chevron_chevron_up: Int get() = R.drawable.ic_pie_chevron_chevron_up
    val ic_pie_chevron_chevron_down: Int get() = R.drawable.ic_pie_chevron_chevron_down
    val ic_pie_ribbon_ribbon_star: Int get() = R.drawable.ic_pie_ribbon_ribbon_star
}
