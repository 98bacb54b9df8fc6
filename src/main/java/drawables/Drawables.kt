package drawables

import com.renvalio.app.R

/** The PIE illustrations of the checkout's age verification errors. */
object Drawables {
    val img_pie_jet_sorry_3_small: Int = R.drawable.img_pie_jet_sorry_3_small
}
