package qc

import location.R

/** The map validation screen's illustrations by name. */
object PieIllustrationIds {
    val img_pie_courier_using_app_5_large: Int get() = R.drawable.img_pie_courier_using_app_5_large
}
