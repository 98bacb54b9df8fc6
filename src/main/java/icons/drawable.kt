package icons

import com.renvalio.app.R

/** The icons of the assistant's recommendation tags and cards. */
object drawable {
    val ic_pie_functionality_check_circle_filled: Int get() = R.drawable.ic_pie_functionality_check_circle_filled
    val ic_pie_arrow_arrow_right: Int get() = R.drawable.ic_pie_arrow_arrow_right
}
