package illustrations

import com.renvalio.app.R

/** The design system's illustrations that the location screens draw. */
object IllustrationRes {
    val img_pie_unlocked_1_small: Int = R.drawable.img_pie_unlocked_1_small
}
