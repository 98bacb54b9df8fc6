/*
 * Exposes the drone image ids from the resources module's R, read on each access.
 */
package qc

import resources.R

/** The design system's drone images by name. */
object PieImageIds {
    val img_pie_drone_stay_inside_small: Int get() = R.drawable.img_pie_drone_stay_inside_small
    val img_pie_drone_give_space_small: Int get() = R.drawable.img_pie_drone_give_space_small
    val img_pie_drone_do_not_touch_small: Int get() = R.drawable.img_pie_drone_do_not_touch_small
    val img_pie_drone_do_not_cut_small: Int get() = R.drawable.img_pie_drone_do_not_cut_small
    /**
     * The one large drone image; the others are small variants.
     */
    val img_pie_drone_large: Int get() = R.drawable.img_pie_drone_large
}
